/*
 * Empty class with no members, used as the parameter type of onRegister.
 */
package com.lorriza.docchat.c.ui.sharesdklogin;

public class UserInfo {
}
