package com.lorriza.lorriza.view;

public class ScrollListView extends android.widget.ListView {
}
