/*
 * Static helpers that the rest of the app calls directly: unit conversion and screen metrics, text
 * formatting for numbers, card and phone strings, EditText reading, URL and date handling, a
 * device id, thumbnail scaling, ListView sizing, soft keyboard control, and a blocking progress
 * dialog. The methods share no state; the only field is the thumbnail size constant. The one
 * pairing is that showLoadingDialog returns the dialog that closeDialog later dismisses.
 */
package com.lorriza.docchat.c.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorriza.docchat.c.BuildConfig;
import com.lorriza.docchat.c.common.MyApplication;
import com.lorriza.docchat.c.common.SharedPreferencesManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

public class ToolUtils {

    /**
     * Width and height in pixels of the square thumbnail made by cutDownBitmap; the source aspect
     * ratio is not kept.
     */
    private static final int THUMB_SIZE = 120;

    /**
     * Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10dp gives 27.5 + 0.5 =
     * 28px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Same rounding in the other direction: 28px at density 2.75 gives 10.18 + 0.5, which
     * truncates to 10dp.
     */
    public static int px2dp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; when the id is not found,
        // the result is 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * "12.0" -> "12", "12.50" -> "12.5"
     */
    public static String getFloatToInt(String num) {
        // Null or empty input gives "0" rather than an empty string.
        if (num == null || num.length() == 0) {
            return "0";
        }
        // Trailing zeros are stripped only when there is a decimal point, so "1200" stays intact.
        // For "12.0", stripping gives "12.", and then the bare dot is removed.
        if (num.contains(".")) {
            num = num.replaceAll("0+$", "");
            if (num.endsWith(".")) {
                num = num.substring(0, num.length() - 1);
            }
        }
        return num;
    }

    /**
     * 银行卡号每4位加空格
     */
    public static String addSpeaceByCredit(String content) {
        if (content == null) {
            return "";
        }
        // Existing spaces are removed first, so regrouping an already grouped number gives the
        // same result. A space goes before every index divisible by 4: "6222020012345678" becomes
        // "6222 0200 1234 5678".
        String num = content.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(num.charAt(i));
        }
        return sb.toString();
    }

    /**
     * 手机号 3-4-4 加空格
     */
    public static String addSpeaceByPhone(String phone) {
        if (phone == null) {
            return "";
        }
        // Spaces go before index 3 and index 7: "13812345678" becomes "138 1234 5678". Longer
        // input continues with no further spaces.
        String num = phone.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < num.length(); i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(num.charAt(i));
        }
        return sb.toString();
    }

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    public static String getTextTrim(EditText editText) {
        // Removes every space, inner ones too, but leaves tabs and newlines.
        return editText.getText().toString().replace(" ", "");
    }

    public static String addUrlEndParmas(String url) {
        // Null, empty, or already-queried URLs come back unchanged. Otherwise the CDN value held
        // by SharedPreferencesManager is appended after a "?".
        if (StringUtil.isNullOrEmpty(url) || url.contains("?")) {
            return url;
        }
        return url + "?" + SharedPreferencesManager.getInstance().getCdn().getMiddleView();
    }

    public static long stringTimeToLong(String time) throws ParseException {
        // Parses minute-precision text in the device's default time zone. Text not matching the
        // pattern throws ParseException to the caller.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(time).getTime();
    }

    public static String getChannelCode(Context context) {
        // The channel is the product flavor name compiled into BuildConfig; the context argument
        // is not read.
        return BuildConfig.FLAVOR;
    }

    public static String getUidToDeviceId() {
        String id = Settings.Secure.getString(MyApplication.mApplication.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Falls back to a random UUID when ANDROID_ID is null or empty. Nothing stores that
        // fallback, so each such call returns a different id.
        return StringUtil.isNullOrEmpty(id) ? UUID.randomUUID().toString() : id;
    }

    /**
     * 缩成微信分享可用的缩略图
     */
    public static Bitmap cutDownBitmap(Bitmap bitmap) {
        // Null input gives null. Otherwise it returns a new filtered 120x120 copy, and the source
        // bitmap is left as it is.
        if (bitmap == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
    }

    public static void setEditTextHintSize(EditText editText, String hint, int sizeSp) {
        SpannableString ss = new SpannableString(hint);
        // The span covers the whole hint, and the true flag makes the size density-independent.
        // Only the hint is resized; typed text keeps the EditText's own size.
        ss.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is created fresh, with no convertView. measure(0, 0) passes UNSPECIFIED for
        // both axes, so each row reports its natural height.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 3 rows of 50px with a 1px divider give 150 +
        // 2 = 152.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    public static void openSoftKey(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current keyboard state, so calling this while the keyboard is
        // already shown hides it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public static void closeSoftKey(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the window token of a focused view; when nothing has focus, the call does
        // nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static Dialog showLoadingDialog(Context context, String msg) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        // The back key cannot dismiss it, so the caller must close it through closeDialog or
        // dismiss.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // Null or already hidden dialogs are ignored, so repeated calls are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
