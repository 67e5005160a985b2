/*
 * Turns numbers into display strings for prices and discounts, and animates a TextView counting up
 * to a value. Most methods start from one shared NumberFormat with exactly two fraction digits and
 * then trim trailing zeros by string suffix. The "#0.00" methods use a fresh DecimalFormat
 * instead, which prints no grouping separators. jumpToNumber must be called on a thread with a
 * Looper, normally the main thread, because its Handler binds to the caller's thread.
 */
package com.lorriza.docchat.c.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtils {
    /**
     * Shared by the static methods. It is built for the default locale, so output may carry
     * grouping separators, as in "1,234.50".
     */
    private static NumberFormat format;

    static {
        format = NumberFormat.getInstance();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
    }

    /**
     * Counts up in about 100 steps of number/100, one every 10 ms, so the animation lasts roughly
     * one second; for number 5 it shows 0.05, 0.10 and so on. Each step goes through the Handler
     * because the TextView may only be touched on the UI thread. Values of zero or less are shown
     * at once, with no thread.
     */
    public static void jumpToNumber(final Activity context, final double number, final TextView textView) {
        //呈现需要使用主线程来进行生成，模拟耗时操作，使用Thread的sleep方法
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                textView.setText(format.format(msg.obj));
            }
        };
        /**
         * 不断改变TextView的值，直到值大于或等于总数
         * 每隔10ms值变化总数的百分比
         */
        if(number > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    double i = 0;
                    double temp = number / 100;
                    // Repeated double additions can make the last step land slightly above number,
                    // so the runOnUiThread call after the loop writes the exact value.
                    while (i < number) {
                        i += temp;
                        Message msg = new Message();
                        msg.what = 0;
                        msg.obj = i;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textView.setText(format.format(number));
                        }
                    });
                }
            }).start();

        } else {
            textView.setText(String.valueOf(format.format(number)));
        }
    }

    /**
     * 格式化浮点数 保留两位小数并且如果如果最后两位是00的话  将00舍掉
     *
     * @param number
     */
    public static String format(float number) {
        String formatNumber = format.format(number);
        if (formatNumber.endsWith(".00")) {
            // Removes ".00" only: "12.00" becomes "12", while "12.50" stays as it is.
            formatNumber = formatNumber.substring(0, formatNumber.length() - 3);
        }
        return formatNumber;
    }

    /**
     * 专门针对优惠券折扣的格式化方式
     *
     * @param formatNumber
     */
    public static String formatForDiscount(String formatNumber) {
        if (TextUtils.isEmpty(formatNumber))
            return "";
        // At most one rule applies. "9.00" gives "9", "8.0" gives "8", and "8.50" drops one zero
        // to give "8.5". The length check leaves a lone "0" unchanged.
        if (formatNumber.endsWith(".00")) {
            formatNumber = formatNumber.substring(0, formatNumber.length() - 3);
        } else if (formatNumber.endsWith(".0")) {
            formatNumber = formatNumber.substring(0, formatNumber.length() - 2);
        } else if (formatNumber.endsWith("0") && formatNumber.length() > 1) {
            formatNumber = formatNumber.substring(0, formatNumber.length() - 1);
        }
        return formatNumber;
    }

    /**
     *将金钱带有.00的去掉
     **/
    public static String formatNumberWay(float money) {
        String formatNumber;
        DecimalFormat df = new DecimalFormat("#0.00");
        formatNumber = df.format(money);

        if (TextUtils.isEmpty(formatNumber))
            return "";
        if (formatNumber.endsWith(".00")) {
            formatNumber = formatNumber.substring(0, formatNumber.length() - 3);
        }
        return formatNumber;
    }

    /**
     * 专门针对优惠券折扣的格式化方式
     *
     * @param number
     */
    public static String formatForDiscount(float number) {
        String formatNumber = format.format(number);
        return formatForDiscount(formatNumber);
    }

    public static String formatOneFractionDigits(float number) {
        String formatNumber = format.format(number);
        // Cuts off the second fraction digit instead of rounding it. 3.46 becomes "3.4", and 3.04
        // becomes "3.0", which the next check reduces to "3".
        formatNumber = formatNumber.substring(0, formatNumber.length() - 1);
        if (formatNumber.endsWith(".0")) {
            formatNumber = formatNumber.substring(0, formatNumber.length() - 2);
        }
        return formatNumber;
    }

    public static String formatTwoFractionDigits(float number){
        return format.format(number);
    }

    public static String formmatMoney(float money){
        DecimalFormat df = new DecimalFormat("#0.00");
        return df.format(money);
    }

    public static String formatMoneyWithPoint(String money){
        DecimalFormat df;
        // Strings ending in ".0" or ".00" print as whole numbers ("12.0" gives "12"); any other
        // string prints with two digits ("12.5" gives "12.50"). A non-numeric string makes
        // Float.valueOf throw NumberFormatException.
        if(money.endsWith(".0") || money.endsWith(".00")){
            df = new DecimalFormat("#0");
        }else{
            df = new DecimalFormat("#0.00");
        }
        return df.format(Float.valueOf(money));
    }
}
