package com.lorriza.docchat.c.bean.exclusivedoctor;

import com.lorriza.docchat.c.bean.HttpObject;

import java.io.Serializable;

/**
 * 专属医生已预约列表
 */

public class AppointDoctor extends HttpObject<AppointDoctorItem> implements Serializable{

}
