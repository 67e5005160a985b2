// Stand-in for the Qiniu upload SDK (not served by a registry): upload options, none of which the local upload needs.
package com.qiniu.io;

public class PutExtra {
}
