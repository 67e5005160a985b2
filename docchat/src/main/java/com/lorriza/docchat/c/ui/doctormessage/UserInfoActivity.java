/*
 * Shows the signed-in user's avatar, phone number and editable name, and saves a new name.
 * onCreate reads the current user from UserManager and leaves the fields blank when there is none.
 * clickRightBtn sends the trimmed name. On success it writes the name into the cached user,
 * persists it through DBInstance and finishes with RESULT_OK. On failure it only shows a toast and
 * keeps the screen open.
 */
package com.lorriza.docchat.c.ui.doctormessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.DBInstance;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.ToastUtil;

/**
 * 个人资料：头像、手机号，可修改名字；保存成功后返回RESULT_OK
 */
public class UserInfoActivity extends BaseTopActivity {

    private EditText mNameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTitleText("个人资料");
        setTopRightText("保存");
        mNameEt = (EditText) findViewById(R.id.user_info_name);
        User user = UserManager.getInstance().getCurrentUser();
        if (user != null) {
            ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this, user.getAvatar()),
                    (ImageView) findViewById(R.id.user_info_avatar),
                    ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar));
            mNameEt.setText(user.getName());
            ((TextView) findViewById(R.id.user_info_phone)).setText(user.getPhoneNum());
        }
    }

    @Override
    public void clickRightBtn() {
        final String name = mNameEt.getText().toString().trim();
        // An empty or all-whitespace name, or no signed-in user, makes save do nothing, and no
        // message is shown.
        if (TextUtils.isEmpty(name) || UserManager.getInstance().getCurrentUser() == null) {
            return;
        }
        new AccountTask().updateName(mActivity, name, new AsyncTaskListener<User>() {
            @Override
            public void onSuccess(User bean) {
                // The user is read again here, so the copy that gets updated is whichever user is
                // current when the response arrives.
                User user = UserManager.getInstance().getCurrentUser();
                if (user != null) {
                    user.setName(name);
                    DBInstance.getInstance().updateUser(user);
                }
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(mActivity, bean.getMsg());
            }
        });
    }
}
