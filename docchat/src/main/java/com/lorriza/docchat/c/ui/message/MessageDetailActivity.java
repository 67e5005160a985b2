/*
 * Shows one message received from a user: the sender's avatar, name, number and time, the message
 * text, and its pictures. The MessageDetailBean arrives as a serializable intent extra built by
 * getStartIntent and is read in onCreate, where setData fills the sender fields. Pictures are laid
 * out by the handler, which onResume triggers 300 ms after each resume. One picture goes to
 * mSingleIv and is sized from its aspect ratio once loaded; more pictures go to the grid. Clicks
 * open BrowsePicturesActivity, DoctorInfoActivity or LeaveMessageActivity, and a long press on the
 * text copies it.
 */
package com.lorriza.docchat.c.ui.message;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.MessageDetailBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.ui.BrowsePicturesActivity;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.doctor.LeaveMessageActivity;
import com.lorriza.docchat.c.ui.voip.DocCirImgsAdapter;
import com.lorriza.docchat.c.utils.DateUtils;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;

public class MessageDetailActivity extends BaseTopActivity {

    @Bind(R.id.avatar)
    ImageView mAvatarImg;
    @Bind(R.id.name)
    TextView mNameTv;
    @Bind(R.id.num)
    TextView mNumTv;
    @Bind(R.id.time)
    TextView mTimeTv;
    @Bind(R.id.single_iv)
    ImageView mSingleIv;
    @Bind(R.id.img_gridview)
    GridView mGridView;
    @Bind(R.id.mScrollFather)
    ScrollView mParentView;
    @Bind(R.id.message_txt)
    TextView mMessageTxt;
    private DocCirImgsAdapter mAdapter;
    private MessageDetailBean messageDetailBean;
    private DisplayImageOptions mDisplayImageOptions;
    private DisplayImageOptions singleImageOptions;

    /**
     * The extra key must match the one read in onCreate, and the bean travels as a Serializable.
     */
    public static Intent getStartIntent(Context context, MessageDetailBean messageDetailBean) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("messageDetailBean", messageDetailBean);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_layout);
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTopRightBg(R.drawable.home_leave_message);
        // This is null when the extra is missing, in which case setData leaves the views as the
        // layout defines them.
        messageDetailBean = (MessageDetailBean) getIntent().getSerializableExtra("messageDetailBean");
        setData();
    }

    private void setData() {
        // Nothing is filled unless both the bean and its sender exist. The title inserts the
        // sender's name into the message_detail_title format string.
        if (messageDetailBean != null && messageDetailBean.getMessageFrom() != null) {
            User user = messageDetailBean.getMessageFrom();
            setTitleText(String.format(getString(R.string.message_detail_title), user.getName()));
            mNameTv.setText(user.getName());
            mNumTv.setText(StringUtil.formatNum(user.getDocChatNum()));
            mTimeTv.setText(DateUtils.format(messageDetailBean.getUpdatedAt(), "yyyy-MM-dd HH:mm"));
            mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.circle_avatar);
            ImageLoaderHelper.getInstance().
                    displayImage(ImageLoaderHelper.addCDN(mActivity, user.getAvatar()),
                            mAvatarImg, mDisplayImageOptions);
            mMessageTxt.setText(messageDetailBean.getContent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume queues message 0 again, so the picture layout, including a new grid
        // adapter, is redone 300 ms after each return to this screen.
        handler.sendEmptyMessageDelayed(0, 300);
    }

    @OnClick({R.id.top_right, R.id.single_iv, R.id.todo_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.single_iv:
                if (messageDetailBean.getPics() != null && messageDetailBean.getPics().size() > 0)
                    startActivity(BrowsePicturesActivity.getStartActivity(this,
                            messageDetailBean.getPics(), 0, false, true));
                break;
            case R.id.top_right:
                if (messageDetailBean != null && messageDetailBean.getMessageFrom() != null && !StringUtil.isNullOrEmpty(messageDetailBean.getMessageFrom().getDocChatNum()))
                    startActivity(DoctorInfoActivity.getStartIntent(mActivity, messageDetailBean.getMessageFrom().getId()));
                break;
            case R.id.todo_info:
                if (messageDetailBean != null && messageDetailBean.getMessageFrom() != null && !StringUtil.isNullOrEmpty(messageDetailBean.getMessageFrom().getDocChatNum()))
                    startActivity(LeaveMessageActivity.getStartIntent(this, messageDetailBean.getMessageFrom().getName(), messageDetailBean.getMessageFrom().getId(), messageDetailBean.getId()));
                break;
        }
    }

    @OnLongClick(R.id.message_txt)
    boolean CopyMark() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(mMessageTxt.getText().toString().trim());
        ToastUtil.showToast(MessageDetailActivity.this, "复制成功！");
        return true;
    }

    /**
     * Does nothing when there are no pictures. One picture uses mSingleIv; two or more use the
     * grid, keeping the layout's column count except for exactly four.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (messageDetailBean.getPics() != null && messageDetailBean.getPics().size() != 0) {
                if (messageDetailBean.getPics().size() == 1) {
                    mSingleIv.setVisibility(View.VISIBLE);
                    initSinglePic(messageDetailBean.getPics().get(0));
                } else {
                    if (messageDetailBean.getPics().size() == 4) {
                        // Four pictures get two columns and a right margin of one three-column
                        // item width plus the 54 value. Example: with a 1080 px screen and
                        // GetPixelByDIP returning 162, itemWidth is (1080 - 162) / 3 = 306 and the
                        // margin is 468. That leaves about 612 px for two columns of roughly 306
                        // px, so the 2x2 block keeps the item size of a three-column row.
                        int itemWidth = (getScreenWidth() - LayoutUtil.GetPixelByDIP(MessageDetailActivity.this, 54)) / 3;
                        itemWidth += LayoutUtil.GetPixelByDIP(MessageDetailActivity.this, 54);
                        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        layoutParam.setMargins(0, 0, itemWidth, 0);
                        mGridView.setLayoutParams(layoutParam);
                        mGridView.setNumColumns(2);
                    }
                    mGridView.setVisibility(View.VISIBLE);
                    mAdapter = new DocCirImgsAdapter(MessageDetailActivity.this, messageDetailBean.getPics(), false);
                    mGridView.setAdapter(mAdapter);
                    // Opens the browser at the tapped picture's index.
                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            startActivity(BrowsePicturesActivity.getStartActivity(MessageDetailActivity.this,
                                    messageDetailBean.getPics(), position, false, true));
                        }
                    });
                }

            }


        }
    };


    /**
     * Loads the picture, then resizes mSingleIv in onLoadingComplete from the bitmap's aspect
     * ratio. The other callbacks are empty, so a failed or cancelled load changes nothing here.
     */
    private void initSinglePic(String url) {

        singleImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.none_img);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(this, url, true), mSingleIv, singleImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                float width = loadedImage.getWidth();
                float height = loadedImage.getHeight();
                // The ratio r = width / height picks the type: above 3 is type 1, 1 to 3 is type
                // 2, between 0.33 and 1 is type 3, and below 0.33 is type 4. Type -1 remains only
                // if no test matches, and then the bitmap is shown without changing the layout.
                int type = -1;
                if (width / height > 3) {
                    //超长
                    type = 1;
                }
                if (width / height <= 3 && width / height >= 1) {
                    //普通大图
                    type = 2;
                }
                if (width / height < 1 && width / height > 0.33) {
                    //普通高图
                    type = 3;
                }
                if (width / height < 0.33) {
                    //超高
                    type = 4;
                }

                // Example on a 1080 px wide screen: a 1200x800 image has r = 1.5 and is type 2, so
                // vWidth = 540 and vHeight = 540 * 0.667 = 360. A 600x900 image has r = 0.667 and
                // is type 3, so vHeight = 540 and vWidth = 540 / 1.5 = 360.
                float other = height / width;
                int vWidth = 0;
                int vHeight = 0;
                switch (type) {
                    // Types 1 and 4 use fixed boxes whatever the exact ratio. Type 1 is half the
                    // screen height wide and a sixth of it high. Type 4 is a sixth of the screen
                    // width wide and half of it high.
                    case 1:
                        vHeight = getScreenHeight() / 6;
                        vWidth = getScreenHeight() / 2;
                        setSingleIvLayout(vWidth, vHeight, loadedImage);
                        break;
                    case 2:
                        vWidth = getScreenWidth() / 2;
                        vHeight = (int) (vWidth * other);
                        setSingleIvLayout(vWidth, vHeight, loadedImage);
                        break;
                    case 3:
                        vHeight = getScreenWidth() / 2;
                        vWidth = (int) (vHeight / other);
                        setSingleIvLayout(vWidth, vHeight, loadedImage);
                        break;
                    case 4:
                        vWidth = getScreenWidth() / 6;
                        vHeight = getScreenWidth() / 2;
                        setSingleIvLayout(vWidth, vHeight, loadedImage);
                        break;
                    default:
                        mSingleIv.setImageBitmap(loadedImage);
                        break;
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    /**
     * Replaces mSingleIv's layout params with a box of the given size and a top margin from
     * GetPixelByDIP with 12, then shows the bitmap in it.
     */
    private void setSingleIvLayout(int vWidth, int vHeight, Bitmap loadedImage) {

        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                vWidth,
                vHeight
        );
        layoutParam.setMargins(0, LayoutUtil.GetPixelByDIP(MessageDetailActivity.this, 12), 0, 0);
        mSingleIv.setLayoutParams(layoutParam);
        mSingleIv.setImageBitmap(loadedImage);
    }
}
