/*
 * Shows one broker doctor's profile taken from the launching Intent and lets the user switch that
 * doctor into or out of agency for one service. The status button's label and style follow
 * mDoctor's status, where 1 is agency and anything else is stored back as 0. A tap either asks for
 * a positive whole-number price and sends ServiceTask.addAppointmentDoctor, or asks for
 * confirmation and sends unAgencyDoctor or delDoctor depending on the service category. Every
 * successful request sets RESULT_OK and finishes, so the caller can refresh. The "doctor" and
 * "service" extras must be present, since onCreate and the request methods dereference them
 * without null checks.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.BrokerDoctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class BrokerDoctorDetailActivity extends BaseTopActivity{

    @Bind(R.id.avatar)
    ImageView mAvatarImageView;
    @Bind(R.id.name)
    TextView mNameTextView;
    @Bind(R.id.position)
    TextView mPositionTextView;
    @Bind(R.id.department)
    TextView mDepartmenTextView;
    @Bind(R.id.hospital)
    TextView mHospitalTextView;
    @Bind(R.id.specialty)
    TextView mSpecialtyTextView;
    @Bind(R.id.description)
    TextView mDescriptionTextView;
    @Bind(R.id.status_btn)
    Button mStatusBtn;

    /**
     * Status on this object is overwritten by updateStatusView, so later taps branch on the state
     * the button currently shows.
     */
    private BrokerDoctor mDoctor;
    private HashMap<String, String> depMap = new HashMap();
    /**
     * Holds the validated price from the dialog until addAppointmentDoctor sends it.
     */
    private int mPrice;
    private ServiceBean mServiceBean;
    private String mHospitalId;
    private String mDepartmentId;
    /**
     * Read only by goBack, which reports RESULT_OK when this is true.
     */
    private boolean mStatusChanged;

    DisplayImageOptions mDisplayImageOptions;

    /**
     * Passes empty hospital and department ids; addAppointmentDoctor sends them unchanged, the
     * department id as the only element of a set.
     */
    public static Intent getStartIntent(Context context, ServiceBean serviceBean, BrokerDoctor doctor){
        return getStartIntent(context,"","",serviceBean, doctor);
    }

    public static Intent getStartIntent(Context context, String hospitalId, String departmentId, ServiceBean serviceBean, BrokerDoctor doctor){
        Intent intent = new Intent(context, BrokerDoctorDetailActivity.class);
        // These keys must match the reads in onCreate, which casts "doctor" and "service" back
        // from Serializable.
        intent.putExtra("service",serviceBean);
        intent.putExtra("doctor",doctor);
        intent.putExtra("hospitalId",hospitalId);
        intent.putExtra("departmentId",departmentId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDoctor = (BrokerDoctor) getIntent().getSerializableExtra("doctor");
        mServiceBean = (ServiceBean)getIntent().getSerializableExtra("service");
        mHospitalId = getIntent().getStringExtra("hospitalId");
        mDepartmentId = getIntent().getStringExtra("departmentId");
        setContentView(R.layout.broker_doctor_detail);
        setTitleText(R.string.doctor_detail);

        // Round avatar options use R.drawable.avatar for both drawable arguments and a radius of 3
        // dip converted to pixels for this screen's density.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar,R.drawable.avatar,
                LayoutUtil.GetPixelByDIP(this,3));
        // Runs last because it needs both the Intent extras and the display options set above.
        initViewData();
    }

    private void goBack(){
        // Without a change the result is left as it was, which is RESULT_CANCELED unless something
        // set it earlier.
        if (mStatusChanged){
            Intent intent = new Intent();
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    @OnClick({R.id.status_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.status_btn:
                showAgencyOrUnAgencyDialog();
                break;
        }
    }


    private void initViewData(){

        ImageLoaderHelper.getInstance().displayImage(mDoctor.getAvatar(), mAvatarImageView, mDisplayImageOptions);
        mNameTextView.setText(mDoctor.getName());
        mPositionTextView.setText(mDoctor.getPosition());
        mDepartmenTextView.setText(mDoctor.getDepartmentName());
        mHospitalTextView.setText(mDoctor.getHospitalName());
        // TextUtils.isEmpty treats null and "" alike, so either shows the placeholder text instead
        // of a blank field.
        mSpecialtyTextView.setText(TextUtils.isEmpty(mDoctor.getSpecialize())?getString(R.string.doctor_detail_specialty_null):mDoctor.getSpecialize());
        mDescriptionTextView.setText(TextUtils.isEmpty(mDoctor.getDoctorIntro())?getString(R.string.doctor_detail_description_null):mDoctor.getDoctorIntro());
        // Any status other than 1 counts as not agency; for example status 2 is shown and stored
        // as 0.
        updateStatusView(mDoctor.getStatus() == 1);
    }

    /**
     * Writes the status back to mDoctor so the next tap opens the dialog that matches the label:
     * agency shows the un-agency label in outline style, and non-agency shows the agency label on
     * a filled selector.
     */
    private void updateStatusView(boolean isAgency){
        if (isAgency){
            mDoctor.setStatus(1);
            mStatusBtn.setText(R.string.unagency_title);
            mStatusBtn.setBackgroundResource(R.drawable.shape_blue_round_stroke);
            mStatusBtn.setTextColor(getResources().getColor(R.color.text_blue));
        }else{
            mDoctor.setStatus(0);
            mStatusBtn.setText(R.string.agency_title);
            mStatusBtn.setBackgroundResource(R.drawable.selector_blue_r);
            mStatusBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void showAgencyOrUnAgencyDialog(){
        // A doctor not yet in agency needs a price before being added; an agency doctor gets a
        // confirmation before removal.
        if (mDoctor.getStatus() == 0){
            showPriceDialog();
        }else{
            // The doctor's name is put into the message through String.format.
            new CustomDialog(this).setMessage(String.format(getString(R.string.unagency_doctor_message),mDoctor.getName()))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            unAgencyDoctor();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    private void showPriceDialog(){
        final CustomDialog customDialog = new CustomDialog(this);
        customDialog.setTitle(getResources().getString(R.string.add_service_price));
        customDialog.setEditMode(true);
        customDialog.setNegativeButton(R.string.cancel, null);
        customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = customDialog.getEditView();
                String priceStr = editText.getText().toString().trim();
                // Empty text or text NumberUtils.parseInt rejects, such as "12a", gets the format
                // tip; Integer.parseInt below is reached only after that check passes.
                if (TextUtils.isEmpty(priceStr) || NumberUtils.parseInt(priceStr) == null) {
                    ToastUtil.showToast(BrokerDoctorDetailActivity.this, R.string.add_service_price_tips);
                } else if (Integer.parseInt(priceStr) <= 0){
                    ToastUtil.showToast(BrokerDoctorDetailActivity.this,R.string.addagency_price_low);
                }else{
                    mPrice = Integer.parseInt(priceStr);
                    addAppointmentDoctor();
                }
            }
        });
        customDialog.show();

    }

    private void addAppointmentDoctor(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        String templateId;
        // Category 8 sends an empty template id; every other category sends the template id stored
        // in SharedPreferencesManager.
        if (mServiceBean.getCategory() == 8){
            templateId = "";
        }else{
            templateId = SharedPreferencesManager.getInstance(this).getTemplateId();
        }
        // With the three-argument getStartIntent this set holds one empty string, because
        // mDepartmentId came in as "".
        Set<String> departmentIds = new HashSet<>();
        departmentIds.add(mDepartmentId);
        ServiceTask.addAppointmentDoctor(this, templateId, UserManager.getInstance().getUserId(),
                mServiceBean.getCategory(), mPrice, mHospitalId, departmentIds, mDoctor.getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                // Success sets RESULT_OK and closes whether or not mStatusChanged is set.
                ToastUtil.showToast(BrokerDoctorDetailActivity.this,R.string.addagency_success);
                Intent intent = new Intent();
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the activity stays open with the button unchanged, so the user can
                // tap again.
                ToastUtil.showToast(BrokerDoctorDetailActivity.this,bean.getMsg());
            }

            @Override
            public void onFinish() {
                // onFinish dismisses only a dialog that is still showing, so it does nothing if
                // the dialog never appeared or is already gone.
                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // goBack sets any result before super.onBackPressed runs, so the result is in place when
        // the activity closes.
        goBack();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_ADD_AGENCY flips mStatusChanged and shows the doctor as an agency doctor.
        // Two such results cancel each other out for goBack.
        if (requestCode == AppConstants.REQUEST_CODE_ADD_AGENCY && resultCode == RESULT_OK){
            mStatusChanged = !mStatusChanged;
            // The view is always set to agency here, whatever it showed before, while the flag
            // toggles.
            updateStatusView(true);
        }
    }

    private void unAgencyDoctor() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Category 8 goes through unAgencyDoctor with its own waiting text; other categories go
        // through delDoctor. Both send the category as a decimal string, for example 8 becomes
        // "8", and end the same way on success.
        if (mServiceBean.getCategory()==8){
            new ServiceTask().unAgencyDoctor(this, mServiceBean.getCategory()+"", mDoctor.getId(), new AsyncTaskListener<JsonElement>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage(getString(R.string.service_proxy_dele_ing));
                    progressDialog.show();
                    progressDialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onSuccess(JsonElement bean) {
                    ToastUtil.showToast(BrokerDoctorDetailActivity.this, getString(R.string.brokerdoctor_delete));
                    Intent intent = new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                }

                @Override
                public void onFailure(FailureBean bean) {
                    ToastUtil.showToast(BrokerDoctorDetailActivity.this, bean.getMsg());
                }

                @Override
                public void onFinish() {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        }else{
            new ServiceTask().delDoctor(this, String.valueOf(mServiceBean.getCategory()), mDoctor.getId(), new AsyncTaskListener<JsonElement>() {
                @Override
                public void onStart() {
                    progressDialog.setMessage(getString(R.string.unagency_waiting));
                    progressDialog.show();
                    progressDialog.setCanceledOnTouchOutside(false);
                }

                @Override
                public void onSuccess(JsonElement bean) {
                    ToastUtil.showToast(BrokerDoctorDetailActivity.this, getString(R.string.brokerdoctor_delete));
                    Intent intent = new Intent();
                    setResult(RESULT_OK,intent);
                    finish();
                }

                @Override
                public void onFailure(FailureBean bean) {
                    ToastUtil.showToast(BrokerDoctorDetailActivity.this, bean.getMsg());
                }

                @Override
                public void onFinish() {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            });
        }
    }
}
