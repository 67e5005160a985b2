// Stand-in for the Qiniu upload SDK (not served by a registry): callback receiving an upload's progress and JSON result.
package com.qiniu.auth;

import com.qiniu.utils.QiniuException;

import org.json.JSONObject;

public abstract class JSONObjectRet {

    public void onProcess(long current, long total) {
    }

    public abstract void onSuccess(JSONObject obj);

    public abstract void onFailure(QiniuException ex);
}
