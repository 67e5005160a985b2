/*
 * Row adapter for ChannelBean entries on ListRowAdapter. Each channel_item row shows the channel
 * name below a catalog header set by showCatalog. getLetter supplies the grouping key for that
 * header: the name's pinyin string.
 */
package com.lorriza.docchat.c.ui.allowance.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.ChannelBean;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;

import java.util.List;

/**
 * Channels sorted by index letter; the first row of each letter shows the letter as a header.
 */
public class ChannelAdapter extends ListRowAdapter<ChannelBean> {

    public ChannelAdapter(Context context, List<ChannelBean> list) {
        super(context, list, R.layout.channel_item);
    }

    @Override
    protected void bindRow(View view, ChannelBean channel, int position) {
        // The header is set for this position before the name text is filled in.
        showCatalog((TextView) view.findViewById(R.id.catalog), channel, position);
        ((TextView) view.findViewById(R.id.tv_channel_name)).setText(channel.getName());
    }

    @Override
    protected String getLetter(ChannelBean channel) {
        // The pinyin string is the key used to decide which rows start a new letter group.
        return channel.getNamePinYin();
    }
}
