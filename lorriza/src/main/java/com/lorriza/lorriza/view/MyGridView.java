package com.lorriza.lorriza.view;

public class MyGridView extends android.widget.GridView {
}
