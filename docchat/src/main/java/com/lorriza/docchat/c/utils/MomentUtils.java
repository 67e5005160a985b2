/*
 * Builds styled text from a list of DocMomentBean items. In a first pass, the texts are joined
 * into one string, with a placeholder character "和" before each item that has a URL and, when
 * indent is set, one at the start. In a second pass, each placeholder is covered by an ImageSpan,
 * and each URL item's text gets a ClickableSpan that opens the URL with ACTION_VIEW. The offsets
 * counted in the second pass must match the joined string exactly. parseTextInListNew does the
 * same, but cuts each text after its first "】".
 */
package com.lorriza.docchat.c.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.DocMomentBean;

import java.util.ArrayList;
import java.util.List;

public class MomentUtils {

    public SpannableStringBuilder parseTextInList(final Context mContext, List<DocMomentBean> mlist, boolean indent) {

        // This overload passes true for needIntent.
        return parseTextInList(mContext, mlist, indent, true);
    }

    public SpannableStringBuilder parseTextInList(final Context mContext, List<DocMomentBean> mlist, boolean indent, boolean needIntent) {
        SpannableStringBuilder builder;
        // A null list counts as empty. The result is then an empty builder, or just the leading
        // icon when indent is set.
        if (mlist == null) {
            mlist = new ArrayList<DocMomentBean>();
        }
        // The leading "和" exists only as a placeholder for the red icon span at offset 0 to 1.
        StringBuffer str = new StringBuffer(indent ? "和" : "");
        for (DocMomentBean beans : mlist) {
            if (TextUtils.isEmpty(beans.getUrl())) {
                str.append(beans.getText());
            } else {
                str.append("和" + beans.getText().toString());
            }
        }
        builder = new SpannableStringBuilder(str.toString());
        // index is the current offset in the built string. For example, with indent set, "ab"
        // without a URL and "cd" with a URL, the string is "和ab和cd": the icon covers 0–1, index
        // reaches 3, the link icon covers 3–4 and the clickable span covers 4–6.
        int index = 0;
        if (indent) {
            ImageSpan span = new ImageSpan(mContext, R.drawable.redxs, ImageSpan.ALIGN_BASELINE);
            builder.setSpan(span, index, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
        }
        for (int i = 0; i < mlist.size(); i++) {
            final DocMomentBean docMomentBean = mlist.get(i);
            if (TextUtils.isEmpty(docMomentBean.getUrl())) {
                index += docMomentBean.getText().toString().length();
            } else {
                ImageSpan span = new ImageSpan(mContext, R.drawable.web_link,ImageSpan.ALIGN_BASELINE);
                builder.setSpan(span, index, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index+=1;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Link text uses the all_color colour with no underline.
                        ds.setColor(mContext.getResources().getColor(R.color.all_color));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The URL is trimmed before parsing, so surrounding spaces do not reach
                        // the intent.
                        intent.setData(Uri.parse(docMomentBean.getUrl().toString().trim()));
                        mContext.startActivity(intent);
                    }
                };
                builder.setSpan(clickableSpan, index, index + docMomentBean.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += docMomentBean.getText().toString().length();
            }
        }
        return builder;
    }

    public SpannableStringBuilder parseTextInListNew(final Context mContext, List<DocMomentBean> mlist, boolean indent, boolean needIntent) {
        SpannableStringBuilder builder;
        if (mlist == null) {
            mlist = new ArrayList<DocMomentBean>();
        }
        StringBuffer str = new StringBuffer(indent ? "和" : "");
        for (DocMomentBean beans : mlist) {
            if (TextUtils.isEmpty(beans.getUrl())) {
                // Only text up to and including the first "】" is kept, for example "【Tip】more"
                // becomes "【Tip】".
                if (beans.getText().contains("】")) {
                    str.append(beans.getText().substring(0, beans.getText().indexOf("】") + 1));
                } else {
                    str.append(beans.getText());
                }
            } else {
                if (beans.getText().contains("】")) {
                    str.append("和" + beans.getText().substring(0, beans.getText().indexOf("】") + 1));
                } else {
                    str.append("和" + beans.getText());
                }
            }
        }
        builder = new SpannableStringBuilder(str.toString());
        int index = 0;
        if (indent) {
            ImageSpan span = new ImageSpan(mContext, R.drawable.redxs, ImageSpan.ALIGN_BASELINE);
            builder.setSpan(span, index, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index++;
        }
        for (int i = 0; i < mlist.size(); i++) {
            final DocMomentBean docMomentBean = mlist.get(i);
            // the text was cut after "】" above, so the spans must use the cut length
            String text = docMomentBean.getText().toString();
            if (text.contains("】")) {
                text = text.substring(0, text.indexOf("】") + 1);
            }
            if (TextUtils.isEmpty(docMomentBean.getUrl())) {
                // An item without a URL only moves index past its cut text.
                index += text.length();
            } else {
                ImageSpan span = new ImageSpan(mContext, R.drawable.web_link,ImageSpan.ALIGN_BASELINE);
                // The link icon covers the "和" placeholder added before this item's text.
                builder.setSpan(span, index, index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index+=1;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.all_color));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setData(Uri.parse(docMomentBean.getUrl().toString().trim()));
                        mContext.startActivity(intent);
                    }
                };
                // Using the cut length keeps the clickable span within this item's text and keeps
                // index in step for the items after it.
                builder.setSpan(clickableSpan, index, index + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index += text.length();
            }
        }
        return builder;
    }
}
