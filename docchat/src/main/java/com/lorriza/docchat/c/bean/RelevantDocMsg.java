package com.lorriza.docchat.c.bean;

import java.io.Serializable;

public class RelevantDocMsg implements Serializable {

    public static class More implements Serializable {
    }
}
