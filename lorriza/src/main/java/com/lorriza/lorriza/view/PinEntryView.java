package com.lorriza.lorriza.view;

public class PinEntryView extends android.view.ViewGroup {
}
