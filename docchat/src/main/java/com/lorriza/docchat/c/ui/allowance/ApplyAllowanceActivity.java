/*
 * Lets the user apply for a medicine allowance. It shows the medicine, its unit price and a
 * running total, and it collects a quantity, a purchase channel, agreement consent, and two photo
 * sets (certificates and medicine). onCreate runs initData before initPicker, because the picker
 * setup reads the re-apply flag and allowance that initData takes from the intent. Input changes
 * call checkConfirm, which enables submit only when every input is present. Submitting checks the
 * quantity range, uploads new local photo files, adds the already-uploaded images on a re-apply,
 * and sends everything through AccountTask. Success posts EventMedicineFinish and closes the
 * screen after one second.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.qiniu.utils.QiniuException;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.AllowanceBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyMedicineBean;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.common.UploadPhotoHelper;
import com.lorriza.docchat.c.eventbean.EventMedicineFinish;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.BrowsePicturesActivity;
import com.lorriza.docchat.c.ui.WebViewActivity;
import com.lorriza.docchat.c.ui.account.MessageImgAdapter;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.ScrollGridView;
import com.lorriza.docchat.c.view.photoPicker.PhonePicker;
import com.lorriza.docchat.c.view.photoPicker.PhotoPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ApplyAllowanceActivity extends BaseTopActivity {

    @Bind(R.id.iv_allowance_medicine_pic)
    ImageView mMedicinePic;
    @Bind(R.id.tv_allowance_medicine_name)
    TextView mMedicineName;
    @Bind(R.id.tv_allowance_medicine_price)
    TextView mMedicinePrice;
    @Bind(R.id.tv_all_allow)
    TextView mMedicineAll;
    @Bind(R.id.et_num)
    EditText mMedicineNumEt;
    @Bind(R.id.iv_member_ship_access)
    ImageView mMemberAccess;
    @Bind(R.id.tv_submit)
    TextView mSubmitBtn;
    @Bind(R.id.tv_member_ship)
    TextView mMemberShip;
    @Bind(R.id.certificate_grid_view)
    ScrollGridView mCertificateGridView;
    @Bind(R.id.medicine_grid_view)
    ScrollGridView mMedicineGridView;
    @Bind(R.id.tv_buy_channel)
    TextView mBuyChannelTv;

    private DisplayImageOptions options;

    private ZlyMedicineBean mZlyMedicineBean;
    /**
     * Consent starts out given; each tap on mMemberAccess flips it and redraws the check image.
     */
    private boolean mIsAccessAgreement = true;
    private PhonePicker phonePicker;
    /**
     * Keys returned by the photo uploads; both lists are cleared at the start of each submit.
     */
    private ArrayList<String> mNewCertificateList = new ArrayList<>();
    private ArrayList<String> mNewMedicineList = new ArrayList<>();
    /**
     * Quantity used for the total and for submission. setNumChange keeps it in step with the edit
     * text.
     */
    private int mMedicineNum = 1;
    private float mMedicineUnitPrice;
    private Dialog mDialog;
    private Dialog showDialog;
    private boolean mIsReApply;
    /**
     * mCertificateList and mMedicineList are the adapter-backed lists shown in the grids and hold
     * local paths or server image entries. The mRe lists collect server entries reused on a
     * re-apply, and the mReTemp lists hold the allowance's original entries used to seed the
     * pickers.
     */
    private ArrayList<String> mCertificateList = new ArrayList<>();
    private ArrayList<String> mReCertificateList = new ArrayList<>();
    private ArrayList<String> mReTempCertificateList = new ArrayList<>();
    private ArrayList<String> mMedicineList = new ArrayList<>();
    private ArrayList<String> mReMedicineList = new ArrayList<>();
    private ArrayList<String> mReTempMedicineList = new ArrayList<>();
    /**
     * Count of upload successes for each photo set. Submission fires once both counters equal
     * their file counts.
     */
    private volatile int mUploadedCerPhotoImage;
    private volatile int mUploadedMedPhotoImage;
    private AllowanceBean mAllowanceBean;
    private PhotoPicker mCertifiatePhotoPicker;
    private PhotoPicker mMedicinePhotoPicker;
    /**
     * Records which picker was opened last, true for certificates, so onActivityResult sends an
     * unrecognised result to that picker.
     */
    private boolean mClickFirst;
    private MessageImgAdapter certifiateImgAdapter;
    private MessageImgAdapter medicineImgAdapter;
    private Dialog successDialog;
    /**
     * Channel name and id come from ChooseChannelActivity. Both must be non-empty for checkConfirm
     * to enable submit.
     */
    private String mBuyChannel;
    private String mBuyChannelId;
    private String mSecondServicePhone;
    private ArrayList<String> mPhoneNums;

    /**
     * Starts a new application. re_apply is absent, so initData reads it as false and takes the
     * starting count from the medicine's least count.
     */
    public static Intent getStartIntent(Context context, ZlyMedicineBean zlyMedicineBean, String assitPhoneNum) {
        Intent intent = new Intent(context, ApplyAllowanceActivity.class);
        intent.putExtra("allowance_medicine", zlyMedicineBean);
        intent.putExtra("phoneNum", assitPhoneNum);
        return intent;
    }

    /**
     * Starts a re-application. The allowance supplies the previous count, images and fallback plan
     * id, so it should be non-null when isReapply is true.
     */
    public static Intent getStartIntent(Context context, ZlyMedicineBean zlyMedicineBean, AllowanceBean allowanceBean, boolean isReapply) {
        Intent intent = new Intent(context, ApplyAllowanceActivity.class);
        intent.putExtra("allowance_medicine", zlyMedicineBean);
        intent.putExtra("allowance", allowanceBean);
        intent.putExtra("re_apply", isReapply);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_allowance);
        setMode(MODE_LEFT_CENTER_RIGHT);
        setTopRightBg(R.drawable.phone_white);

        setTitleText(R.string.apply_allowance);
        setLicenceAction();
        // initData must come first, since initPicker depends on mIsReApply and mAllowanceBean
        // being set.
        initData();
        initPicker(savedInstanceState);
    }

    private void initPicker(Bundle savedInstanceState) {
        // On a re-apply the shown lists are copies of the allowance's images. The temp lists keep
        // the allowance's own lists for seeding the pickers and matching at upload time.
        if (mIsReApply && mAllowanceBean != null) {
            mCertificateList = new ArrayList<>(mAllowanceBean.getReimburseImgs());
            mReTempCertificateList = mAllowanceBean.getReimburseImgs();
            mMedicineList = new ArrayList<>(mAllowanceBean.getDrugImgs());
            mReTempMedicineList = mAllowanceBean.getDrugImgs();
            checkConfirm();
        }

        mCertifiatePhotoPicker = new PhotoPicker(this, savedInstanceState);
        // Each adapter's delete callback removes the same index from the shown list and from the
        // picker's file list. This works only while the two lists stay index-aligned, which the
        // addAll seeding below sets up.
        certifiateImgAdapter = new MessageImgAdapter(this, mCertificateList, true, new MessageImgAdapter.Callback() {

            @Override
            public void call(int position) {
                mCertificateList.remove(position);
                certifiateImgAdapter.notifyDataSetChanged();

                mCertifiatePhotoPicker.getPhotoFiles().remove(position);
                checkConfirm();
            }
        });
        // The seed matches mCertificateList entry for entry, so position n in the grid and in the
        // picker refer to the same image.
        mCertifiatePhotoPicker.getPhotoFiles().addAll(mReTempCertificateList);
        mCertificateGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mCertificateGridView.setAdapter(certifiateImgAdapter);

        mMedicinePhotoPicker = new PhotoPicker(this, savedInstanceState);
        medicineImgAdapter = new MessageImgAdapter(this, mMedicineList, true, new MessageImgAdapter.Callback() {

            @Override
            public void call(int position) {
                mMedicineList.remove(position);

                mMedicinePhotoPicker.getPhotoFiles().remove(position);

                medicineImgAdapter.notifyDataSetChanged();
                checkConfirm();

            }
        });
        mMedicinePhotoPicker.getPhotoFiles().addAll(mReTempMedicineList);
        mMedicineGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mMedicineGridView.setAdapter(medicineImgAdapter);
    }

    private void initData() {
        mZlyMedicineBean = (ZlyMedicineBean) getIntent().getSerializableExtra("allowance_medicine");
        mAllowanceBean = (AllowanceBean) getIntent().getSerializableExtra("allowance");
        mSecondServicePhone = getIntent().getStringExtra("phoneNum");
        mIsReApply = getIntent().getBooleanExtra("re_apply", false);

        if (mZlyMedicineBean != null) {
            options = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.pic_default_medicine);
            // A medicine with no images gets an empty URI, which leaves the default medicine
            // drawable set in the options.
            ImageLoaderHelper.getInstance().displayImage(mZlyMedicineBean.getImages().size() > 0
                            ?
                            mZlyMedicineBean.getImages().get(0)

                            : "",
                    mMedicinePic,
                    options);
            mMedicineName.setText(mZlyMedicineBean.getName());
            mMedicinePrice.setText(" ￥" + NumberUtils.formmatMoney(mZlyMedicineBean.getReimbursePrice()));

            // The count is written into the edit text, and the total is the unit price times that
            // count. For example, a price of 12.5 and a count of 3 gives 37.5.
            if (mIsReApply) {
                mMedicineNumEt.setText(mAllowanceBean.getReimburseCount() + "");
                mMedicineNum = mAllowanceBean.getReimburseCount();
                mMedicineAll.setText(" ￥" + NumberUtils.formmatMoney(
                        mZlyMedicineBean.getReimbursePrice() * mMedicineNum));
                checkConfirm();
            } else {
                mMedicineNumEt.setText(mZlyMedicineBean.getLeastCount() + "");
                mMedicineNum = mZlyMedicineBean.getLeastCount();
                // The new-application total is computed from the text just set, which is the least
                // count.
                mMedicineAll.setText(" ￥" + NumberUtils.formmatMoney(
                        mZlyMedicineBean.getReimbursePrice() * Integer.valueOf(mMedicineNumEt.getText().toString())));

            }
            // Kept so setNumChange can recompute the total without reading the bean again.
            mMedicineUnitPrice = mZlyMedicineBean.getReimbursePrice();

            initCallPhoneList();
        }
    }

    @OnItemClick(R.id.certificate_grid_view)
    public void onItemCertificateClick(final int position) {
        // Any position past the last image opens the picker instead of the viewer. The viewer's
        // result comes back as REQUEST_PARAM_PHOTO_VIEWPAGER.
        if (position < mCertificateList.size()) {
            startActivityForResult(BrowsePicturesActivity.getStartActivity(this, mCertificateList, position, true), AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER);
        } else {
            // Marks the certificate picker as the one whose result onActivityResult should take.
            mClickFirst = true;
            mCertifiatePhotoPicker.show(mCertificateList);
        }
    }

    @OnItemClick(R.id.medicine_grid_view)
    public void onItemMedicineClick(final int position) {
        if (position < mMedicineList.size()) {
            // The viewer's result comes back as REQUEST_PARAM_PHOTO_VIEWPAGER_other, which replaces
            // the medicine list with the URLs it returns.
            startActivityForResult(BrowsePicturesActivity.getStartActivity(this, mMedicineList, position, true), AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER_other);
        } else {
            mClickFirst = false;
            mMedicinePhotoPicker.show(mMedicineList);
        }
    }

    private void setLicenceAction() {
        String promote = getString(R.string.apply_licence_click);
        int promoteLength = promote.length();
        // A space is added at the end, and the clickable span runs from the end of the prompt to
        // just before that space. So only the licence title opens the web view, drawn in title
        // blue with no underline.
        String promoteWithItem = promote + getString(R.string.apply_licence_new) + " ";
        SpannableString sp = new SpannableString(promoteWithItem);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.title_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                startActivity(WebViewActivity.getStartIntent(ApplyAllowanceActivity.this, getString(R.string.apply_licence_new),                                                             APIConstant.WEB_URL_ALLLY_LICENCE));
            }
        }, promoteLength, promoteWithItem.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mMemberShip.setText(sp);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        mMemberShip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick({R.id.tv_num_add, R.id.tv_num_sub,R.id.iv_to_see_certificate,R.id.iv_to_see_medicine,
            R.id.rl_choose_channel, R.id.iv_member_ship_access, R.id.tv_submit})
    public void setOnClickListener(View v) {
        // Every bound click lands here and is told apart by view id.
        switch (v.getId()) {
            case R.id.tv_num_add:
                changeNum(true);
                break;
            case R.id.tv_num_sub:
                changeNum(false);
                break;
            case R.id.iv_to_see_certificate:
                showSchematicDialog(true);
                break;
            case R.id.iv_to_see_medicine:
                showSchematicDialog(false);
                break;
            case R.id.rl_choose_channel:
                // The channel list is filtered by the city saved in preferences. The result comes
                // back under REQUEST_PARAM_BUY_CHANNEL.
                startActivityForResult(ChooseChannelActivity.getStartIntent(this,
                        SharedPreferencesManager.getInstance().getAllowMedicineNewCity()), AppConstants.REQUEST_PARAM_BUY_CHANNEL);
                break;
            case R.id.iv_member_ship_access:
                changeAgreementAccess();
                break;
            case R.id.tv_submit:
                UmengHelper.onEvent(this, "e_107");
                startApply();
                break;
        }
    }

    private void startApply(){
        // For example, with a least count of 2 and a max of 10, a count of 11 or 1 shows a toast
        // and nothing uploads. Only a count from 2 to 10 goes on to the upload.
        if (mMedicineNum > mZlyMedicineBean.getMaxCount()){
            ToastUtil.showToast(this, "补贴最大数量为" + mZlyMedicineBean.getMaxCount());
        } else if (mMedicineNum < mZlyMedicineBean.getLeastCount()){
            ToastUtil.showToast(this, "补贴最低数量为" + mZlyMedicineBean.getLeastCount());
        } else {
            upLoadFiles(mCertificateList,mMedicineList);
        }
    }

    @Override
    public void clickRightBtn() {
        super.clickRightBtn();
        UmengHelper.onEvent(this, "e_106");
        // Lists the numbers collected in initCallPhoneList: the passed-in assistant number first,
        // then the stored one, each only if non-empty.
        phonePicker.show();
    }

    private void initCallPhoneList() {
        mPhoneNums = new ArrayList<>();
        if (!StringUtil.isNullOrEmpty(mSecondServicePhone)) {
            mPhoneNums.add(mSecondServicePhone);
        }
        if (!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getAllowMedicinePhone())) {
            mPhoneNums.add(SharedPreferencesManager.getInstance().getAllowMedicinePhone());
        }
        phonePicker = new PhonePicker(ApplyAllowanceActivity.this, mPhoneNums);
    }       
    
    private void changeNum(boolean isAdd) {
        if (isAdd) {
            // Only the text is changed here. The text watcher then calls setNumChange, which
            // updates mMedicineNum and the total.
            mMedicineNumEt.setText((mMedicineNum + 1) + "");
        } else {
            // Subtracting stops at 0, so the buttons never produce a negative count. For example,
            // 1 goes to 0, and a further tap does nothing.
            if (mMedicineNum <= 0) {
                return;
            }
            mMedicineNumEt.setText((mMedicineNum - 1) + "");
        }
        // Setting text moves the cursor to the start, so it is put back after the last digit.
        mMedicineNumEt.setSelection(mMedicineNumEt.getText().length());
    }

    private void changeAgreementAccess() {
        if (mIsAccessAgreement) {
            mIsAccessAgreement = false;
            mMemberAccess.setImageDrawable(getResources().getDrawable(R.drawable.sel_access_no));
        } else {
            mIsAccessAgreement = true;
            mMemberAccess.setImageDrawable(getResources().getDrawable(R.drawable.sel_sel));
        }
        checkConfirm();
    }

    @OnTextChanged(value = R.id.et_num, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setNumChange(CharSequence character) {
        // Cleared text disables submit directly and leaves mMedicineNum and the total at their
        // last values.
        if (StringUtil.isNullOrEmpty(character.toString().trim())) {
            mSubmitBtn.setEnabled(false);
        } else {
            checkConfirm();
            // At most 8 digits are parsed, since 99,999,999 fits in an int. Longer text still runs
            // checkConfirm but leaves the count and total unchanged.
            if (character.toString().trim().length() <= 8) {
                mMedicineNum = Integer.parseInt(character.toString().trim());
                mMedicineAll.setText("¥ " + NumberUtils.formmatMoney(mMedicineNum * mMedicineUnitPrice));
            }
        }
    }

    private void checkConfirm() {
        // Submit requires consent, at least one image in each set, non-empty count text, and both
        // a channel name and id.
        boolean b = (mIsAccessAgreement && mCertificateList.size() > 0 && mMedicineList.size() > 0)
                && (!StringUtil.isNullOrEmpty(mMedicineNumEt.getText().toString()))
                && (!StringUtil.isNullOrEmpty(mBuyChannel) && !StringUtil.isNullOrEmpty(mBuyChannelId));

        if (b) {
            mSubmitBtn.setEnabled(true);
        } else {
            mSubmitBtn.setEnabled(false);
        }
    }

    private void showSchematicDialog(boolean isCertificate) {
        showDialog = new Dialog(this, R.style.loading_dialog);
        showDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showDialog.setCancelable(true);
        // 得到加载view
        View view = LayoutInflater.from(this).inflate(R.layout.show_apply_phone_dialog, null);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_info);
        ViewGroup.LayoutParams para = linearLayout.getLayoutParams();
        // For example, on a 1080 px wide screen at density 3, 40 dp is 120 px. The width is then
        // 960 px and the height 960 / 1.12, which is 857 px after truncation.
        para.width = getScreenWidth() - ToolUtils.dp2px(this, 40);
        para.height = (int) ((getScreenWidth() - ToolUtils.dp2px(this, 40)) / 1.12);
        linearLayout.setLayoutParams(para);

        TextView textView = (TextView) view.findViewById(R.id.tv_show_type);
        ImageView iv_drug_certificate = (ImageView) view.findViewById(R.id.iv_drug_certificate);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_cancle_tip);
        if (isCertificate) {
            textView.setText(R.string.apply_certificate_phono_tip);
            iv_drug_certificate.setImageDrawable(getResources().getDrawable(R.drawable.listpic_sample));
        } else {
            textView.setText(R.string.apply_medicine_phono_tip);
            iv_drug_certificate.setImageDrawable(getResources().getDrawable(R.drawable.drugpic_sample));
        }

        showDialog.setContentView(view);
        showDialog.setCanceledOnTouchOutside(false);
        // The dialog window is made full screen; the sized info block sits inside it.
        WindowManager.LayoutParams params = showDialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels;
        showDialog.getWindow().setAttributes(params);
        showDialog.show();
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == AppConstants.REQUEST_PARAM_BUY_CHANNEL) {
                // The channel extras are read as CharSequence and cast to String.
                String name = (String) data.getCharSequenceExtra("channel");
                mBuyChannelId = (String) data.getCharSequenceExtra("channelId");
                mBuyChannelTv.setText(name);
                mBuyChannel = name;
                checkConfirm();
            } else if (requestCode == AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER) {
                // The viewer returns the remaining image URLs, which replace the shown certificate
                // list.
                mCertificateList.clear();
                mCertificateList.addAll(data.getStringArrayListExtra("img_urls"));
                certifiateImgAdapter.notifyDataSetChanged();
                checkConfirm();
            } else if (requestCode == AppConstants.REQUEST_PARAM_PHOTO_VIEWPAGER_other) {
                mMedicineList.clear();
                mMedicineList.addAll(data.getStringArrayListExtra("img_urls"));
                medicineImgAdapter.notifyDataSetChanged();
                checkConfirm();
            } else {
                // Any other request code is taken to be a photo pick. The shown list is rebuilt
                // from that picker's file list, which keeps the two aligned for the delete
                // callbacks.
                if (mClickFirst) {
                    mCertifiatePhotoPicker.onActivityResult(requestCode, resultCode, data);
                    if (mCertifiatePhotoPicker.getPhotoFiles() != null) {
                        mCertificateList.clear();
                        mCertificateList.addAll(mCertifiatePhotoPicker.getPhotoFiles());
                        certifiateImgAdapter.notifyDataSetChanged();
                    }
                } else {
                    mMedicinePhotoPicker.onActivityResult(requestCode, resultCode, data);
                    if (mMedicinePhotoPicker.getPhotoFiles() != null) {
                        mMedicineList.clear();
                        mMedicineList.addAll(mMedicinePhotoPicker.getPhotoFiles());
                        medicineImgAdapter.notifyDataSetChanged();
                    }
                }

                checkConfirm();
            }
        }
    }

    private void upLoadFiles(ArrayList<String> certificateList, ArrayList<String> medicineList) {
        mNewCertificateList.clear();
        mNewMedicineList.clear();
        // Counters and key lists are reset on every submit, so a retry after a failed upload
        // starts from zero.
        mUploadedCerPhotoImage = 0;
        mUploadedMedPhotoImage = 0;

        List<File> certificateUpLoadFiles = new ArrayList<>();
        List<File> medicineUpLoadFiles = new ArrayList<>();
        // On a re-apply, entries equal to one of the allowance's server images are removed from
        // the lists passed in. These are the shown lists themselves, and each removed entry is
        // kept in the mRe lists to be sent again without uploading.
        if (mIsReApply && mAllowanceBean != null) {
            for (Iterator<String> iterator = certificateList.iterator(); iterator.hasNext(); ) {
                String tempUrl = iterator.next();
                for (int i = 0; i < mAllowanceBean.getReimburseImgs().size(); i++) {
                    if (tempUrl.equals(mAllowanceBean.getReimburseImgs().get(i))) {
                        iterator.remove();
                        mReCertificateList.add(tempUrl);
                    }
                }
            }

            for (Iterator<String> iterator = medicineList.iterator(); iterator.hasNext(); ) {
                String tempUrl = iterator.next();
                for (int i = 0; i < mAllowanceBean.getDrugImgs().size(); i++) {
                    if (tempUrl.equals(mAllowanceBean.getDrugImgs().get(i))) {
                        iterator.remove();
                        mReMedicineList.add(tempUrl);
                    }
                }
            }
        }

        if (certificateList.size() > 0) {
            for (String filePath : certificateList) {
                File file = new File(filePath);
                // Only paths naming an existing local file are uploaded. Any other remaining entry
                // is dropped from the submission.
                if (file.exists()) {
                    certificateUpLoadFiles.add(file);
                }
            }
        }

        if (medicineList.size() > 0) {
            for (String filePath : medicineList) {
                File file = new File(filePath);
                if (file.exists()) {
                    medicineUpLoadFiles.add(file);
                }
            }
        }
        upLoadPhotos(certificateUpLoadFiles, medicineUpLoadFiles);
    }

    private void upLoadPhotos(final List<File> certificateFilePaths, final List<File> medicineFilePaths) {
        mDialog = ToolUtils.showLoadingDialog(this, "加载中...");
        // With no new files, nothing is uploaded and only the reused server images are submitted.
        if (certificateFilePaths.size() < 1 && medicineFilePaths.size() < 1) {
            upLoadPhotosToOurService(mReCertificateList, mReMedicineList);
        } else {
            if (certificateFilePaths.size() > 0) {
                UploadPhotoHelper.uploadphotos(SharedPreferencesManager.getInstance().getCdn().getToken(), IO.UNDEFINED_KEY,
                        certificateFilePaths, new PutExtra(), new JSONObjectRet() {
                            @Override
                            public void onProcess(long current, long total) {
                            }

                            @Override
                            public void onSuccess(JSONObject obj) {
                                // The submit check runs on each success. An empty set's counter
                                // stays at 0, which equals its file count of 0. For example, with
                                // 2 certificate files and no medicine files, the second
                                // certificate success gives 2 == 2 and 0 == 0, and submission
                                // starts.
                                mUploadedCerPhotoImage++;
                                try {
                                    mNewCertificateList.add(obj.optString("key"));
                                    if (mUploadedCerPhotoImage == certificateFilePaths.size() && mUploadedMedPhotoImage == medicineFilePaths.size()) {
                                        if (mIsReApply && mReCertificateList.size() > 0) {
                                            // Reused server images are inserted ahead of the newly
                                            // uploaded keys.
                                            mNewCertificateList.addAll(0, mReCertificateList);
                                        }
                                        if (mIsReApply && mReMedicineList.size() > 0) {
                                            mNewMedicineList.addAll(0, mReMedicineList);
                                        }
                                        upLoadPhotosToOurService(mNewCertificateList, mNewMedicineList);
                                    }
                                } catch (Exception e) {
                                    ToolUtils.closeDialog(mDialog);
                                    ToastUtil.showToast(ApplyAllowanceActivity.this, e.toString());
                                }
                            }

                            @Override
                            public void onFailure(QiniuException ex) {
                                // On a failure the loading dialog closes and the error message is
                                // shown, and the application is not submitted.
                                ToolUtils.closeDialog(mDialog);
                                ToastUtil.showToast(ApplyAllowanceActivity.this, ex.getMessage());
                            }
                        });
            }

            if (medicineFilePaths.size() > 0) {
                UploadPhotoHelper.uploadphotos(SharedPreferencesManager.getInstance().getCdn().getToken(), IO.UNDEFINED_KEY,
                        medicineFilePaths, new PutExtra(), new JSONObjectRet() {
                            @Override
                            public void onProcess(long current, long total) {
                            }

                            @Override
                            public void onSuccess(JSONObject obj) {
                                mUploadedMedPhotoImage++;
                                try {
                                    mNewMedicineList.add(obj.optString("key"));
                                    if (mUploadedCerPhotoImage == certificateFilePaths.size() && mUploadedMedPhotoImage == medicineFilePaths.size()) {
                                        if (mIsReApply && mReCertificateList.size() > 0) {
                                            mNewCertificateList.addAll(0, mReCertificateList);
                                        }
                                        if (mIsReApply && mReMedicineList.size() > 0) {
                                            mNewMedicineList.addAll(0, mReMedicineList);
                                        }
                                        upLoadPhotosToOurService(mNewCertificateList, mNewMedicineList);
                                    }
                                } catch (Exception e) {
                                    ToolUtils.closeDialog(mDialog);
                                    ToastUtil.showToast(ApplyAllowanceActivity.this, e.toString());
                                }
                            }

                            @Override
                            public void onFailure(QiniuException ex) {
                                ToolUtils.closeDialog(mDialog);
                                ToastUtil.showToast(ApplyAllowanceActivity.this, ex.getMessage());
                            }
                        });
            }
        }
    }

    private void upLoadPhotosToOurService(ArrayList<String> certificateList, ArrayList<String> medicineList) {
        // The plan id comes from the medicine bean when present, otherwise from the allowance
        // being re-applied.
        new AccountTask().applyAllowance(this, mZlyMedicineBean.getId(),
                !StringUtil.isNullOrEmpty(mZlyMedicineBean.getPlanId()) ? mZlyMedicineBean.getPlanId() : mAllowanceBean.getPlanId(),
                mMedicineNum, certificateList, medicineList, mBuyChannelId, mBuyChannel,
                new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        showSuccessDialog();
                        // The success dialog stays up for 1000 ms. Then the finish event is
                        // posted, the dialog hidden and the screen closed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventMedicineFinish eventMedicineFinish = new EventMedicineFinish();
                                eventMedicineFinish.setSureFinish(true);
                                EventBus.getDefault().post(eventMedicineFinish);
                                hideSuccessDialog();
                                finish();
                            }
                        }, 1000);
                    }


                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        ToastUtil.showToast(ApplyAllowanceActivity.this, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish closes the loading dialog after either success or failure.
                        ToolUtils.closeDialog(mDialog);
                    }
                });
    }

    public void showSuccessDialog() {
        // The success dialog is not cancelable, so only the delayed runnable in
        // upLoadPhotosToOurService dismisses it.
        successDialog = new Dialog(this, R.style.successDialog);
        View addView = LayoutInflater.from(this).inflate(R.layout.dialog_apply_sucess, null);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setContentView(addView);
        successDialog.setCanceledOnTouchOutside(false);
        successDialog.setCancelable(false);

        WindowManager.LayoutParams params = successDialog.getWindow().getAttributes();
        params.width = getResources().getDisplayMetrics().widthPixels;
        successDialog.getWindow().setAttributes(params);
        successDialog.getWindow().setGravity(Gravity.CENTER);
        if (successDialog != null) {
            successDialog.show();
        }
    }

    private void hideSuccessDialog() {
        if (successDialog != null) {
            successDialog.dismiss();
        }
    }
}
