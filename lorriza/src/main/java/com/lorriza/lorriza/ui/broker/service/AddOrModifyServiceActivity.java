/*
 * Shows a form for creating a service, or editing an existing one, in one of three categories, and
 * sends it to the server. The start intent carries the service to edit (absent when adding) and
 * the category; the category picks the title, labels, hints and which extra rows are visible. For
 * category 1 the user may pick a default service in another screen, which fills the form read-only
 * until unlocked through a confirmation dialog. Saving validates the fields, calls ServiceTask to
 * add or modify, then sets the activity result and shows a dialog whose button closes the screen.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.utils.NumberUtils;

public class AddOrModifyServiceActivity extends BaseTopActivity {

    @Bind(R.id.select_default_service)
    TextView mSelectDefaultServiceTv;
    @Bind(R.id.default_service_layout)
    LinearLayout mDefaultServiceLayout;
    @Bind(R.id.title_label)
    TextView mTitleLabelTv;
    @Bind(R.id.title_edit)
    EditText mTitleEdit;
    @Bind(R.id.descript_label)
    TextView mDescriptLabel;
    @Bind(R.id.description_edit)
    EditText mDescriptionEdit;
    @Bind(R.id.price_edit)
    EditText mPriceEdit;
    @Bind(R.id.label_price)
    TextView mLabelPrice;
    @Bind(R.id.online_price_divider_line)
    ImageView mOnlinePriceDividerLine;
    @Bind(R.id.consultant_service_tips)
    TextView mConsultantServiceTips;
    @Bind(R.id.edit_btn)
    TextView mEditBtn;

    /**
     * Service being edited; null means the screen adds a new one, which decides the title prefix
     * and which ServiceTask call saving uses.
     */
    private ServiceBean mModifyService;
    /**
     * Default service returned by the picker; its id becomes the saved service's template id only
     * while the title and description still match it.
     */
    private ServiceBean mSelectedDefaultServiceBean;
    /**
     * Category 1, 2 or 3 from the caller; a missing extra reads as 1.
     */
    private int mServiceCategory;
    /**
     * Set in initTitle and reused in the reviewing message of the success dialog.
     */
    private String mServiceName;


    /**
     * Pass null as serviceBean to add, and a category of 1, 2 or 3, since only those values set
     * labels and a name. The extra keys must match the ones onCreate reads.
     */
    public static Intent getStartIntent(Context context, ServiceBean serviceBean, int serviceCategory) {
        Intent intent = new Intent(context, AddOrModifyServiceActivity.class);
        intent.putExtra("service", serviceBean);
        intent.putExtra("serviceCategory", serviceCategory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_modify_service);
        // Views must be bound before initViewData and updateViewData write to them.
        ButterKnife.bind(this);

        setMode(2);
        setRightBtnText(R.string.add_service_save);
        setRightBtnTextBlue();

        mModifyService = (ServiceBean) getIntent().getSerializableExtra("service");
        mServiceCategory = getIntent().getIntExtra("serviceCategory", 1);

        initTitle();
        initViewData();

        // In edit mode the stored values fill the form and stay editable.
        if (mModifyService != null) {
            updateViewData(mModifyService, true);
        }

    }

    /**
     * Joins the add or modify prefix with the category name; for example, editing a category 3
     * service gives the modify string followed by the consultant name.
     */
    protected void initTitle() {
        StringBuilder titleSB = new StringBuilder();
        //标题 :新增+名称或修改+名称
        titleSB.append(mModifyService == null ? getString(R.string.add_service_add) : getString(R.string.add_service_modify));

        //名称
        switch (mServiceCategory) {
            case 1:
                mServiceName = getString(R.string.my_service_service);
                break;
            case 2:
                mServiceName = getString(R.string.my_service_drugs);
                break;
            case 3:
                mServiceName = getString(R.string.my_service_consultant);
        }

        titleSB.append(mServiceName);

        setTitleText(titleSB.toString());
    }

    /**
     * Save button handler. Nothing is sent when validation fails, because validateService has
     * already shown the reason. In edit mode the new bean carries no id, so the original service's
     * id is passed separately.
     */
    @Override
    public void clickRightBtn() {
        //保存进行添加新服务或更新服务的操作
        ServiceBean addServiceBean = validateService();
        if (addServiceBean != null) {
            if (mModifyService == null) {
                addService(addServiceBean);
            } else {
                modifyService(mModifyService.getId(), addServiceBean);
            }
        }
    }

    /**
     * Picks labels and hints for the category; any value other than 1 to 3 leaves them null. Only
     * category 1 shows the default service row, and only category 3 shows the consultant tips.
     */
    private void initViewData() {
        //1.标题行数据
        String titleLabel = null;
        String titleHint = null;

        //2.描述行数据
        String descriptionLabel = null;
        String destingHint = null;
        switch (mServiceCategory) {
            case 1:
                titleLabel = getString(R.string.add_service_title);
                titleHint = getString(R.string.add_service_title_tips);
                descriptionLabel = getString(R.string.add_service_description);
                destingHint = getString(R.string.add_service_description_tips);

                break;
            case 2:
                titleLabel = getString(R.string.add_service_drugs_title);
                titleHint = getString(R.string.add_service_drugs_title_tips);
                descriptionLabel = getString(R.string.add_service_drugs_description);
                destingHint = getString(R.string.add_service_drugs_description_tips);
                break;
            case 3:
                titleLabel = getString(R.string.add_service_consultant_title);
                titleHint = getString(R.string.add_service_consultant_title_tips);
                descriptionLabel = getString(R.string.add_service_consultant_description);
                destingHint = getString(R.string.add_service_consultant_description_tips);
                break;
        }

        mTitleLabelTv.setText(titleLabel);
        mTitleEdit.setHint(titleHint);
        mDescriptLabel.setText(descriptionLabel);
        mDescriptionEdit.setHint(destingHint);
        //3. 是否显示默认服务的选择
        //3.1默认服务
        mDefaultServiceLayout.setVisibility(mServiceCategory == 1 ? View.VISIBLE : View.GONE);
        //3.2特殊服务的提醒信息
        mConsultantServiceTips.setVisibility(mServiceCategory == 3 ? View.VISIBLE : View.GONE);

    }

    /**
     * enable governs only the title and description boxes; the price box always stays editable.
     */
    private void updateViewData(ServiceBean serviceBean, boolean enable) {
        mTitleEdit.setText(serviceBean.getTitle());
        mTitleEdit.setEnabled(enable);
        mDescriptionEdit.setText(serviceBean.getDescription());
        mDescriptionEdit.setEnabled(enable);
        // A price of zero or less leaves the box empty so its hint shows; otherwise the int cast
        // is written, e.g. a price of 150 appears as 150.
        mPriceEdit.setText(serviceBean.getRefPriceL() > 0 ? String.valueOf((int) serviceBean.getRefPriceL()) : null);
    }

    /**
     * The view id picks the action; the picker's answer comes back in onActivityResult.
     */
    @OnClick({R.id.select_default_service, R.id.edit_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_default_service:
                startActivityForResult(new Intent(this, SelectDefaultServiceActivity.class), AppConstants.REQUEST_CODE_SELECT_DEFAULT_SERVICE);
                break;

            case R.id.edit_btn:
                //修改默认的服务内容
                showEditTipsDialog();
                break;
        }
    }

    /**
     * Lets a description longer than five lines scroll inside its box: the parent is told not to
     * take over the gesture, and that hold is released when the finger lifts. ACTION_MASK strips
     * the pointer-index bits so the comparison works. Returning false leaves the event to the text
     * box's own handling.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @OnTouch(R.id.description_edit)
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.description_edit) {
            if (mDescriptionEdit.getLineCount() > 5) {
                //让父布局不拦截触摸事件，使输入框可以滚动
                view.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
            }

        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored; a RESULT_OK from the picker is expected to carry the chosen
        // service under the key service.
        if (resultCode ==RESULT_OK) {
            switch (requestCode) {
                case AppConstants.REQUEST_CODE_SELECT_DEFAULT_SERVICE:
                    setDefaultService((ServiceBean) data.getSerializableExtra("service"));
                    break;
            }

        }
    }

    /**
     * Keeps the picked service for the template check in validateService; a later pick replaces
     * it.
     */
    private void setDefaultService(ServiceBean serviceBean) {
        this.mSelectedDefaultServiceBean = serviceBean;
        mEditBtn.setVisibility(View.VISIBLE);
        // A picked default service fills the form read-only, unlike edit mode, unless the fields
        // were already unlocked. The edit button is shown so the user can unlock the fields
        // through the confirmation dialog.
        updateViewData(mSelectedDefaultServiceBean, !mEditBtn.isEnabled());
    }

    /**
     * Checks title, description and price in that order, toasting the first problem and returning
     * null. Text is trimmed, so blank input counts as empty. On success returns a new, unsaved
     * bean for the current broker and category.
     */
    private ServiceBean validateService() {
        ServiceBean serviceBean = null;
        //1.验证Title
        String title = mTitleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showToast(this, R.string.add_service_tips_title_null);
            return null;
        }

        //2.验证Description
        String description = mDescriptionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            ToastUtil.showToast(this, R.string.add_service_tips_description_null);
            return null;
        }

        //3.验证Price
        String priceString = mPriceEdit.getText().toString().trim();
        if (TextUtils.isEmpty(priceString)) {
            ToastUtil.showToast(this, R.string.add_service_tips_price_null);
            return null;
        }

        // A null from NumberUtils.parseInt gets the same message as an empty price; a value of 0
        // or less, e.g. "0", gets the too-low message.
        Integer price = NumberUtils.parseInt(priceString);
        if (price == null) {
            ToastUtil.showToast(this, R.string.add_service_tips_price_null);
            return null;
        }
        if (price <= 0) {
            ToastUtil.showToast(this, R.string.add_service_tips_price_low);
            return null;
        }

        serviceBean = new ServiceBean();

        serviceBean.setTitle(title);
        serviceBean.setDescription(description);
        serviceBean.setBrokerId(UserManager.getInstance().getUserId());
        serviceBean.setRefPriceL(price);
        serviceBean.setCategory(mServiceCategory);
        // The template id is kept only when both texts equal the picked default's exactly; editing
        // either one, even by a character, saves an ordinary service.
        if (mSelectedDefaultServiceBean != null && mSelectedDefaultServiceBean.getTitle().equals(serviceBean.getTitle()) && mSelectedDefaultServiceBean.getDescription().equals(serviceBean.getDescription())) {
            //设置服务的模板ID
            serviceBean.setTemplateId(mSelectedDefaultServiceBean.getId());
        }

        return serviceBean;

    }

    /**
     * The progress dialog opens in onStart and closes in onFinish, and a tap outside cannot
     * dismiss it. A failure only shows the server message, leaving the form open for another try.
     */
    private void addService(ServiceBean serviceBean) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        ServiceTask task = new ServiceTask();
        task.addNewService(this, serviceBean, new AsyncTaskListener<ServiceBean>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.add_service_adding));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(ServiceBean serviceBean) {
                //添加成功的时候，设置返回结果
                Intent data = new Intent();
                data.putExtra("service", serviceBean);
                // The result is set before the dialog so it is returned when the dialog's button
                // finishes the activity.
                setResult(RESULT_OK, data);

                // Status 10 selects the reviewed wording; any other status gives the reviewing
                // wording with the category name.
                boolean reviewed = serviceBean.getStatus() == 10;
                showAddServiceSuccessDialog(reviewed);
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                ToastUtil.showToast(AddOrModifyServiceActivity.this, failureBean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * Same flow as addService, but updates the service with the given id and shows the modify
     * progress text.
     */
    private void modifyService(String serviceId, ServiceBean serviceBean) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        ServiceTask task = new ServiceTask();
        task.modifyService(this, serviceId, serviceBean ,new AsyncTaskListener<ServiceBean>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.modify_service_adding));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(ServiceBean serviceBean) {
                //修改成功的时候，设置返回结果
                Intent data = new Intent();
                data.putExtra("service", serviceBean);
                setResult(RESULT_OK, data);

                boolean reviewed = serviceBean.getStatus() == 10;
                showAddServiceSuccessDialog(reviewed);
            }

            @Override
            public void onFailure(FailureBean failureBean) {
                ToastUtil.showToast(AddOrModifyServiceActivity.this, failureBean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });

    }

    /**
     * On confirm the title and description become editable, with the cursor at the end of the
     * title. The edit button is then disabled and grayed, so later picks through setDefaultService
     * keep the fields editable.
     */
    private void showEditTipsDialog() {
        //设置修改提醒的dialog
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.add_service_edit_tips))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //1.可写状态
                        mTitleEdit.setEnabled(true);
                        mDescriptionEdit.setEnabled(true);
                        mTitleEdit.setSelection(mTitleEdit.length());
                        showSoftInputMethod(mTitleEdit);

                        mEditBtn.setEnabled(false);
                        mEditBtn.setTextColor(getResources().getColor(R.color.text_gray_hint));

                    }
                })
                .show();
    }

    /**
     * Not cancelable, so the only way out is the single button, which finishes the screen and
     * returns the result set before the dialog was shown.
     */
    private void showAddServiceSuccessDialog(boolean ReviewdPass) {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle(getString(R.string.add_service_success_title))
                .setMessage(ReviewdPass ? getString(R.string.add_service_success_reviewed) : String.format(getString(R.string.add_service_success_reviewing), mServiceName))
                .setNeutralButton(ReviewdPass ? R.string.confirm : R.string.get_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //结束界面
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
