/*
 * Wraps a 24-hour TimePickerDialog that starts at the time parsed from a colon-separated string
 * and hands the chosen time back as zero-padded "HH:mm".
 */
package com.lorriza.docchat.c.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * 选择 时:分, 以 "HH:mm" 回调
 */
public class SelectTimeDialog {

    public interface resultCallBack {
        void callBack(String resultTime);
    }

    private TimePickerDialog mDialog;

    public SelectTimeDialog(Context context, String time, final resultCallBack callBack) {
        int hour = 0;
        int minute = 0;
        // The string is split at the first colon, so "9:05" starts at 9:05. Null or colon-less
        // input starts at 00:00. Parts are parsed in order, so "x:30" gives 00:00 and "9:x" gives
        // 09:00.
        if (time != null && time.contains(":")) {
            try {
                hour = Integer.parseInt(time.substring(0, time.indexOf(":")).trim());
                minute = Integer.parseInt(time.substring(time.indexOf(":") + 1).trim());
            } catch (NumberFormatException ignored) {
            }
        }
        mDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (callBack != null) {
                    // %02d pads each field, so hour 9 and minute 5 become "09:05".
                    callBack.callBack(String.format(Locale.CHINA, "%02d:%02d", hourOfDay, minute));
                }
            }
        }, hour, minute, true);
    }

    public void show() {
        mDialog.show();
    }
}
