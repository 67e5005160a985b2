/*
 * Shows a doctor's profile from a User passed in the start intent under the "user" key. onCreate
 * reads that extra and initViewData fills in the name, chat number, hospital, department and
 * position, comment and like counts, and the profile text. A one-shot global layout listener
 * collapses a long profile. onClick then toggles the profile between TEXTVIEW_MAX_LINE lines and
 * no limit, tracked by isShow, or opens the doctor's fan comments. getStartIntent and onCreate
 * must use the same extra key.
 */
package com.lorriza.docchat.c.ui.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.db.DoctorRef;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.StringUtil;

public class DoctorInformationActivity extends BaseTopActivity {

    @Bind(R.id.doc_information_name) TextView mDocNameTv;
    @Bind(R.id.doc_information_phone) TextView mDocPhoneTv;
    @Bind(R.id.doc_information_hospital)TextView mDocHosTv;
    @Bind(R.id.doc_information_position)TextView mDocPositionTv;
    @Bind(R.id.introduces) TextView mIntroducesTv;
    @Bind(R.id.arr_layout)RelativeLayout mArrLayout;
    @Bind(R.id.arr_up_down)TextView mArrtv;
    @Bind(R.id.arr_icon) ImageView mArrIv;
    @Bind(R.id.comment)TextView mCommentTv;
    @Bind(R.id.better)TextView mBettetTv;
    @Bind(R.id.sex_image)ImageView mSexImage;
    @Bind(R.id.comment_layout)LinearLayout mCommentLayout;

    /**
     * This is true while the profile is expanded, and it flips after each toggle click.
     */
    private boolean isShow = false;
    /**
     * The collapsed profile height is shared by the layout listener and the toggle, so both
     * collapse to the same number of lines.
     */
    private int TEXTVIEW_MAX_LINE = 5;

    private DisplayImageOptions mDisplayImageOptions;
    private User mUser;

    public static Intent getStartIntent(Context context, User user) {
        Intent intent = new Intent(context, DoctorInformationActivity.class);
        intent.putExtra("user", user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_information);
        setMode(MODE_LEFT_TITLE);
        setTitleText(getString(R.string.doctor_information));
        // This is null when the intent carries no "user" extra; initViewData then fills nothing
        // and the views keep their layout defaults.
        mUser = (User)getIntent().getSerializableExtra("user");
        initViewData();
    }

    private void initViewData() {

        if (mUser != null) {
            // The sex icon is hidden when sex is null or empty. Otherwise the value "女" selects
            // info_girl and any other value selects info_boy.
            mSexImage.setVisibility(StringUtil.isNullOrEmpty(mUser.getSex()) ? View.GONE : View.VISIBLE);
            mSexImage.setImageResource("女".equals(mUser.getSex())
                    ? R.drawable.info_girl
                    : R.drawable.info_boy);
            mDocNameTv.setText(mUser.getNickName());
            // An empty chat number hides the phone line here and the comment entry two lines
            // below. A user without a chat number therefore gets neither.
            mDocPhoneTv.setVisibility(StringUtil.isNullOrEmpty(mUser.getDocChatNum()) ? View.GONE : View.VISIBLE);
            mDocPhoneTv.setText(String.format(getString(
                    R.string.doctor_information_chatnum), StringUtil.formatNum(mUser.getDocChatNum())));
            mCommentLayout.setVisibility(StringUtil.isNullOrEmpty(mUser.getDocChatNum()) ? View.GONE : View.VISIBLE);
            // The listener is registered before the text is set, so it sees the line count from
            // the layout pass that follows the new text.
            mIntroducesTv.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            mIntroducesTv.setText(StringUtil.isNullOrEmpty(mUser.getProfile())
                    ? getString(R.string.doctor_information_empty) : mUser.getProfile());

            // Position and hospital are shown only when a doctorRef exists and the user has a chat
            // number; otherwise both views are hidden.
            if (mUser.getDoctorRef() != null && !StringUtil.isNullOrEmpty(mUser.getDocChatNum())) {
                DoctorRef doctorRef = mUser.getDoctorRef();

                // Department and position are combined in four cases. Both empty hides the view.
                // Department "A" with position "B" shows "A | B". When only one of them is set,
                // that one is shown alone.
                if (StringUtil.isNullOrEmpty(doctorRef.getDepartment())
                        && StringUtil.isNullOrEmpty(doctorRef.getPosition())) {
                    mDocPositionTv.setVisibility(View.GONE);
                } else if (!StringUtil.isNullOrEmpty(doctorRef.getPosition())
                        && !StringUtil.isNullOrEmpty(doctorRef.getDepartment())) {
                    mDocPositionTv.setText(doctorRef.getDepartment() + " | " + doctorRef.getPosition());
                } else if (StringUtil.isNullOrEmpty(doctorRef.getDepartment())) {
                    mDocPositionTv.setText(doctorRef.getPosition());
                } else {
                    mDocPositionTv.setText(doctorRef.getDepartment());
                }

                mDocHosTv.setText(doctorRef.getHospital());
                mDocHosTv.setVisibility(!StringUtil.isNullOrEmpty(doctorRef.getHospital()) ? View.VISIBLE : View.GONE);
                // The counts are joined with an empty string so that each fills the %s slot of its
                // format resource as text.
                mCommentTv.setText(String.format(getString(R.string.doctor_information_comment_num), "" + doctorRef.getCommentNum()));
                mBettetTv.setText(String.format(getString(R.string.doctor_information_like_num), ""+ doctorRef.getZanNum()));
            } else {
                mDocPositionTv.setVisibility(View.GONE);
                mDocHosTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * After layout, this collapses a long profile to TEXTVIEW_MAX_LINE lines. For example, 8 lines
     * become 5 with the toggle left visible, while 3 lines hide the toggle. It removes itself once
     * collapsed so that later expanding is not undone. Below API 16 the removal uses the older
     * method name.
     */
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {

            if (mIntroducesTv.getLineCount() <= TEXTVIEW_MAX_LINE) {
                mArrLayout.setVisibility(View.GONE);
            } else {
                mIntroducesTv.setLines(TEXTVIEW_MAX_LINE);
                if (Build.VERSION.SDK_INT >= 16) {
                    mIntroducesTv.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                } else {
                    mIntroducesTv.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
                }
            }
        }
    };

    @OnClick({R.id.arr_layout, R.id.comment_layout})
    public void onClick(View view) {

        switch(view.getId()) {
            case R.id.arr_layout:
                // Trace of the first click: isShow is false, so the line limit is removed, the
                // label becomes "收起", the arrow turns up, and isShow becomes true. The next click
                // restores five lines, "展开" and the down arrow.
                if (isShow) {
                    mIntroducesTv.setLines(TEXTVIEW_MAX_LINE);
                } else {
                    mIntroducesTv.setMaxLines(Integer.MAX_VALUE);
                }
                mArrtv.setText(isShow ? "展开" : "收起");
                mArrIv.setImageResource(isShow ? R.drawable.arr_down : R.drawable.info_arr_up);
                isShow = !isShow;
                break;
            case R.id.comment_layout:
                // The comments screen opens only when a doctorRef exists, and it is given that
                // doctor's id; otherwise the click does nothing.
                if (mUser != null && mUser.getDoctorRef() != null)
                    this.startActivity(FansCommentActivity.getStartIntent(this, mUser.getDoctorRef().getDoctorId()));
                break;
        }
    }

    @Override
    public void clickLeftBtn() {
        // The title-bar back button goes through onBackPressed, which only finishes the activity.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

}
