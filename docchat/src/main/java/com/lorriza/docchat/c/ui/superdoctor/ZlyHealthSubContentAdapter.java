package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;

import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthItemBean;

import java.util.List;

/**
 * Sub-types of one top-level type inside the content list, shown like the right column of the
 * category screen.
 */
public class ZlyHealthSubContentAdapter extends ZlyHealthAreaAdapter {

    public ZlyHealthSubContentAdapter(Context context, List<ZlyHealthItemBean> list, String type, String typeName) {
        super(context, list, type);
    }
}
