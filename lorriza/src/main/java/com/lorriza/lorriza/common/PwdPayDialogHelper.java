package com.lorriza.lorriza.common;

public class PwdPayDialogHelper {
}
