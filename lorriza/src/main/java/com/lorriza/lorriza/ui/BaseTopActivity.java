package com.lorriza.lorriza.ui;

public class BaseTopActivity extends BaseActivity {
}
