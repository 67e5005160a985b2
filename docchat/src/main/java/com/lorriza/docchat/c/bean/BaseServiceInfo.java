/*
 * Holds a single String, DrugAssistantPhones, which is returned and stored exactly as given, with
 * no splitting or parsing of its contents.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

/**
 * 功能描述：基础服务信息
 */
public class BaseServiceInfo implements Serializable{

    private String DrugAssistantPhones;

    public String getDrugAssistantPhones() { return DrugAssistantPhones;}

    public void setDrugAssistantPhones(String drugAssistantPhones) {
        DrugAssistantPhones = drugAssistantPhones;
    }
}
