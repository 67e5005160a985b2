/*
 * Lets the user attach a doctor to a service, either with offline payment or with an online price,
 * and then submit that choice. Callers build the launch intent with getStartIntent, and onCreate
 * reads the service, doctor id and optional list position back out of it. onCreate then wires the
 * two pay-type toggles and pre-fills them from the service's reference price. The "complete" menu
 * item opens a confirmation dialog; confirming runs validate, which fills mPrice, and then
 * agencyDoctor sends the request. On success the activity finishes with RESULT_OK and the position
 * it was started with.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.utils.NumberUtils;

@ViewMapping(id = R.layout.add_agency)
public class AddAgencyActivity extends BaseTopBarActivity {

    /**
     * The offline and online views work as a two-way toggle through their selected state, which
     * updatePayType keeps opposite to each other.
     */
    @ViewMapping(id = R.id.pay_offline)
    private View mPayTypeOfflineBtn;
    @ViewMapping(id = R.id.pay_online)
    private View mPayTypeOnlineBtn;
    /**
     * The price row and its divider are visible only in online mode.
     */
    @ViewMapping(id = R.id.online_price_layout)
    private View mPriceLayoutView;
    @ViewMapping(id = R.id.online_price_divider_line)
    private View mPriceLayoutBottomLineView;
    @ViewMapping(id = R.id.price_edit)
    private EditText mPriceEditText;

    /**
     * mPrice is written only by validate: the entered price for online payment, or -1 for offline.
     * agencyDoctor reads it, so validate must succeed first.
     */
    private String mDoctorId;
    private int mPrice;
    private ServiceBean mServiceBean;
    /**
     * mPosition is -1 when the activity was started through the three-argument getStartIntent.
     */
    private int mPosition;

    /**
     * Delegates to the three-argument builder and adds "position", which onSuccess later hands
     * back in the result intent.
     */
    public static Intent getStartIntent(Context context, ServiceBean serviceBean,
                                        String doctorId, int position) {
        Intent intent = getStartIntent(context, serviceBean, doctorId);
        intent.putExtra("position", position);
        return intent;
    }

    /**
     * The extra keys "service", "doctorId" and "position" must match the ones onCreate reads. The
     * ServiceBean goes in as a Serializable extra and comes back through getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, ServiceBean serviceBean, String doctorId) {
        Intent intent = new Intent(context, AddAgencyActivity.class);
        intent.putExtra("service", serviceBean);
        intent.putExtra("doctorId", doctorId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotated view fields are null until this mapping runs, so it must come before
        // setupViewActions and initViewData.
        ViewMappingUtil.mapView(this, this, 2);
        mServiceBean = (ServiceBean) getIntent().getSerializableExtra("service");
        mDoctorId = getIntent().getStringExtra("doctorId");
        mPosition = getIntent().getIntExtra("position", -1);
        initTopbar();
        setupViewActions();
        // initViewData reads mServiceBean, so the extras have to be read before it runs.
        initViewData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is the value onOptionsItemSelected switches on, so the two must change
        // together.
        MenuItem menuItem = menu.add(Menu.NONE, 2, 5,
                getString(R.string.complete));
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.addagency_title));
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewActions() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mPayTypeOfflineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the option that is already selected does nothing. Only an actual switch
                // reruns updatePayType.
                if (!mPayTypeOfflineBtn.isSelected()) {
                    updatePayType(true);
                }
            }
        });
        mPayTypeOnlineBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mPayTypeOnlineBtn.isSelected()) {
                    updatePayType(false);
                }
            }
        });
    }

    private void initViewData() {
        boolean offline = false;
        // A negative reference price means offline. Zero or any positive price counts as online
        // and is pre-filled into the field.
        if (mServiceBean.getRefPriceL() < 0) {
            offline = true;
        }
        updatePayType(offline);
        if (!offline) {
            // The price is cast to int before display, so any fractional part is dropped.
            mPriceEditText.setText(String.valueOf((int) (mServiceBean.getRefPriceL())));
            // Puts the cursor after the pre-filled digits so the user can edit straight away.
            mPriceEditText.setSelection(mPriceEditText.length());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                showAgencyDocDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks the price only in online mode. Empty text or text NumberUtils cannot parse (a null
     * result) shows the input-price toast, and a value of zero or below shows the price-low toast.
     * For example, "  250 " is trimmed and stored as 250. Offline mode always passes.
     */
    private boolean validate() {
        if (mPayTypeOnlineBtn.isSelected()) {
            String price = mPriceEditText.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                ToastUtil.showToast(this, R.string.addagency_input_price);
                return false;
            }
            Integer value = NumberUtils.parseInt(price);
            if (value == null) {
                ToastUtil.showToast(this, R.string.addagency_input_price);
                return false;
            }
            if (value <= 0) {
                ToastUtil.showToast(this, R.string.addagency_price_low);
                return false;
            }
            mPrice = Integer.parseInt(mPriceEditText.getText().toString().trim());
        } else {
            // -1 marks offline payment
            mPrice = -1;
        }
        return true;
    }

    /**
     * Keeps exactly one pay option selected and shows the price row only when online.
     */
    private void updatePayType(boolean offline) {
        mPayTypeOnlineBtn.setSelected(!offline);
        mPayTypeOfflineBtn.setSelected(offline);
        mPriceLayoutView.setVisibility(offline ? View.GONE : View.VISIBLE);
        mPriceLayoutBottomLineView.setVisibility(offline ? View.GONE : View.VISIBLE);
    }

    private void showAgencyDocDialog() {
        new CustomDialog(this)
                .setMessage(getString(R.string.addagency_dialog_message))
                .setPositiveButton(R.string.addagency_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If validate fails, its toast is shown and no request is sent.
                        if (validate()) {
                            agencyDoctor();
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void agencyDoctor() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Sends the service id, the doctor id and mPrice; a price of -1 means offline.
        new ServiceTask().addNewDoctor(this, mServiceBean.getId(), mDoctorId, mPrice,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onStart() {
                        progressDialog.setMessage(getString(R.string.loading));
                        progressDialog.show();
                        // Tapping outside the progress dialog cannot close it while the request
                        // runs.
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        ToastUtil.showToast(AddAgencyActivity.this, R.string.addagency_success);
                        Intent intent = new Intent();
                        // Returns the launch position, or -1 if none was given.
                        intent.putExtra("position", mPosition);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // On failure the screen stays open with the user's input, so the user can
                        // try again.
                        ToastUtil.showToast(AddAgencyActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // onFinish dismisses the progress dialog after either outcome.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
