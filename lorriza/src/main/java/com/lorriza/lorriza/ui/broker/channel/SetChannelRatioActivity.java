/*
 * Edits a broker's channel ratio. The broker User arrives in the "broker" extra and is shown with
 * avatar, name and description, and the ratio field is filled unless it holds INVALIDITY_RATIO.
 * The Save menu item parses and range-checks the ratio, then sends it through
 * BrokerTask.setChannelRatio. On success the updated broker goes back to the caller under the same
 * "broker" key with RESULT_OK. A progress dialog covers the request and is closed in onFinish.
 */
package com.lorriza.lorriza.ui.broker.channel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.BrokerTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

@ViewMapping(id = R.layout.set_channelratio)
public class SetChannelRatioActivity extends BaseTopBarActivity {
    /**
     * This is a sentinel for "no ratio", used both for a broker without a stored ratio and as
     * validateRatio's failure result. It cannot collide with real input, because accepted ratios
     * lie in 0 to 100.
     */
    public final static int INVALIDITY_RATIO = -1;
    @ViewMapping(id = R.id.avatar)
    private ImageView mAvatarImageView;
    @ViewMapping(id = R.id.nickname)
    private TextView mNicknameTextView;
    @ViewMapping(id = R.id.broker_description)
    private EditText mDescriptionEditText;
    @ViewMapping(id = R.id.channel_ratio)
    private EditText mChannelRatioEditText;

    private User mBroker;
    private DisplayImageOptions mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.broker_avatar);

    /**
     * The extra key here must match the one onCreate reads. The User goes in as a Serializable,
     * since it is read back with getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, User broker) {
        Intent intent = new Intent(context, SetChannelRatioActivity.class);
        intent.putExtra("broker", broker);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBroker = (User) getIntent().getSerializableExtra("broker");
        // The annotated view fields stay null until this runs, so initViewData has to come after
        // it.
        ViewMappingUtil.mapView(this, this, 2);
        initTopbar();
        initViewData();
    }

    @Override
    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.channel_set_ratio));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViewData() {
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mBroker.getAvatar()), mAvatarImageView, mDisplayImageOptions);
        mNicknameTextView.setText(mBroker.getName());
        // A null or empty description puts placeholder text into the editable field.
        mDescriptionEditText.setText(TextUtils.isEmpty(mBroker.getDescription()) ? getString(R.string.broker_profile_no_description) : mBroker.getDescription());
        if (mBroker.getRatio() != INVALIDITY_RATIO) {
            mChannelRatioEditText.setText(String.valueOf(mBroker.getRatio()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is the value that onOptionsItemSelected switches on.
        MenuItem menuItem = menu.add(0, 2, 5, getString(R.string.save));
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                int channelRatio = validateRatio();
                if (channelRatio != INVALIDITY_RATIO) {
                    setChannelRatio(channelRatio);
                }
                break;
        }
        // super is called for every item, the save item included.
        return super.onOptionsItemSelected(item);
    }

    private int validateRatio() {
        // Parsing works like this: "" becomes -1 and a non-number becomes -1 through the catch,
        // and both then fail the range check and show a toast. "150" fails as out of range, while
        // " 40 " is trimmed and returns 40.
        String ratioString = mChannelRatioEditText.getText().toString().trim();
        int ratio;
        try {
            ratio = TextUtils.isEmpty(ratioString) ? INVALIDITY_RATIO : Integer.parseInt(ratioString);
        } catch (NumberFormatException e) {
            ratio = INVALIDITY_RATIO;
        }
        if (ratio < 0 || ratio > 100) {
            ToastUtil.showToast(SetChannelRatioActivity.this, R.string.channel_ratio_error);
            return INVALIDITY_RATIO;
        }
        return ratio;
    }

    private void setChannelRatio(final int ratio) {
        // A new dialog is made for each save. It is shown in onStart and cannot be closed by
        // touching outside it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new BrokerTask().setChannelRatio(this, UserManager.getInstance().getUserId(), mBroker.getId(), ratio, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.channel_ratio_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // The local broker is changed only after the server succeeds, so a failed request
                // leaves it untouched.
                mBroker.setRatio(ratio);
                ToastUtil.showToast(SetChannelRatioActivity.this, R.string.channel_set_success);
                Intent intent = new Intent();
                intent.putExtra("broker", mBroker);
                SetChannelRatioActivity.this.setResult(RESULT_OK, intent);
                SetChannelRatioActivity.this.finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the activity stays open so the user can save again.
                ToastUtil.showToast(SetChannelRatioActivity.this, bean.getMsg());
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
