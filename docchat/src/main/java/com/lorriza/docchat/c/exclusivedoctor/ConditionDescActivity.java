/*
 * Collects a description of the patient's condition, as typed text plus a list of picture paths,
 * and then opens the order-confirmation screen with the doctor and service details from the start
 * intent. onCreate reads the extras that getStartIntent wrote, sets up the photo picker and the
 * grid adapter, and disables the confirm button. Each change to the text or to the picture list
 * calls checkSubmit, which enables confirm only when both are present. Tapping a picture opens a
 * browser whose result replaces the list, while other grid taps open the picker, whose result
 * arrives through onActivityResult. The activity finishes itself when a finish event is posted on
 * EventBus.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.DoctorDetail;
import com.lorriza.docchat.c.bean.exclusivedoctor.eventbean.EventFinishService;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.ui.BrowsePicturesActivity;
import com.lorriza.docchat.c.ui.account.MessageImgAdapter;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.ScrollGridView;
import com.lorriza.docchat.c.view.photoPicker.PhotoPicker;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConditionDescActivity extends BaseTopActivity {

    @Bind(R.id.et_input_message)
    EditText mInputMessageEt;
    @Bind(R.id.condition_grid_view)
    ScrollGridView mConditionGridView;

    private PhotoPicker mConditionPhotoPicker;

    private MessageImgAdapter conditionImgAdapter;
    @Bind(R.id.rl_confirm)
    RelativeLayout mBottomConfirm;
    /**
     * Holds the trimmed text and starts empty, so checkSubmit treats the message as missing until
     * the user types something.
     */
    private String mInputMessage = new String();

    /**
     * The adapter, the picture browser and the order screen are all handed this same list object,
     * so the code changes it in place rather than replacing it.
     */
    private ArrayList<String> mConditionList = new ArrayList<>();


    private DoctorDetail mDoctor;
    private String mServicePackageDoctorRefId;
    private String mServiceName;
    private String mPrice;

    /**
     * The extra keys written here must match the keys onCreate reads back.
     */
    public static Intent getStartIntent(Context context, DoctorDetail doctor,
                                        String servicePackageDoctorRefId, String serviceName, String price) {
        Intent intent = new Intent(context, ConditionDescActivity.class);
        intent.putExtra("doctor", doctor);
        intent.putExtra("servicePackageDoctorRefId", servicePackageDoctorRefId);
        intent.putExtra("serviceName", serviceName);
        intent.putExtra("price", price);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_desc);
        setMode(MODE_NONE);
        mDoctor = (DoctorDetail) getIntent().getSerializableExtra("doctor");
        mServicePackageDoctorRefId = getIntent().getStringExtra("servicePackageDoctorRefId");
        mServiceName = getIntent().getStringExtra("serviceName");
        mPrice = getIntent().getStringExtra("price");
        initPicker(savedInstanceState);
        // The button starts disabled because the text and the picture list are both empty at this
        // point.
        mBottomConfirm.setEnabled(false);
    }

    private void initPicker(Bundle savedInstanceState) {
        mConditionPhotoPicker = new PhotoPicker(this, savedInstanceState);
        conditionImgAdapter = new MessageImgAdapter(this, mConditionList, true, new MessageImgAdapter.Callback() {
            @Override
            public void call(int position) {
                // The same index is removed from the shown list and from the picker's files to
                // keep the two aligned. checkSubmit then disables confirm if this removed the last
                // picture.
                mConditionList.remove(position);
                conditionImgAdapter.notifyDataSetChanged();
                mConditionPhotoPicker.getPhotoFiles().remove(position);
                checkSubmit();
            }
        });

        // A fully transparent selector, so tapped grid cells show no highlight.
        mConditionGridView.setSelector(new ColorDrawable(0));
        mConditionGridView.setAdapter(conditionImgAdapter);
    }

    @OnItemClick(R.id.condition_grid_view)
    public void onItemMedicineClick(int position) {
        // Only positions inside the list are pictures. With 2 pictures, positions 0 and 1 open the
        // browser and position 2 opens the picker.
        if (position < mConditionList.size()) {
            // REQUEST_PARAM_PHOTO_VIEWPAGER is what onActivityResult uses to recognise the browse
            // result.
            startActivityForResult(BrowsePicturesActivity.getStartActivity(this, mConditionList, position, true), AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER);
        } else {
            mConditionPhotoPicker.show(mConditionList);
        }
    }

    @OnTextChanged(value = R.id.et_input_message, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setMessageChange(CharSequence character) {
        // Trimming makes whitespace-only input count as empty: "  " becomes "" and confirm stays
        // disabled.
        mInputMessage = character.toString().trim();
        checkSubmit();
    }

    @OnClick({R.id.top_skip, R.id.top_back_left, R.id.rl_confirm})
    public void setOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.top_back_left:
                finish();
                break;
            // Skip opens the order screen without the checkSubmit condition, so the text and list
            // may both be empty. Confirm does the same after logging event e_211.
            case R.id.top_skip:
                startActivity(ConfirmOrderActivity.getStartIntent(this, mDoctor,
                        mServicePackageDoctorRefId, mServiceName, mPrice, mInputMessage, mConditionList));
                break;
            case R.id.rl_confirm:
                UmengHelper.onEvent(this, "e_211");
                startActivity(ConfirmOrderActivity.getStartIntent(this, mDoctor,
                        mServicePackageDoctorRefId, mServiceName, mPrice, mInputMessage, mConditionList));
                break;
        }
    }

    private void checkSubmit() {
        // For example, text "ache" with 0 pictures disables confirm, and the same text with 1
        // picture enables it.
        if (StringUtil.isNullOrEmpty(mInputMessage) || mConditionList.size() <= 0) {
            mBottomConfirm.setEnabled(false);
        } else {
            mBottomConfirm.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave the list as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER) {
                // The browser's returned paths replace the whole list in place, so the adapter
                // keeps the list object it was given.
                mConditionList.clear();
                mConditionList.addAll(data.getStringArrayListExtra("img_urls"));
                conditionImgAdapter.notifyDataSetChanged();
                checkSubmit();
            } else {
                // Any other request code is passed to the picker, and its files are copied into
                // the list only when it returns a non-null list.
                mConditionPhotoPicker.onActivityResult(requestCode, resultCode, data);
                if (mConditionPhotoPicker.getPhotoFiles() != null) {
                    mConditionList.clear();
                    mConditionList.addAll(mConditionPhotoPicker.getPhotoFiles());
                    conditionImgAdapter.notifyDataSetChanged();
                }
                // This runs even when the picker returned no files, so the button state always
                // follows the current list.
                checkSubmit();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run again after onStop while the activity is still registered, because
        // unregistering only happens in onDestroy, so the check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void finishActivity(EventFinishService eventFinishService) {
        // A posted event with isFinish false, or a null event, leaves the screen open.
        if (eventFinishService != null && eventFinishService.isFinish())
            finish();
    }
}
