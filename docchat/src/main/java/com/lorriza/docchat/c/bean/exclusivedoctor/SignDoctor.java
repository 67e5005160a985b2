package com.lorriza.docchat.c.bean.exclusivedoctor;

import com.lorriza.docchat.c.bean.HttpObject;

import java.io.Serializable;

/**
 * 获取已签约医生的列表是一个HttpObject<SignDoctorItem>
 */

public class SignDoctor extends HttpObject<SignDoctorItem> implements Serializable{

}
