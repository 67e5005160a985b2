/*
 * Shows one product passed in by intent: its name, price, description and instructions, plus an
 * image pager when the product has pictures. The user can phone the service contact or apply to
 * redeem the product against a member balance. onCreate builds the presenter before reading the
 * intent, so the presenter exists before a tap reaches onClick. Applying goes through a login
 * check and then presenter.getMemnerInfo. Its getMemberInfoSuc callback picks one of four dialogs
 * by comparing balances with the real price. Confirming the submit dialog calls
 * presenter.certification, and certificationSuc opens the success screen.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CertificationBean;
import com.lorriza.docchat.c.bean.EMChatUserBean;
import com.lorriza.docchat.c.bean.MemberInfo;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthProductBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.healthy.HealthVipWalletActivity;
import com.lorriza.docchat.c.ui.jsview.VipRechargeWebViewPresenter;
import com.lorriza.docchat.c.utils.FileUtils;
import com.lorriza.docchat.c.utils.PhoneUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.MyViewPager;
import com.lorriza.docchat.c.view.photoview.PhotoView;

import java.util.ArrayList;

public class ZlyHealthMedicineActivity extends BaseTopActivity implements VipRechargeWebViewPresenter.IpayWebView {
    @Bind(R.id.top_left)
    TextView mTopLeft;
    @Bind(R.id.tv_medicine_name)
    TextView mMedicineName;
    @Bind(R.id.tv_medicine_price)
    TextView mMedicinePrice;
    @Bind(R.id.tv_medicine_desc)
    TextView mMedicineDesc;
    @Bind(R.id.tv_service_know)
    TextView mServiceKnow;
    @Bind(R.id.rl_pics)
    RelativeLayout mPicsLayout;
    @Bind(R.id.view_pager)
    MyViewPager mViewPager;
    @Bind(R.id.tv_pic_position)
    TextView mPicPosition;
    @Bind(R.id.iv_back_pic)
    ImageView mBackPic;
    private DisplayImageOptions mDisplayImageOptions;
    private PagerAdapter mPagerAdapter;
    /**
     * Image paths or URLs for the pager. It is replaced by the product's picture list when there
     * is one, and otherwise stays empty, so the adapter reports zero pages.
     */
    private ArrayList<String> mList = new ArrayList<>();
    /**
     * Zero-based index of the shown page; the counter displays it plus one.
     */
    private int mCurrentPosition = 0;
    VipRechargeWebViewPresenter presenter;
    /**
     * Read from the isnormal extra and false when absent; when true, getMemberInfoSuc also checks
     * the normal-value balance against the price.
     */
    private boolean isNormal;
    /**
     * Passed to presenter.getMemnerInfo and to HealthVipWalletActivity, and chooses between the
     * two message variants in the submit and apply dialogs.
     */
    String memberType;

    /**
     * The keys written here must match those read in handlerIntentAndSetView; the product bean
     * travels as a Serializable extra.
     */
    public static Intent getStartIntent(Context context, ZlyHealthProductBean productsBean,boolean callphone,String mmebertype,boolean isnormal){
        Intent intent = new Intent(context,ZlyHealthMedicineActivity.class);
        intent.putExtra("productsBean",productsBean);
        intent.putExtra("callphonetype",callphone);
        intent.putExtra("member_type",mmebertype);
        intent.putExtra("isnormal",isnormal);
        return intent;
    }

    private ZlyHealthProductBean mZlyHealthProductBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zlyhealth_medicine);
        // The presenter is created before the intent is handled so it is ready for the apply
        // button's member-info request.
        presenter = new VipRechargeWebViewPresenter(this);
        handlerIntentAndSetView();


    }

    private void handlerIntentAndSetView() {
        memberType = getIntent().getStringExtra("member_type");
        isNormal = getIntent().getBooleanExtra("isnormal",false);
        // With no bean, nothing below runs and the text views keep their layout contents.
        mZlyHealthProductBean = (ZlyHealthProductBean) getIntent().getSerializableExtra("productsBean");
        if(mZlyHealthProductBean != null){
            // getProduct_pics is dereferenced directly, so the bean must carry a non-null list.
            // With no pictures, the screen gets a white top bar with a back-circle icon and hides
            // the picture block and its overlay back button. Otherwise the top bar is removed and
            // the pager's own back image serves instead.
            if(mZlyHealthProductBean.getProduct_pics().size() < 1){
                setMode(MODE_LEFT_TITLE);
                setTopBarBg(R.color.white);
                Drawable topDrawable = getResources().getDrawable(R.drawable.backcircle);
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum width and height before it is attached.
                topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                mTopLeft.setCompoundDrawables(topDrawable,null,null,null);
                mPicsLayout.setVisibility(View.GONE);
                mBackPic.setVisibility(View.GONE);

            }else {
                setMode(MODE_NONE);
                // mList must be set before initViewPagerData, because the adapter and the counter
                // read it. The cast throws ClassCastException if the bean's list is another List
                // type.
                mList = (ArrayList<String>) mZlyHealthProductBean.getProduct_pics();
                initViewPagerData();
            }
            initViewData();
        }
    }

    private void initViewData() {
        mMedicineName.setText(mZlyHealthProductBean.getProduct_name());
        // The marketing price is shown after passing through ToolUtils.getFloatToInt; the balance
        // checks in getMemberInfoSuc use the real price instead.
        mMedicinePrice.setText(ToolUtils.getFloatToInt(String.valueOf(mZlyHealthProductBean.getMarketing_price())));
        mMedicineDesc.setText(mZlyHealthProductBean.getProduct_detail());
        mServiceKnow.setText(mZlyHealthProductBean.getInstruction());
    }

    private void initViewPagerData() {

        // These options are built once here and shared by every page the adapter creates.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.record_loading, R.drawable.record_loading_new);
        mPagerAdapter = new ImageViewPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // mCurrentPosition is still 0 on first setup, so the pager opens on the first image.
        mViewPager.setCurrentItem(mCurrentPosition);
        // Keeps up to five pages on each side of the current one alive, so flipping back and forth
        // through a small gallery does not rebuild its views.
        mViewPager.setOffscreenPageLimit(5);
        // Shows the starting counter, for example 1/3 for three pictures.
        setBottomNumTv(mList.size());
    }

    @OnClick({R.id.tv_call, R.id.tv_apply , R.id.iv_back_pic})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call: {
                // Without CALL_PHONE, the permission is requested with request code 1 and nothing
                // is dialled now; a call is placed only on a tap made while the permission is
                // already granted.
                if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},1);
                }else{
                    callPhone();
                }
            }break;

            case R.id.tv_apply :{
                // Logged-out users get the login prompt instead of the member-info request.
                if(!UserManager.getInstance().hasLoginUser()){
                    showLoginDialog();
                }
                else{
                    // The result comes back through getMemberInfoSuc, which picks the next dialog.
                    presenter.getMemnerInfo(memberType);
                }

            }break;
            case R.id.iv_back_pic :{
                finish();
            }break;

            default:
                break;
        }

    }

    @OnPageChange(value = R.id.view_pager , callback = OnPageChange.Callback.PAGE_SELECTED)
    public void onPageSelected(int position) {
        // The new index is stored before refreshing so the counter uses it; selecting position 2
        // of 4 shows 3/4.
        mCurrentPosition = position;
        setBottomNumTv(mList.size());
    }

    private void callPhone() {
        // Dials only when the bean exists and has a non-empty service phone number; otherwise a
        // failure toast is shown.
        if (mZlyHealthProductBean != null && !StringUtil.isNullOrEmpty(mZlyHealthProductBean.getService_people_call())) {
            PhoneUtils pu = new PhoneUtils();
            pu.CallNativePhone(mZlyHealthProductBean.getService_people_call());
        }else {
            ToastUtil.showToast(mActivity, getString(R.string.call_phone_fail));
        }
    }

    private void setBottomNumTv(int size) {
        // The counter is one-based: position 0 with 5 images reads 1/5.
        mPicPosition.setText((mCurrentPosition + 1) + "/" + size);
    }


    private void showLoginDialog() {
        // Tapping outside does not close this dialog. Login opens the phone-login screen with this
        // activity still on the back stack; Cancel just dismisses.
        new CustomDialog(this)
                .setTitle(getString(R.string.no_login_dialog_title))
                .setMessage(getString(R.string.no_login_dialog_message))
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.login_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(ZlyHealthMedicineActivity.this, LoginInputPhoneActivity.class));
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                    }
                }).show();
    }

    /**
     * The checks run in order. A value of -1 or less means no eligibility and wins over the rest.
     * Next, a zero value or a value below the real price asks for a recharge. Only a sufficient
     * value reaches the isNormal check. Example with real price 50: value 30 gives the recharge
     * dialog. Value 80 with isNormal true and normal value 20 gives the not-enough dialog. Value
     * 80 with normal value 60 gives the submit dialog.
     */
    @Override
    public void getMemberInfoSuc(MemberInfo bean) {
        //用于status  小于0 没资格，
        if(bean.getValue() <= -1){
            applyVipDialog();
        }
        //余额为0或不足
        else if(bean.getValue() == 0 || bean.getValue() < mZlyHealthProductBean.getReal_price()){
           rechargeVipDialog();
        }else{
            // This branch is reached only when the main value covers the price; for isNormal
            // products, the normal value must cover it too.
            if(isNormal && (bean.getNormalValue() < mZlyHealthProductBean.getReal_price())){
                showNotEnoughDialog();
            }else {
                submitVipDialog();
            }
        }
    }

    @Override
    public void getUserInfoSuc(EMChatUserBean bean) {

    }

    @Override
    public void certificationSuc(CertificationBean bean) {
        // Last step of the submit path: the success screen gets the certification result and the
        // product name.
        startActivity(VipSubmitSucActivity.getStartIntent(mActivity, bean, true,mZlyHealthProductBean.getProduct_name()));
    }

    @Override
    public BridgeWebView getWebView() {
        // This screen has no web view and returns null; the finish and payment callbacks below do
        // nothing here.
        return null;
    }

    @Override
    public void finishWebActivity() {

    }

    @Override
    public void postPaymentSucc(String mPayType, String prepayId, long api) {

    }

    @Override
    public void postPaymentFail() {

    }

    //提交
    private void submitVipDialog() {
        // The title and message both show the real price. "lorriza".equals also copes with a null
        // memberType, which gets the vip message.
        new CustomDialog(mActivity)
                .setTitle(String.format(getString(R.string.vip_dialog_submit_title),String.valueOf(mZlyHealthProductBean.getReal_price())))
                .setMessage("lorriza".equals(memberType) ? String.format(getString(R.string.vip_dialog_submit_senior_message),String.valueOf(mZlyHealthProductBean.getReal_price())) : String.format(getString(R.string.vip_dialog_submit_vip_message),String.valueOf(mZlyHealthProductBean.getReal_price())))
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming starts certification for this product id; success lands in
                        // certificationSuc.
                        presenter.certification(mZlyHealthProductBean.getProduct_id());
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    //申请
    private void applyVipDialog() {
        // Yes opens the wallet screen for the member type; the two recharge dialogs below send the
        // user to the same screen.
        new CustomDialog(mActivity)
                .setTitle("获取报销资格")
                .setMessage("lorriza".equals(memberType) ? getString(R.string.web_senior_dialog_title) :getString(R.string.web_vip_dialog_title))
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(HealthVipWalletActivity.getStartIntent(mActivity,memberType));
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    //购买
    private void rechargeVipDialog() {
        // Shown when the main balance is zero or below the real price.
        new CustomDialog(mActivity)
                .setTitle("报销额度不足")
                .setMessage("您的报销额度不足，购买后可继续报销")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(HealthVipWalletActivity.getStartIntent(mActivity,memberType));
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void showNotEnoughDialog() {
        // Shown when the main balance covers the price but the normal-value balance does not.
        new CustomDialog(mActivity)
                .setTitle("常用药品报销额度不足")
                .setMessage("您的常用药品报销额度不足，购买后可继续报销")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(HealthVipWalletActivity.getStartIntent(mActivity,memberType));
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * A non-static inner class, so it can read mList, mDisplayImageOptions and mActivity of the
     * enclosing activity.
     */
    class ImageViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A null or empty list yields zero pages rather than an exception.
            return mList != null && mList.size() > 0 ? mList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView returned by instantiateItem, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new zoomable view is made for each page; it is both added to the container and
            // returned as the page key.
            PhotoView iv = new PhotoView(ZlyHealthMedicineActivity.this);
            String url = mList.get(position);
            try {
                // The source is chosen in order. An existing local file loads through a file URI,
                // and a string starting with http loads as is. Anything else goes through
                // ImageLoaderHelper.addCDN, for example a relative path such as img/a.jpg.
                if (FileUtils.isExist(url)) {
                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.getFileUri(url), iv, mDisplayImageOptions);
                } else if (url.startsWith("http")) {
                    ImageLoaderHelper.getInstance().displayImage(url, iv, mDisplayImageOptions);
                } else {
                    ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(mActivity,url, true), iv, mDisplayImageOptions);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The view is added even if loading threw, so the pager always has a view for the
            // position.
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem once the page leaves the offscreen limit.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged rebuild all pages instead of reusing
            // them.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
