/*
 * Shows services in the same title and description rows as MyServiceIndexAdapter; it overrides
 * nothing, so row changes belong there.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.content.Context;

import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.ui.broker.MyServiceIndexAdapter;

import java.util.List;

public class SelectDefaultServiceAdapter extends MyServiceIndexAdapter {

    public SelectDefaultServiceAdapter(Context context, List<ServiceBean> list) {
        super(context, list);
    }
}
