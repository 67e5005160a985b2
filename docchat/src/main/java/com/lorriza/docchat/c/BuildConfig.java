package com.lorriza.docchat.c;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig
{
    public final static boolean DEBUG             = false;

    public final static String  APPLICATION_ID    = "com.lorriza.lorriza";

    public final static String  BUILD_TYPE        = "release";

    public final static String  FLAVOR            = "tencent";
    public final static int     VERSION_CODE      = 134;

    public final static String  VERSION_NAME      = "5.5.2";
}
