/*
 * Composes and publishes a post made of text, picked photos, an optional red packet and an
 * optional location, or shares a recommended contact card when opened with the recommend extra.
 * onCreate reads the intent extras, wires the photo grid and starts a silent one-shot location
 * request. Clicks route through setOnClickListener, which checks for content; uploadPhoto asks for
 * confirmation when no fix is held, and upLoadInService sends the post as a local broadcast and
 * closes the screen. Picker and red packet results arrive in onActivityResult and update the
 * fields read at publish time, while lat and lon stay at -1.0 until a fix with both values above
 * zero arrives.
 */
package com.lorriza.docchat.c.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonElement;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.service.UpLoadService;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.redpacket.DetailDynamicRedActivity;
import com.lorriza.docchat.c.ui.redpacket.DynamicRedPacketActivity;
import com.lorriza.docchat.c.utils.FileUtils;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.photo.SelectPhotoUtils;
import com.lorriza.docchat.c.view.CustomDialog;
import com.lorriza.docchat.c.view.photoview.PicShowDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the location listener, so each result from the location client, successful
 * or not, arrives in onLocationChanged.
 */
public class MessageActivity extends BaseTopActivity implements AMapLocationListener {

    /**
     * Views filled by the generated binder; its unbind resets all of them to null.
     */
    @Bind(R.id.message) EditText mMessageEditText;
    @Bind(R.id.message_layout) LinearLayout mMessageLayout;
    @Bind(R.id.my_gridview) GridView mGridView;
    @Bind(R.id.tv_is_red_packet_tip) TextView mRedPacketTip;
    @Bind(R.id.ll_recommend) LinearLayout mRecommendLayout;
    @Bind(R.id.tv_name) TextView mName;
    @Bind(R.id.tv_name_phone) TextView mNamePhone;
    @Bind(R.id.iv_calling_card) ImageView mCallingCard;
    @Bind(R.id.location) View mLoactionView;
    @Bind(R.id.location_tv) TextView mLocationTv;
    @Bind(R.id.status_switch) ImageView mStatusSwitch;

    private String message;
    /**
     * File paths of the chosen photos, kept index-aligned with localFiles; the grid adapter reads
     * this list, and its size decides whether a grid click previews or opens the picker.
     */
    private ArrayList<String> mPhotoFiles = new ArrayList<>();
    /**
     * Picker entries for the same photos, handed back to the picker for preview and reselection.
     */
    private ArrayList<LocalMedia> localFiles = new ArrayList<>();
    private MessageImgAdapter messageImgAdapter;
    /**
     * Red packet count, amount, id and formatted amount are set from the red packet screen's
     * result and reset only when a cancel succeeds.
     */
    private int redPacketNum;
    private String hongbaoId;
    private float redPacketMoney;
    private String showRedPacketMoney;
    /**
     * True once a red packet is attached; leaving then goes through cancelPublish instead of the
     * normal exit path.
     */
    private boolean isPublishFinish;
    private boolean isRecommend;
    private String recommendId;
    private String recommendName;
    private String recommendPhone;
    private String tempCardUri;
    /**
     * Card bitmap bytes from the launch intent, used only on the recommend path and decoded again
     * each time the card is shown.
     */
    private byte[] bis;
    public static final String HONGBAO = "hongbao";
    public static final String HONGBAO_ID = "hongbaoId";
    /**
     * Starts from the launch extra and is set false after the first location callback, so toasts
     * and the failure dialog appear only for later, user-started requests.
     */
    private boolean getLocation;

    /**
     * onCreate reads the flag under the same key; passing true, which is also the default when
     * absent, keeps the first automatic location attempt silent.
     */
    public static Intent getStartIntent(Context context, boolean getLocation) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("getlocation", getLocation);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message, R.color.title_black);
        setMode(MODE_NONE);
        getLocation = getIntent().getBooleanExtra("getlocation", true);
        // The adapter receives mPhotoFiles itself, so later edits to that list show up once
        // notifyDataSetChanged is called; callback handles its delete requests.
        messageImgAdapter = new MessageImgAdapter(this, mPhotoFiles, true, callback);
        mGridView.setAdapter(messageImgAdapter);
        // Extras must be read before initData, which branches on isRecommend and uses the card
        // fields.
        getNews();
        initData(isRecommend);
        startService(new Intent(this, UpLoadService.class));
        // hasGetLocation is still false here, so this starts a request rather than clearing a fix.
        getLocation();
    }

    // 取出推荐名片
    private void getNews() {
        // Name, phone, bytes and id are only used when recommend is true; without it they stay
        // null.
        isRecommend = getIntent().getBooleanExtra("recommend", false);
        recommendName = getIntent().getStringExtra("name");
        recommendPhone = getIntent().getStringExtra("phone_number");
        bis = getIntent().getByteArrayExtra("card_bitmap");
        recommendId = getIntent().getStringExtra("user_id");
    }

    // 根据是否是推荐名片,进行初始化,重用动态布局
    private void initData(boolean isRecommend) {
        if (isRecommend) {
            mMessageEditText.setHint("在这里发布动态给您的粉丝，添加位置后会被更多人看到哦");
            mGridView.setVisibility(View.GONE);
            mRecommendLayout.setVisibility(View.VISIBLE);
            mName.setText("@" + recommendName);
            mNamePhone.setText(" " + StringUtil.formatNum(recommendPhone));
            // The bytes are decoded twice: once to display the card and once to write a copy to a
            // file, whose path is kept in tempCardUri for publishing.
            mCallingCard.setImageBitmap(BitmapFactory.decodeByteArray(bis, 0, bis.length));
            tempCardUri = FileUtils.saveImage(BitmapFactory.decodeByteArray(bis, 0, bis.length)).getAbsolutePath();
        } else {
            mMessageEditText.setHint(getString(R.string.message_hint));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Releasing the client stops the pending request and drops this activity as its listener
        // before destruction completes.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    MessageImgAdapter.Callback callback = new MessageImgAdapter.Callback() {
        @Override
        public void call(int position) {
            // Removes the photo at position from both lists together; the check against both sizes
            // skips any index one list lacks, so the lists stay aligned.
            if (position >= 0 && position < mPhotoFiles.size() && position < localFiles.size()) {
                mPhotoFiles.remove(position);
                localFiles.remove(position);
                messageImgAdapter.notifyDataSetChanged();
            }
        }
    };

    @OnItemClick(R.id.my_gridview)
    public void onItemClick(int position) {
        collapseSoftInputMethod(mMessageEditText);
        // With two photos, positions 0 and 1 preview that photo, while position 2 or higher opens
        // the picker seeded with the current selection.
        if (position < mPhotoFiles.size()) {
            PictureSelector.create(mActivity).externalPicturePreview(position, localFiles);
        } else {
            new SelectPhotoUtils().commonSelect(mActivity, localFiles);
        }
    }


    @OnClick({R.id.message_top_left
            , R.id.message_top_right
            , R.id.rl_publish_money
            , R.id.iv_calling_card
            , R.id.status_switch})
    public void setOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.status_switch:
                // Acts as a toggle: clears a held fix, or starts a new request when none is held.
                getLocation();
                break;
            case R.id.message_top_left:
                // With a red packet attached, leaving requires withdrawing it first; a recommend
                // post leaves at once, and any other draft is checked for unsaved content.
                if (isPublishFinish) {
                    cancelPublish();
                } else {
                    if (isRecommend) {
                        onBackPressed();
                    } else {
                        checkContent();
                    }
                }
                break;
            case R.id.message_top_right:
                // 点击发布后,判断一下有没有图片或者文字,如果都没有,就提醒输入内容
                message = mMessageEditText.getText().toString().trim();
                // Blocks publishing when the trimmed text is empty and no photo is chosen; on the
                // recommend path the card is added only after this check, so that post still needs
                // text.
                if (StringUtil.isNullOrEmpty(message) && mPhotoFiles.size() == 0) {
                    ToastUtil.showToast(mActivity, getString(R.string.message_toast));
                } else {
                    if (isRecommend) {
                        // The card image replaces any photos, so a recommend post carries exactly
                        // that one picture.
                        mPhotoFiles.clear();
                        mPhotoFiles.add(tempCardUri);
                    }
                    if (mPhotoFiles.size() > 0) {
                        uploadPhoto(message, mPhotoFiles, hongbaoId, recommendId);
                    } else {
                        if (isPublishFinish && TextUtils.isEmpty(message)) {
                            showToast(getString(R.string.message_toast));
                        } else {
                            uploadPhoto(message, mPhotoFiles, hongbaoId, recommendId);
                        }
                    }
                }
                break;
            case R.id.iv_calling_card:
                // Decodes the card bytes again to show them in a preview dialog.
                PicShowDialog picShowDialog = new PicShowDialog(mActivity, BitmapFactory.decodeByteArray(bis, 0, bis.length), "", "");
                picShowDialog.show();
                break;
            case R.id.rl_publish_money:
                // An attached packet opens its detail screen, from which it can be cancelled;
                // otherwise the screen for creating one opens.
                if (isPublishFinish) {
                    Intent detailIntent = new Intent(this, DetailDynamicRedActivity.class);
                    detailIntent.putExtra("red_packet_num", redPacketNum);
                    detailIntent.putExtra("red_packet_money", redPacketMoney);
                    detailIntent.putExtra(HONGBAO_ID, hongbaoId);
                    // REQUEST_CANCEL_RED_PACKET and REQUEST_CODE_RED_PACKET results are handled in
                    // onActivityResult.
                    startActivityForResult(detailIntent, AppConstants.REQUEST_CANCEL_RED_PACKET);
                } else {
                    Intent intent = new Intent(this, DynamicRedPacketActivity.class);
                    startActivityForResult(intent, AppConstants.REQUEST_CODE_RED_PACKET);
                }
                break;
        }
    }

    private void uploadPhoto(String message, ArrayList<String> mPhotoFiles, String hongbaoId, String recommendId) {
        // -1.0 marks no fix; any coordinate below zero routes through the confirmation dialog
        // before publishing.
        if (lat < 0 || lon < 0) {
            NoneLocationPushDialog(message, mPhotoFiles, hongbaoId, recommendId);
        } else {
            upLoadMsg(message, mPhotoFiles, hongbaoId, recommendId);
        }
    }

    private void upLoadMsg(String message, ArrayList<String> mPhotoFiles, String hongbaoId, String recommendId) {
        showProgressDialog(getString(R.string.message_upload_image), false);

        upLoadInService(message, mPhotoFiles, hongbaoId, recommendId);
    }

    // 提示动态将在地图中展示
    private void showTipsDialog() {
        CustomDialog dialog = new CustomDialog(mActivity);
        dialog.setMessage("你发布的动态将在会员中心地图中展示，所有用户都可以看到你。");
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getLocation();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled picker keeps the previous
        // selection.
        if (resultCode == Activity.RESULT_OK) {
            // CHOOSE_REQUEST is the picker's result. localFiles is replaced whole and mPhotoFiles
            // rebuilt from its paths, keeping both lists in the same order.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                localFiles.clear();
                localFiles.addAll(localMedias);
                mPhotoFiles.clear();
                for (LocalMedia m : localFiles) {
                    mPhotoFiles.add(m.getPath());
                }
                messageImgAdapter.notifyDataSetChanged();
            }else if (requestCode == 3) {
                // This branch replaces only mPhotoFiles from the img_urls extra; localFiles is
                // left unchanged.
                mPhotoFiles.clear();
                mPhotoFiles.addAll(data.getStringArrayListExtra("img_urls"));
                messageImgAdapter.notifyDataSetChanged();
            } else if (requestCode == AppConstants.REQUEST_CODE_RED_PACKET) {
                redPacketNum = data.getExtras().getInt("red_packet_num");
                redPacketMoney = data.getExtras().getFloat("red_packet_money");
                hongbaoId = data.getExtras().getString(HONGBAO_ID);
                // Formats to two decimals; for example, a count of 3 and an amount of 5.5 give the
                // tip 3个红包，共5.50元, and showRedPacketMoney is reused by cancelPublish's message.
                DecimalFormat df = new DecimalFormat("#0.00");
                showRedPacketMoney = df.format(Float.parseFloat(redPacketMoney + ""));
                mRedPacketTip.setText(redPacketNum + "个红包，共" + showRedPacketMoney + "元");
                // From here on, back, the left button and the red packet row behave as for an
                // attached packet.
                isPublishFinish = true;
            } else if (requestCode == AppConstants.REQUEST_CANCEL_RED_PACKET) {
                boolean isCancelSuccess = data.getExtras().getBoolean("cancelsuccess");
                // Only a confirmed cancel clears the packet and restores the default tip; a false
                // flag keeps everything attached.
                if (isCancelSuccess) {
                    isPublishFinish = false;
                    redPacketNum = 0;
                    redPacketMoney = 0;
                    hongbaoId = null;
                    mRedPacketTip.setText(getString(R.string.message_publish_money_goal));
                }
            }
        }
    }

    /**
     * Set from a fix only in onLocationChanged, and reset to -1.0 when the toggle clears a fix or
     * a new request starts.
     */
    private double lat = -1.0;
    private double lon = -1.0;

    /**
     * Hides the keyboard using the message layout's window token before closing, so it does not
     * linger over the previous screen.
     */
    public void finishActivity() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mMessageLayout.getWindowToken(), 0);
        finish();
    }

    private void cancelPublish() {
        CustomDialog dialog = new CustomDialog(mActivity);
        dialog.setTitle(getString(R.string.give_up_public_red_packet));
        dialog.setMessage("您已塞入" + showRedPacketMoney + getString(R.string.give_up_publish));
        dialog.setCanceledOnTouchOutside(false);
        // The positive button is labelled cancel and only dismisses; the negative ok button asks
        // the server to cancel the red packet.
        dialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AccountTask task = new AccountTask();
                task.cancelRedPacket(MessageActivity.this, hongbaoId, new AsyncTaskListener<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement bean) {
                        // The screen closes only after the server confirms; on failure the server
                        // message is shown and the draft stays open.
                        finish();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        showToast(bean.getMsg());
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is reported as handled after running the same exit rules as the left button; other
        // keys go to the superclass.
        boolean flag = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isPublishFinish) {
                    cancelPublish();
                } else {
                    if (isRecommend) {
                        finish();
                    } else {
                        checkContent();
                    }
                }
                break;
            default:
                flag = super.onKeyUp(keyCode, event);
                break;
        }
        return flag;
    }

    public void checkContent() {
        // Asks before leaving only when there are photos or non-blank text; an empty draft leaves
        // at once.
        if (mPhotoFiles.size() > 0 || !(StringUtil.isNullOrEmpty(mMessageEditText.getText().toString().trim()))) {
            CustomDialog dialog = new CustomDialog(mActivity);
            dialog.setMessage("退出此次编辑？");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onBackPressed();
                }
            });
            dialog.show();
        } else {
            onBackPressed();
        }
    }

    private void upLoadInService(String message, ArrayList<String> pics, String hongbaoId, String recommendId) {
        // The post goes out as a local broadcast with a fixed action and the screen closes without
        // waiting for the upload; location is added as lat,lon only when both exceed zero, e.g.
        // 31.2 and 121.5 give 31.2,121.5.
        Intent intent = new Intent("com.zly.kurt.dynamic");
        intent.putExtra("message", message);
        intent.putExtra("pics", pics);
        intent.putExtra(HONGBAO_ID, hongbaoId);
        intent.putExtra("recommendId", recommendId);
        if (lon > 0 && lat > 0) {
            intent.putExtra("location", lat + "," + lon);
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finishActivity();
    }

    public AMapLocationClientOption mLocationOption = null;
    AMapLocationClient mlocationClient;

    private boolean hasGetLocation = false;

    private void getLocation() {
        // The switch is marked selected only in onLocationChanged after a valid fix; here it is
        // only deselected.
        if (hasGetLocation){
            lat = -1.0;
            lon = -1.0;
            hasGetLocation = false;
            mStatusSwitch.setSelected(false);
        }else{
            getLocationFail();
        }
    }

    private void getLocationFail() {
        // Disabled until onLocationChanged re-enables it, so the view cannot start another request
        // while one is pending.
        mLoactionView.setEnabled(false);
        if (!getLocation) {
            ToastUtil.showToast(mActivity, "正在获取您的位置,请稍候", Toast.LENGTH_LONG);
        }
        // Coordinates are cleared first, so a failed request leaves -1.0 rather than a stale fix.
        lat = -1.0;
        lon = -1.0;
        getLocalOnce();
    }

    private void showFailDialog() {
        CustomDialog dialog = new CustomDialog(mActivity);
        dialog.setTitle(mActivity.getResources().getString(R.string.get_location_fail));
        dialog.setPositiveButton(mActivity.getResources().getString(R.string.retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Retrying calls getLocalOnce directly, keeping the lock and silent-flag handling
                // of getLocationFail out of this path.
                getLocalOnce();
                dialogInterface.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();


    }

    /**
     * Confirming publishes without coordinates; cancel closes the dialog and leaves the draft as
     * it is.
     */
    private void NoneLocationPushDialog(final String message, final ArrayList<String> mPhotoFiles, final String hongbaoId, final String recommendId) {
        CustomDialog dialog = new CustomDialog(mActivity);
        dialog.setMessage("未打开\"在地图展示\",发布成功后只有关注你的粉丝会看到此条动态且不会出现在地图中,是否继续发布?");
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.stuil_push, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                upLoadMsg(message, mPhotoFiles, hongbaoId, recommendId);
            }
        });
        dialog.show();
    }

    private void getLocalOnce() {
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //初始化定位
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        mlocationClient = new AMapLocationClient(this);
        //设置返回地址信息
        mLocationOption.setNeedAddress(true);
        //设置定位一次
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //开始定位
        mlocationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mActivity!=null){
            mLoactionView.setEnabled(true);
        }
        // hasGetLocation is cleared first and set true only for an error-free fix with both values
        // above zero; every other outcome leaves it false.
        hasGetLocation = false;
        if (amapLocation != null) {
            // Error code 0 is success; on failure lat and lon keep their earlier values, which are
            // -1.0 after getLocationFail.
            if (amapLocation.getErrorCode() == 0) {
                lat = amapLocation.getLatitude();
                lon = amapLocation.getLongitude();
                if (lat > 0 && lon > 0) {
                    if (!getLocation) {
                        ToastUtil.showToast(mActivity, "成功获取定位信息");
                    }
                    hasGetLocation = true;
                    if (mActivity!=null){
                        mStatusSwitch.setSelected(true);
                    }

                }
            }
        }
        // A value still below zero here, whether from a null result, an error code or a negative
        // coordinate, shows the retry dialog unless this is the silent first attempt.
        if (lat < 0 || lon < 0) {
            if (!getLocation) {

               showFailDialog();
            }
        }
        // Every callback after this one reports success or failure to the user.
        getLocation = false;
    }

    @Override
    public void clickLeftBtn() {
        // Finishes with a slide-out exit animation before the base handler runs.
        finish();
        overridePendingTransition(0, R.anim.slide_out);
        super.clickLeftBtn();
    }

    @Override
    public void onBackPressed() {
        // Finishes through clickLeftBtn first, then lets the system back handling run as well.
        clickLeftBtn();
        super.onBackPressed();
    }

    Handler handler = new Handler();
}
