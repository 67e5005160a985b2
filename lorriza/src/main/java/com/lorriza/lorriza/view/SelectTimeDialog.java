/*
 * Shows a full-width dialog at the bottom of the screen with hour and minute pickers, and passes
 * the chosen hour and minute strings to a callback on confirm. show puts the schedule's date,
 * weekday and time slot into the header and loads the hour labels for the schedule's period (1, 2
 * or 3), which mPeriod keeps. In period 2 the hour listener swaps in shorter minute lists for the
 * first and last hours. getTime reads both pickers back through the same arrays and returns the
 * hours of periods 2 and 3 in 24-hour form.
 */
package com.lorriza.lorriza.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Schedule;
import com.lorriza.lorriza.utils.DateUtils;

/**
 * 时间选择对话框
 */
public class SelectTimeDialog {
    /**
     * A picker's value is an index into whatever array it is displaying, so getTime must read back
     * through the same array that setNumberPickerData or the hour listener installed.
     */
    private final String[] HOUR_AM = new String[]{"08", "09", "10", "11"};
    private final String[] HOUR_PM = new String[]{"02", "03", "04", "05"};
    private final String[] HOUR_NIGHT = new String[]{"07", "08"};
    private final String[] MINUTE_NOR = new String[]{"00", "15", "30", "45"};
    /**
     * Shorter minute lists for the first afternoon hour (02: only 30 and 45) and the last one (05:
     * only 00 and 15).
     */
    private final String[] MINUTE_PM_TWO = new String[]{"30", "45"};
    private final String[] MINUTE_PM_FIVE = new String[]{"00", "15"};

    private NumberPicker mHourNumberPicker;
    private NumberPicker mMinuteNumberPicker;

    private View mContentLayout;
    private Dialog mDialog;
    private OnClickListener mOnClickListener;
    private Context mContext;
    /**
     * Period of the schedule last passed to show; the hour listener and getTime use it to choose
     * arrays.
     */
    private int mPeriod;

    public SelectTimeDialog(Context context, OnClickListener onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;

        mContentLayout = LayoutInflater.from(context).inflate(R.layout.dialog_select_time, null);

        mDialog = new Dialog(mContext, R.style.loading_dialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mContentLayout);
        mDialog.setCanceledOnTouchOutside(true);

        // Stretches the window to the screen width; the next lines pin it to the bottom edge.
        WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
        p.width = mContext.getResources().getDisplayMetrics().widthPixels;
        mDialog.getWindow().setAttributes(p);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);

        initViewListener();
    }

    public void show(Schedule schedule) {
        StringBuilder sb = new StringBuilder();
        sb.append(DateUtils.format(schedule.getTime(), "yyyy-MM-dd")).
                append(" ").append(schedule.getWeekDay()).append(" ").
                append(schedule.getTimeSlot());
        ((TextView) mContentLayout.findViewById(R.id.tips)).setText(sb.toString());
        setNumberPickerData(schedule.getPeriod());
        mDialog.show();
    }

    private void setNumberPickerData(int period) {
        //先清空显示值，再重新设置取值范围
        mHourNumberPicker.setMinValue(0);
        mMinuteNumberPicker.setMinValue(0);
        mHourNumberPicker.setDisplayedValues(null);
        mMinuteNumberPicker.setDisplayedValues(null);

        mPeriod = period;
        // For any other period only the minute picker is set up, and getTime then returns "00" as
        // the hour.
        switch (mPeriod) {
            case 1:
                mHourNumberPicker.setMaxValue(HOUR_AM.length - 1);
                mHourNumberPicker.setDisplayedValues(HOUR_AM);
                break;
            case 2:
                mHourNumberPicker.setMaxValue(HOUR_PM.length - 1);
                mHourNumberPicker.setDisplayedValues(HOUR_PM);
                // Period 2 opens on index 1 (03), so the full minute list installed below matches
                // the selected hour; index 0 (02) would need the two-item list.
                mHourNumberPicker.setValue(1);
                break;
            case 3:
                mHourNumberPicker.setMaxValue(HOUR_NIGHT.length - 1);
                mHourNumberPicker.setDisplayedValues(HOUR_NIGHT);
                break;
            default:
                break;
        }
        // Every period starts with all four quarter hours; only the hour listener narrows them,
        // and only in period 2.
        mMinuteNumberPicker.setMaxValue(MINUTE_NOR.length - 1);
        mMinuteNumberPicker.setDisplayedValues(MINUTE_NOR);
    }

    private void initViewListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.cancel:
                        mDialog.dismiss();
                        break;
                    case R.id.confirm:
                        mDialog.dismiss();
                        String[] time = getTime();
                        // The dialog closes before the pickers are read; hour and minute reach the
                        // callback as two-digit strings such as "14" and "30".
                        mOnClickListener.onConfirm(time[0], time[1]);
                        break;
                    default:
                        break;
                }
            }
        };
        mContentLayout.findViewById(R.id.cancel).setOnClickListener(onClickListener);
        mContentLayout.findViewById(R.id.confirm).setOnClickListener(onClickListener);

        mHourNumberPicker = (NumberPicker) mContentLayout.findViewById(R.id.hour_picker);
        mMinuteNumberPicker = (NumberPicker) mContentLayout.findViewById(R.id.minute_picker);

        mHourNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinuteNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        mHourNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new minute list is needed only when moving onto or off the first or last
                // afternoon hour; moving between 03 and 04 keeps the full list.
                if (mPeriod == 2 &&
                        (oldVal == 0 || newVal == 0 ||
                                oldVal == (HOUR_PM.length - 1) ||
                                newVal == (HOUR_PM.length - 1))) {

                    // Clears the displayed values before the maximum shrinks or grows, in the same
                    // order as setNumberPickerData.
                    mMinuteNumberPicker.setDisplayedValues(null);
                    if (newVal == 0) {
                        mMinuteNumberPicker.setMaxValue(MINUTE_PM_TWO.length - 1);
                        mMinuteNumberPicker.setDisplayedValues(MINUTE_PM_TWO);
                    } else if (newVal == HOUR_PM.length - 1) {
                        mMinuteNumberPicker.setMaxValue(MINUTE_PM_FIVE.length - 1);
                        mMinuteNumberPicker.setDisplayedValues(MINUTE_PM_FIVE);
                    } else {
                        mMinuteNumberPicker.setMaxValue(MINUTE_NOR.length - 1);
                        mMinuteNumberPicker.setDisplayedValues(MINUTE_NOR);
                        if (oldVal == 0) {
                            // Leaving 02 shifts the index by 4 - 2 = 2 so the same label stays
                            // shown: index 1 (45) in the two-item list becomes index 3 (45) in the
                            // full list. Leaving 05 needs no shift, because 00 and 15 keep indices
                            // 0 and 1.
                            mMinuteNumberPicker.setValue(mMinuteNumberPicker.getValue() + MINUTE_NOR.length - MINUTE_PM_TWO.length);
                        }
                    }
                }
            }
        });
    }

    public interface OnClickListener {
        public void onConfirm(String hour, String minute);
    }

    public String[] getTime() {
        String[] time = new String[]{"00", "00"};
        // The minute is read through the full list first; period 2 overrides it below when the
        // hour picker is on its first or last entry, which use shorter lists.
        time[1] = MINUTE_NOR[mMinuteNumberPicker.getValue()];

        switch (mPeriod) {
            case 1:
                time[0] = HOUR_AM[mHourNumberPicker.getValue()];
                break;
            case 2:
                // Adds 12 for 24-hour form: 02 becomes "14", and period 3's 07 and 08 become "19"
                // and "20".
                time[0] = String.valueOf(Integer.valueOf(HOUR_PM[mHourNumberPicker.getValue()]) + 12);
                if (mHourNumberPicker.getValue() == 0) {
                    time[1] = MINUTE_PM_TWO[mMinuteNumberPicker.getValue()];
                } else if (mHourNumberPicker.getValue() == (HOUR_PM.length - 1)) {
                    time[1] = MINUTE_PM_FIVE[mMinuteNumberPicker.getValue()];
                }
                break;
            case 3:
                time[0] = String.valueOf(Integer.valueOf(HOUR_NIGHT[mHourNumberPicker.getValue()]) + 12);
                break;
            default:
                break;
        }
        return time;
    }
}
