/*
 * Builds custom permission names by appending a fixed suffix to BuildConfig.APPLICATION_ID, so
 * both names change whenever the application ID does; they are grouped as constants in the nested
 * permission class.
 */
package com.lorriza.docchat.c;

public final class Manifest
{
    public static final class permission
    {
        /**
         * 自定义的权限名称
         */
        public static final String JPUSH_MESSAGE = BuildConfig.APPLICATION_ID
                                                         + ".permission.JPUSH_MESSAGE";

        /**
         * With APPLICATION_ID "com.lorriza.lorriza" this is
         * "com.lorriza.lorriza.permission.RECEIVE_MSG".
         */
        public static final String RECEIVE_MSG   = BuildConfig.APPLICATION_ID
                                                         + ".permission.RECEIVE_MSG";
    }
}
