package com.lorriza.docchat.c.ui.citypay;

import com.lorriza.docchat.c.ui.extension.ExtensionActivity;

/**
 * 推广消息(marketing / shop)打开的门店推广页
 */
public class PayToAdvActivity extends ExtensionActivity {
}
