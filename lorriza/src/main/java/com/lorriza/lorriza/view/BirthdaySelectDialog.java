/*
 * Shows an AlertDialog with a DatePicker for choosing a birthday and reports the picked date to a
 * ConfirmClick callback as epoch milliseconds. The constructor does all the setup: it stores the
 * inputs, takes the current time into mCalendar, inflates the layout, sets the picker's start date
 * and configures the builder. The dialog itself is built lazily on the first show() and reused
 * afterwards. Dates after the current moment are blocked: on API 11 and up by the picker's maximum
 * date, and on older devices by a listener that snaps the picker back to today.
 */
package com.lorriza.lorriza.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.lorriza.lorriza.R;

import java.util.Calendar;
import java.util.Locale;

public class BirthdaySelectDialog {

    private AlertDialog.Builder mBuilder;
    private Context mContext;
    private View mAlertLayout;
    /**
     * Epoch milliseconds of the preset birthday; 0 means none was given, so the picker opens on
     * today.
     */
    private long mBirthday;
    /**
     * Holds the current moment at construction; it is the upper bound for the picker and is reused
     * to build the confirmed value.
     */
    private Calendar mCalendar;
    private BirthdaySelectDialog.ConfirmClick mConfirmClick;
    private AlertDialog mDialog;

    public BirthdaySelectDialog(Context mContext, BirthdaySelectDialog.ConfirmClick mConfirmClick) {
        initDialog(mContext, 0, mConfirmClick);
    }

    public BirthdaySelectDialog(Context mContext,long mBirthday, BirthdaySelectDialog.ConfirmClick mConfirmClick) {
        initDialog(mContext, mBirthday, mConfirmClick);
    }

    private void initDialog(Context context,long birthday, BirthdaySelectDialog.ConfirmClick mConfirmClick) {
        this.mContext = context;
        this.mBirthday = birthday;
        this.mConfirmClick = mConfirmClick;

        mBuilder = new AlertDialog.Builder(this.mContext);
        mCalendar = Calendar.getInstance(Locale.CHINA);
        mAlertLayout = LayoutInflater.from(context).inflate(R.layout.select_day,null);

        setupData();
    }

    public void show() {
        if (mBuilder != null) {
            if (mDialog == null) {
                mDialog = mBuilder.create();
            }
            mDialog.show();
        }
    }

    private void setupData() {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(mBirthday);
        // A stored value of exactly 0 (the epoch) counts as "no birthday", so a real birthday at
        // that instant cannot be preset.
        boolean hasBirthday = (mBirthday != 0);
        int year = hasBirthday ? birth.get(Calendar.YEAR) : mCalendar.get(Calendar.YEAR);
        int month = hasBirthday ? birth.get(Calendar.MONTH) : mCalendar.get(Calendar.MONTH);
        int day = hasBirthday ? birth.get(Calendar.DAY_OF_MONTH) : mCalendar.get(Calendar.DAY_OF_MONTH);
            setupView(year,month,day);
    }

    private void setupView(final int year,final int month,final int day) {
        TextView title = (TextView) mAlertLayout.findViewById(R.id.title);
        title.setText(R.string.birthday_select_tips);
        final DatePicker datePicker = (DatePicker) mAlertLayout.findViewById(R.id.date_picker);
        if (Build.VERSION.SDK_INT >= 11) {
            datePicker.setCalendarViewShown(false);
            // Max date is set one second in the past, so today stays selectable but no later day
            // can be chosen.
            datePicker.setMaxDate(System.currentTimeMillis() - 1000);
            datePicker.init(year,month,day,null);
        }  else {
            datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view,int year,int month,int day) {
                    Calendar date = Calendar.getInstance();
                    date.set(year, month, day);
                    if (mCalendar.before(date)) {
                        // Re-initialising with the same listener keeps the clamp active after the
                        // picker is snapped back to today.
                        view.init(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH), this);
                    }
                }
            });
        }
        mBuilder.setView(mAlertLayout);
        mBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the date fields change, so the result keeps the time of day captured when
                // the dialog was built, and mCalendar no longer holds "now" afterwards.
                mCalendar.set(datePicker.getYear(),datePicker.getMonth(),datePicker.getDayOfMonth());
                long birth=mCalendar.getTime().getTime();
                mConfirmClick.onClick(birth);
            }
        });
        mBuilder.setNegativeButton(R.string.cancel, null);
        mBuilder.setCancelable(true);
    }

    public interface ConfirmClick {
        void onClick(long birthday);
    }
}
