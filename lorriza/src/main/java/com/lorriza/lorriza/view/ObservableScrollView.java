package com.lorriza.lorriza.view;

public class ObservableScrollView extends android.widget.ScrollView {
}
