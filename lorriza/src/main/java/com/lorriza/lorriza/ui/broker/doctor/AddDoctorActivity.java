/*
 * Form screen where a broker adds a doctor to a service or edits an existing one. The launching
 * intent decides the mode: with a doctor extra the fields are prefilled and saving updates that
 * doctor, and without one the hospital and department extras are used and saving creates a doctor.
 * The position comes from a pick list, while faculty, sub-faculty and diseases come back from
 * DiseaseDepartmentActivity through onActivityResult. On save, validate checks the form and
 * rebuilds mDoctor from the fields. DoctorTask then sends it, and the saved doctor is returned to
 * the caller under the key doctor before the screen closes.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.BrokerDoctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDoctorActivity extends BaseTopActivity {

    @Bind(R.id.name_edit)
    EditText mNameEditText;
    @Bind(R.id.position_layout)
    View mPositionBtn;
    @Bind(R.id.position)
    TextView mPositionTextView;
    @Bind(R.id.sex)
    RadioGroup mSexRadioGroup;
    @Bind(R.id.hospital)
    TextView mHospitalTextView;
    @Bind(R.id.department)
    TextView mDepartmentTextView;
    @Bind(R.id.treat)
    TextView mTreatBtn;
    @Bind(R.id.disease_layout)
    View mDiseaseLayoutView;
    @Bind(R.id.disease)
    TextView mDiseaseTextView;
    @Bind(R.id.practicing_number)
    EditText mPracticingEditText;
    @Bind(R.id.specialize)
    EditText mSpecializeEditText;
    @Bind(R.id.doctor_intro)
    EditText mDoctorIntroEditText;
    @Bind(R.id.save)
    Button mSaveBtn;

    /**
     * Service the doctor belongs to. It is copied into every doctor that validate builds.
     */
    private String mServiceId;
    /**
     * The doctor passed in for editing, or null when adding. validate replaces it with a new
     * object built from the form.
     */
    private BrokerDoctor mDoctor;

    /**
     * Hospital and department shown on the form. They come from the doctor in edit mode, or from
     * the intent extras when adding.
     */
    private String mHospitalId;
    private String mHospitalName;
    private String mDepartmentId;
    private String mDepartmentName;
    /**
     * The treatment choice, first taken from the edited doctor and replaced as a whole each time a
     * selection comes back. The id and name arrays share index order.
     */
    private String mFacultyId;
    private String mFacultyName;
    private String mSubFacultyId;
    private String mSubFacultyName;
    private String[] mDiseaseId;
    private String[] mDiseaseName;

    private AlertDialog mPositionAlertDialog;
    /**
     * Default choices for the position dialog, replaced by a list stored in
     * SharedPreferencesManager when one exists.
     */
    private String[] mDefaultPositions = new String[]{"医师", "主治医师", "副主任医师", "主任医师"};
    /**
     * Set only in edit mode. While it is empty, save creates a doctor instead of updating one.
     */
    private String mDoctorId;

    /**
     * The extras from hospitalId to departmentName are read only when brokerDoctor is null. In
     * edit mode the doctor's own values are used instead.
     */
    public static Intent getStartIntent(Context from, BrokerDoctor brokerDoctor, String serviceId,
                                        String hospitalId, String hospitalName, String departmentId, String departmentName) {
        Intent intent = new Intent(from, AddDoctorActivity.class);
        intent.putExtra("doctor", brokerDoctor);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("hospitalId", hospitalId);
        intent.putExtra("hospitalName", hospitalName);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departmentName", departmentName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_doctor);
        initTitle();
        // initData must run before initViewData, which reads the fields initData fills.
        initData();
        initPositionSelectDialog();
        initViewData();
    }

    private void initData() {
        mDoctor = (BrokerDoctor) getIntent().getSerializableExtra("doctor");
        mServiceId = getIntent().getStringExtra("serviceId");
        if (mDoctor == null) {
            mHospitalId = getIntent().getStringExtra("hospitalId");
            mHospitalName = getIntent().getStringExtra("hospitalName");
            mDepartmentId = getIntent().getStringExtra("departmentId");
            mDepartmentName = getIntent().getStringExtra("departmentName");
        } else {
            // mDoctorId is set only here. That is what keeps the screen in edit mode after
            // validate has replaced mDoctor.
            mDoctorId = mDoctor.getId();
            mHospitalId = mDoctor.getHospitalId();
            mHospitalName = mDoctor.getHospitalName();
            mDepartmentId = mDoctor.getDepartmentId();
            mDepartmentName = mDoctor.getDepartmentName();
        }
    }

    protected void initTitle() {
        if (mDoctor == null) {
            setTitleText(getString(R.string.add_doctor_title));
        } else {
            setTitleText(getString(R.string.add_doctor_edit_title));
        }
    }

    private void initViewData() {
        mHospitalTextView.setText(mHospitalName);
        mDepartmentTextView.setText(mDepartmentName);
        if (mDoctor != null) {
            mFacultyId = mDoctor.getFacultyId();
            mSubFacultyId = mDoctor.getSubFacultyId();
            mDiseaseId = mDoctor.getDiseaseId();
            mFacultyName = mDoctor.getFacultyName();
            mSubFacultyName = mDoctor.getSubFacultyName();
            mDiseaseName = mDoctor.getDiseaseName();
            // A sex value of 1 checks the woman button. Any other value leaves the group as the
            // layout sets it.
            if (mDoctor.getSex() == 1) {
                mSexRadioGroup.check(R.id.sex_woman);
            }
            mNameEditText.setText(mDoctor.getName());
            mPositionTextView.setText(mDoctor.getPosition());
            mDiseaseTextView.setText(getTreatDisease(mDoctor.getFacultyName(),
                    mDoctor.getSubFacultyName(), mDoctor.getDiseaseName()));
            // The disease row is shown once there is a selection to display.
            mDiseaseLayoutView.setVisibility(View.VISIBLE);
            mPracticingEditText.setText(mDoctor.getPracticingNumber());
            mSpecializeEditText.setText(mDoctor.getSpecialize());
            mDoctorIntroEditText.setText(mDoctor.getDoctorIntro());
        }
    }

    private void initPositionSelectDialog() {
        // A stored position list replaces the defaults before the dialog is built, because
        // setItems takes the array as it is at that moment.
        if (SharedPreferencesManager.getInstance(this).getPosition() != null) {
            mDefaultPositions = SharedPreferencesManager.getInstance(this).getPosition();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.add_doctor_select_position))
                .setItems(mDefaultPositions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same array the dialog was built from, so the chosen
                        // title is copied into the form.
                        mPositionTextView.setText(mDefaultPositions[which]);
                    }
                });
        mPositionAlertDialog = builder.create();
    }

    @OnClick({
            R.id.save,
            R.id.position_layout,
            R.id.treat
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                if (validate()) {
                    // An empty mDoctorId means adding. validate has just rebuilt mDoctor, so
                    // either request carries the form's current values.
                    if (TextUtils.isEmpty(mDoctorId)) {
                        addNewDoctor(mDoctor);
                    } else {
                        updateDoctor(mDoctorId, mDoctor);
                    }
                }
                break;
            case R.id.position_layout:
                // The dialog is built once in onCreate and reused on every tap.
                mPositionAlertDialog.show();
                break;
            case R.id.treat:
                Intent intent = new Intent(this, DiseaseDepartmentActivity.class);
                // REQUEST_CODE_DISEASE is matched in onActivityResult to take the faculty,
                // sub-faculty and disease choice.
                startActivityForResult(intent, AppConstants.REQUEST_CODE_DISEASE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_CODE_DISEASE) {
                // Each map entry gives one disease id and its name. Both lists are filled in the
                // same loop, so index i of mDiseaseId and mDiseaseName refers to the same disease,
                // although HashMap iteration does not keep the order in which diseases were
                // picked.
                HashMap<String, String> diseaseMap = (HashMap<String, String>) data.getSerializableExtra("diseaseMap");
                List<String> diseaseIdList = new ArrayList<>();
                List<String> diseaseNameList = new ArrayList<>();
                for (Map.Entry<String, String> entry : diseaseMap.entrySet()) {
                    String id = entry.getKey().toString();
                    String name = entry.getValue().toString();
                    diseaseIdList.add(id);
                    diseaseNameList.add(name);
                }
                // The new selection replaces any earlier one, including the one from the doctor
                // being edited.
                mFacultyId = data.getStringExtra("facultyId");
                mSubFacultyId = data.getStringExtra("subFacultyId");
                mDiseaseId = diseaseIdList.toArray(new String[diseaseIdList.size()]);
                mFacultyName = data.getStringExtra("facultyName");
                mSubFacultyName = data.getStringExtra("subFacultyName");
                mDiseaseName = diseaseNameList.toArray(new String[diseaseNameList.size()]);
                mDiseaseTextView.setText(getTreatDisease(mFacultyName, mSubFacultyName, mDiseaseName));
                mDiseaseLayoutView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Checks the name, then the position, then the treatment, and shows a toast for the first one
     * that is empty, returning false without touching mDoctor. Only when all three are present
     * does it build a fresh BrokerDoctor from the form, overwrite mDoctor and return true.
     */
    private boolean validate() {
        boolean validateSuccess = false;

        String name = mNameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, R.string.add_doctor_error_name);
        } else {
            String position = mPositionTextView.getText().toString().trim();
            if (TextUtils.isEmpty(position)) {
                ToastUtil.showToast(this, R.string.add_doctor_error_position);
            } else {
                String disease = mDiseaseTextView.getText().toString().trim();
                // The treatment text is filled only after a selection or when editing, so an empty
                // text means none was made.
                if (TextUtils.isEmpty(disease)) {
                    ToastUtil.showToast(this, R.string.add_doctor_error_treat);
                } else {
                    // Sex is sent as 0 unless the woman button is checked, which gives 1, matching
                    // how initViewData reads it back.
                    int sex = 0;
                    int selectedId = mSexRadioGroup.getCheckedRadioButtonId();
                    if (selectedId == R.id.sex_woman) {
                        sex = 1;
                    }
                    // These three fields are optional and may be sent as empty strings.
                    String practicingNumber = mPracticingEditText.getText().toString().trim();
                    String specialize = mSpecializeEditText.getText().toString().trim();
                    String doctorIntro = mDoctorIntroEditText.getText().toString().trim();

                    mDoctor = new BrokerDoctor();
                    // The broker is the logged-in user, not the one stored on an edited doctor.
                    mDoctor.setBrokerId(UserManager.getInstance().getUserId());
                    mDoctor.setServiceId(mServiceId);
                    mDoctor.setName(name);
                    mDoctor.setPosition(position);
                    mDoctor.setSex(sex);
                    mDoctor.setSpecialize(specialize);
                    mDoctor.setPracticingNumber(practicingNumber);
                    mDoctor.setDoctorIntro(doctorIntro);
                    mDoctor.setHospitalId(mHospitalId);
                    mDoctor.setHospitalName(mHospitalName);
                    mDoctor.setDepartmentId(mDepartmentId);
                    mDoctor.setDepartmentName(mDepartmentName);

                    mDoctor.setFacultyId(mFacultyId);
                    mDoctor.setSubFacultyId(mSubFacultyId);
                    mDoctor.setDiseaseId(mDiseaseId);
                    mDoctor.setFacultyName(mFacultyName);
                    mDoctor.setSubFacultyName(mSubFacultyName);
                    mDoctor.setDiseaseName(mDiseaseName);

                    validateSuccess = true;
                }
            }
        }

        return validateSuccess;
    }

    /**
     * Builds faculty-subFaculty-disease1/disease2. For faculty A, sub-faculty B and diseases x and
     * y, the builder holds A-B-x/y/ and the last character is dropped, giving A-B-x/y. With a null
     * or empty disease array, A-B- becomes A-B.
     */
    private String getTreatDisease(String facultyName, String subFacultyName, String[] disease) {
        StringBuilder diseaseSB = new StringBuilder();
        diseaseSB.append(facultyName).append("-").append(subFacultyName).append("-");
        if (disease != null) {
            for (String str : disease) {
                diseaseSB.append(str).append("/");
            }
        }
        // Removes the trailing slash, or the trailing dash when no diseases were appended.
        diseaseSB.deleteCharAt(diseaseSB.length() - 1);
        return diseaseSB.toString();
    }

    private void addNewDoctor(BrokerDoctor doctor) {
        // Save stays disabled until onFinish, so repeated taps cannot send the same doctor twice
        // while the request runs.
        mSaveBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new DoctorTask().addNewDoctor(this, doctor, new AsyncTaskListener<BrokerDoctor>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.add_doctor_adding));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(BrokerDoctor data) {
                // The saved doctor as returned by the request goes back to the caller under doctor
                // with RESULT_OK, and the screen closes.
                Intent intent = new Intent();
                intent.putExtra("doctor", data);
                setResult(Activity.RESULT_OK, intent);
                ToastUtil.showToast(AddDoctorActivity.this, R.string.add_doctor_add_success);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the form stays open with its input, so the user can try again.
                ToastUtil.showToast(AddDoctorActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                // Re-enables save for another attempt and hides the progress dialog if it is
                // showing.
                mSaveBtn.setEnabled(true);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private void updateDoctor(String doctorId, BrokerDoctor doctor) {
        // Same flow as addNewDoctor, except the request names the doctor by doctorId and shows the
        // update messages.
        mSaveBtn.setEnabled(false);
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new DoctorTask().updateDoctor(this, doctorId, doctor, new AsyncTaskListener<BrokerDoctor>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.add_doctor_updating));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(BrokerDoctor data) {
                Intent intent = new Intent();
                intent.putExtra("doctor", data);
                setResult(Activity.RESULT_OK, intent);
                ToastUtil.showToast(AddDoctorActivity.this, R.string.add_doctor_update_success);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(AddDoctorActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                mSaveBtn.setEnabled(true);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
