package com.lorriza.lorriza.view;

public class CustomPriceDialog extends android.app.Dialog {
}
