package com.lorriza.lorriza.ui;

import android.support.v7.app.AppCompatActivity;

public class BaseTopBarActivity extends AppCompatActivity {
}
