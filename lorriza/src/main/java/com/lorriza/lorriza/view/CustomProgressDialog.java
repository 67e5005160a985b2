package com.lorriza.lorriza.view;

public class CustomProgressDialog extends android.app.Dialog {
}
