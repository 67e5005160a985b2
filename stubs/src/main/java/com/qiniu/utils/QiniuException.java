// Stand-in for the Qiniu upload SDK (not served by a registry): an upload failure carrying its reason.
package com.qiniu.utils;

public class QiniuException extends Exception {

    public QiniuException(String reason) {
        super(reason);
    }

    public static QiniuException fileNotFound(String desc) {
        return new QiniuException("file not found: " + desc);
    }
}
