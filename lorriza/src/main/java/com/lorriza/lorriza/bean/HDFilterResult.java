/*
 * Pairs a Hospital and a Department in two public mutable fields.
 */
package com.lorriza.lorriza.bean;

public class HDFilterResult {
    public Hospital hospital;
    public Department department;
}
