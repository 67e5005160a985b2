/*
 * Screen for adding a channel broker or changing an existing broker's ratio, built around a seek
 * bar whose value is sent to the server. onCreate reads an optional broker from the intent.
 * Without one, the user picks a broker through ChooseChannelSideActivity, and its result refills
 * the same views through initViewData. The seek bar listener mirrors the value into two percent
 * labels and raises hasSetRatio, which the save button requires before it calls setChannelRatio.
 * On success the updated broker is returned to the caller as the activity result.
 */
package com.lorriza.lorriza.ui.broker.channel;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.BrokerTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

public class AddChannelActivity extends BaseTopActivity {

    @Bind(R.id.avatar)
    ImageView avatarImgView;
    @Bind(R.id.name)
    TextView nameTxtView;
    @Bind(R.id.description)
    TextView descTxtView;
    @Bind(R.id.arrow_right)
    ImageView arrowRightImgView;
    @Bind(R.id.channel_ratio)
    TextView mChannelRatio;
    @Bind(R.id.channel_ratio2)
    TextView mChannelRatio2;
    @Bind(R.id.ratio_seekBar)
    SeekBar mSeekBar;
    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance()
            .getCircleImageOptions(R.drawable.broker_avatar);
    @Bind(R.id.ratio_setting_view)
    LinearLayout mRatioSettingView;
    private User mBroker;
    /**
     * Raised by any seek bar change, including programmatic ones. initViewData clears it after
     * loading a stored ratio, so loading alone does not count as an edit.
     */
    private boolean hasSetRatio;// 比例是否已被修改

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_channel);
        // Null when the screen is opened to add a new channel. initTitle and initViewData both
        // branch on it, so it must be read before they run.
        mBroker = (User) getIntent().getSerializableExtra("broker");
        initTitle();
        setMode(2);
        setRightBtnText(R.string.save);
        setRightBtnTextBlue();
        // The listener is attached before initViewData so that the setProgress call there updates
        // the percent labels.
        setViewActions();
        initViewData();
    }

    protected void initTitle() {
        if (mBroker != null) {
            setTitleText(getString(R.string.channel_set_ratio));
            // The arrow is shown only while no broker has been set.
            arrowRightImgView.setVisibility(View.GONE);
        } else {
            setTitleText(getString(R.string.channel_add));
            arrowRightImgView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clickRightBtn() {
        // Save checks run in order: a broker must be chosen, then the ratio must have changed
        // since it was last loaded. Only then is the current progress sent.
        if (mBroker == null) {
            ToastUtil.showToast(this, R.string.channel_empty);
        } else if (!hasSetRatio) {
            ToastUtil.showToast(this, R.string.channel_ratio_tips);
        } else {
            setChannelRatio(mSeekBar.getProgress());
        }
    }

    @OnClick({R.id.chose_channel_bg, R.id.set_ratio, R.id.ratio_Down, R.id.ratio_Up})
    public void setOnClick(View v) {
        switch (v.getId()) {
            case R.id.chose_channel_bg:
                // Request code 30 is matched in onActivityResult to accept the picked broker.
                startActivityForResult(ChooseChannelSideActivity.getStartIntent(this), 30);
                break;
            case R.id.set_ratio:
                // Toggles the ratio panel. Any visibility other than GONE, including INVISIBLE,
                // leads to hiding it.
                if (mRatioSettingView.getVisibility() == View.GONE) {
                    mRatioSettingView.setVisibility(View.VISIBLE);
                } else {
                    mRatioSettingView.setVisibility(View.GONE);
                }
                break;
            case R.id.ratio_Down:
                // incrementProgressBy keeps the value within the seek bar's range. A real change
                // fires onProgressChanged, which updates the labels and marks the ratio as set.
                mSeekBar.incrementProgressBy(-1);
                break;
            case R.id.ratio_Up:
                mSeekBar.incrementProgressBy(1);
                break;
        }
    }

    private void setViewActions() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // Every change counts, not only user drags, because fromUser is ignored. That is
                // why initViewData clears the flag after its own setProgress.
                hasSetRatio = true;
                // Both labels show the same value; for example, progress 35 gives "35%".
                mChannelRatio.setText(String.valueOf(seekBar.getProgress()) + "%");
                mChannelRatio2.setText(String.valueOf(seekBar.getProgress()) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initViewData() {

        // The defaults describe the add case: no avatar, a prompt as the name, no description
        // change, and ratio -1, which means the seek bar is left untouched.
        String avatar = "";
        String name;
        String desc = null;
        int ratio = -1;

        if (mBroker != null) {
            avatar = mBroker.getAvatar();
            name = mBroker.getName();
            desc = mBroker.getDescription();
            ratio = mBroker.getRatio();
        } else {
            name = getString(R.string.channel_choose_channel);
        }

        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(avatar), avatarImgView, mDisplayImageOptions);
        nameTxtView.setText(name);
        // A null description leaves the current text. An empty one shows the no-description
        // string.
        if (desc != null) {
            descTxtView.setText(TextUtils.isEmpty(desc) ? getString(R.string.broker_profile_no_description) : desc);
        }

        if (ratio != -1) {
            // setProgress(0) does not fire onProgressChanged, so set the text directly
            if (ratio == 0) {
                mChannelRatio.setText("0%");
                mChannelRatio2.setText("0%");
            }
            // Example: a stored ratio of 40 fires the listener, which writes "40%" and sets
            // hasSetRatio, undone on the next line. A stored ratio of 0 relies on the labels
            // written just above.
            mSeekBar.setProgress(ratio);
            hasSetRatio = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The extra is read only after RESULT_OK. A result without a broker, or one from
            // another request code, is ignored.
            User broker = (User) data.getSerializableExtra("broker");
            if (broker != null && requestCode == 30) {
                mBroker = broker;
                // Reloading clears hasSetRatio unless the picked broker's ratio is -1, so the user
                // must move the ratio before saving.
                initViewData();
            }
        }
    }

    private void setChannelRatio(final int ratio) {
        // The dialog is created here but shown only in onStart. onFinish dismisses it if it is
        // still showing.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new BrokerTask().setChannelRatio(this, UserManager.getInstance().getUserId(), mBroker.getId(), ratio, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.channel_ratio_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);//点击屏幕Dialog不消失
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The local copy changes only after the server accepts. It is then returned to the
                // caller under the same "broker" key that onCreate reads.
                mBroker.setRatio(ratio);
                ToastUtil.showToast(AddChannelActivity.this, R.string.channel_set_success);
                Intent intent = new Intent();
                intent.putExtra("broker", mBroker);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the screen stays open, so the user can retry with the current
                // progress.
                ToastUtil.showToast(AddChannelActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
