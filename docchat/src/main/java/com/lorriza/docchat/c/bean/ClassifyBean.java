/*
 * Holds a classify name and a selection flag; both are set through the only constructor and can be
 * changed later through setters.
 */
package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class ClassifyBean implements Serializable{

    private String classifyName;
    private boolean CurrentSelet;

    /**
     * There is no no-arg constructor, so both values are required; the parameter currentSelet is
     * copied into the capitalised field CurrentSelet.
     */
    public ClassifyBean(String classifyName, boolean currentSelet) {
        this.classifyName = classifyName;
        CurrentSelet = currentSelet;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public boolean isCurrentSelet() {
        return CurrentSelet;
    }

    public void setCurrentSelet(boolean currentSelet) {
        CurrentSelet = currentSelet;
    }

    @Override
    public String toString() {
        return "ClassifyBean{" +
                "classifyName='" + classifyName + '\'' +
                ", CurrentSelet=" + CurrentSelet +
                '}';
    }
}
