package com.lorriza.docchat.c.bean.exclusivedoctor;

import com.lorriza.docchat.c.bean.HttpObject;

import java.io.Serializable;

/**
 * 获取我的预约信息
 */

public class MineAppoint extends HttpObject<MineApponitItem> implements Serializable{

}
