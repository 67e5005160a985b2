package com.lorriza.docchat.c.bean.exclusivedoctor;

import com.lorriza.docchat.c.bean.HttpObject;

import java.io.Serializable;

/**
 * 我的服务信息列表
 */

public class ServiceOrder extends HttpObject<ServiceOrderItem> implements Serializable{

}
