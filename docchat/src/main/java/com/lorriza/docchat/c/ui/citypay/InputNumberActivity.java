/*
 * Takes a code typed by the user and opens the page built from it in
 * MessageHistoryWebViewActivity, or shows a hint toast when nothing was entered.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.jsview.MessageHistoryWebViewActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;

public class InputNumberActivity extends BaseTopActivity {
    @Bind(R.id.number_et)
    EditText mNumberEt;
    private String qrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_number);
        setMode(MODE_LEFT_TITLE);
        setTitleText(getString(R.string.input_number_title));
    }
    @OnClick(R.id.save)
    public void onClick() {
        // The trimmed text is kept in qrCode and passed as the sole argument to String.format with
        // QR_CODE_URL as the pattern. For example, input "  A1 " is formatted as "A1". A blank
        // entry starts nothing.
        qrCode = mNumberEt.getText().toString().trim();
        if(!StringUtil.isNullOrEmpty(qrCode)){
            Intent intent = MessageHistoryWebViewActivity.getStartIntent(mActivity, String.format(APIConstant.QR_CODE_URL, qrCode));
            startActivity(intent);
        }else{
            ToastUtil.showToast(mActivity, getString(R.string.input_number_hint));
        }
    }
}
