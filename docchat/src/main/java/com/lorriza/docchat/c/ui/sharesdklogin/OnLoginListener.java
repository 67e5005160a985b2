package com.lorriza.docchat.c.ui.sharesdklogin;

import java.util.HashMap;

public interface OnLoginListener {

	/** Called with the platform name and its user info once authorized; return true to continue with the server login or bind. */
	boolean onLogin(String platform, HashMap<String, Object> res);

	boolean onRegister(UserInfo info);
}
