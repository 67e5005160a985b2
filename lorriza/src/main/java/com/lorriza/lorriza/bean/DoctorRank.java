/*
 * Declares an empty class with no fields or methods.
 */
package com.lorriza.lorriza.bean;

public class DoctorRank {
}
