/*
 * Wraps an AlertDialog with a custom layout for choosing one of two sexes and passes the choice to
 * a ConfirmClick callback as the localized label string. The constructor inflates the layout,
 * builds the dialog and fills it in setupData. The female option is pre-checked only when the
 * given value equals its string, and the male option otherwise. Confirm reports the checked
 * option, or shows an error toast if none is checked, and closes the dialog either way; cancel
 * only closes it.
 */
package com.lorriza.lorriza.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.utils.ToastUtil;

public class SexSelectDialog {

    private View mAlertLayout;

    /**
     * Expected to be one of the male or female resource strings; any other value, null included,
     * preselects male.
     */
    private String mSex;
    private Context mContext;

    private AlertDialog mAlertDialog;
    private ConfirmClick mConfirmClick;

    public interface ConfirmClick {
        void onClick(String sex);
    }

    /**
     * 修改性别或选择性别
     *
     * @param context
     * @param sex
     * @param confirmClick
     */
    public SexSelectDialog(Context context, String sex, ConfirmClick confirmClick) {
        mContext = context;
        mSex = sex;
        mConfirmClick = confirmClick;

        mAlertLayout = LayoutInflater.from(context).inflate(R.layout.select_sex, null);
        mAlertDialog = new AlertDialog.Builder(mContext).setView(mAlertLayout).create();

        setupData();
    }

    /**
     * 关闭dialog
     */
    public void dismiss() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    public void show() {
        if (mAlertDialog != null) {
            mAlertDialog.show();
        }
    }

    /**
     * 初始化界面
     */
    private void setupData() {
        final TextView titleText = (TextView) mAlertLayout.findViewById(R.id.title);
        final RadioGroup radioGroup = (RadioGroup) mAlertLayout.findViewById(R.id.radio_layout);
        RadioButton radioBtnOne = (RadioButton) mAlertLayout.findViewById(R.id.male);
        RadioButton radioBtnTwo = (RadioButton) mAlertLayout.findViewById(R.id.female);
        Button button1 = (Button) mAlertLayout.findViewById(R.id.button1);
        Button button2 = (Button) mAlertLayout.findViewById(R.id.button2);

        titleText.setText(R.string.sex_select_tips);
        //放置选项值
        radioBtnOne.setText(mContext.getString(R.string.sex_male));
        radioBtnTwo.setText(mContext.getString(R.string.sex_female));
        //显示用户选择的值
        if (mContext.getString(R.string.sex_female).equals(mSex)) {
            radioBtnTwo.setChecked(true);
        } else {
            radioBtnOne.setChecked(true);
        }
        button1.setText(R.string.cancel);
        button2.setText(R.string.confirm);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A RadioGroup reports -1 when nothing is checked, so any id at or below zero
                // shows the toast instead of calling back.
                if (radioGroup.getCheckedRadioButtonId() <= 0) {
                    ToastUtil.showToast(mContext, R.string.sex_error_null);
                } else {
                    // The result is mapped back to the same resource strings used for the labels,
                    // so passing it to a later dialog preselects the same button.
                    String userSex = radioGroup.getCheckedRadioButtonId() == R.id.male ? mContext.getString(R.string.sex_male)
                            : mContext.getString(R.string.sex_female);
                    mConfirmClick.onClick(userSex);
                }
                dismiss();
            }
        });
    }
}
