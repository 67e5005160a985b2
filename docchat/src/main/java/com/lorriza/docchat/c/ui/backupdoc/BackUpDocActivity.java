/*
 * Shows a paged list of doctors fetched from the URL in the launching intent's "more" extra, and
 * lets the user open a doctor's profile or call one through CallDoctor. onCreate reads the extras
 * and sets up the hint header. The ListViewActivity base drives LoadDataFromNet, initAdapter and
 * showRetryFansView. The isBroker flag decides whether tapping the hint opens a web page carrying
 * the user's id and session token, or a dialog inviting the user to register. onCreate seeds the
 * flag from "more", and onResume, which runs after it, replaces the value with one based on the
 * current user's DocChatNum.
 */
package com.lorriza.docchat.c.ui.backupdoc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.RelevantDocMsg;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.BridgeWebViewActivity;
import com.lorriza.docchat.c.ui.CallDoctor;
import com.lorriza.docchat.c.ui.base.ListViewActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import java.util.List;

public class BackUpDocActivity extends ListViewActivity<User, List<User>> {
    private CallDoctor mCallDoctor;
    private RelevantDocMsg.More more;
    private boolean isBroker;
    private String doctorId;
    private String mainDocId;
    private String doctorName;
    @Bind(R.id.top_bg)
    View mTopBgView;
    @Bind(R.id.top_tv)
    TextView mTopTv;

    /**
     * onCreate reads these extras back under the same keys and casts "more" from
     * getSerializableExtra, so the key strings here and there must stay in step.
     */
    public static Intent getStartIntent(Context context, RelevantDocMsg.More more, String doctorId, String mainDocId, String doctorName) {
        Intent intent = new Intent(context, BackUpDocActivity.class);
        intent.putExtra("more", more);
        intent.putExtra("doctorId", doctorId);
        intent.putExtra("doctormainId", mainDocId);
        intent.putExtra("mpayname", doctorName);
        return intent;
    }

    @OnClick(R.id.top_tv)
    public void onClick() {
        if (isBroker) {
            if (more != null) {
                // Query parameters are appended with "&", so the hint link is expected to already
                // contain a query string.
                startActivity(BridgeWebViewActivity.getStartIntent(mActivity, more.getHintLink() + "&userId=" + UserManager.getInstance().getUserId() + "&token=" + UserManager.getInstance().getCurrentUser().getSessionToken(), more.getTitle(), doctorId, mainDocId, doctorName));
            }
        } else {
            showProfileDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is recomputed on every resume, so a DocChatNum the user gains while away from this
        // screen takes effect on return.
        isBroker = !StringUtil.isNullOrEmpty(UserManager.getInstance().getCurrentUser().getDocChatNum());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        more = (RelevantDocMsg.More) getIntent().getSerializableExtra("more");
        doctorId = getIntent().getStringExtra("doctorId");
        mainDocId = getIntent().getStringExtra("doctormainId");
        doctorName = getIntent().getStringExtra("mpayname");
        setContentView(R.layout.activity_back_up_doc);
        mCallDoctor = new CallDoctor(this);

        setMode(MODE_LEFT_TITLE);
        // This value lasts only until onResume, which overwrites it from the current user.
        isBroker = more.isBroker();
        setTitleText(more.getTitle());
        initListener();
        // Exactly one of the two views is visible: the plain background when there is no hint, the
        // hint text otherwise.
        mTopBgView.setVisibility(StringUtil.isNullOrEmpty(more.getHint()) ? View.VISIBLE : View.GONE);
        mTopTv.setVisibility(StringUtil.isNullOrEmpty(more.getHint()) ? View.GONE : View.VISIBLE);
        mTopTv.setText(more.getHint());

    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any exception from the lookup or the launch is swallowed, so a failing tap
                    // does nothing.
                    startActivity(DoctorInfoActivity.getStartIntent(mActivity, mList.get(position).getId()));
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    protected void LoadDataFromNet() {
        // Requests page mPageNum with 20 items per page, and results go to the base class's
        // listener. A null "more" sends an empty URL.
        new AccountTask().getBackUpDocs(mActivity, more == null ? "" : more.getUrl(), mPageNum, 20, listener);
    }

    @Override
    protected void initAdapter() {
        // The adapter receives mOnDetailClickListener, which reads each clicked view's tag as a
        // list index.
        mAdapter = new BackUpAdapter(this, mList, mOnDetailClickListener);
    }


    @Override
    protected String retryViewInfo() {
        return getString(R.string.msg_empty);
    }

    @Override
    protected void showRetryFansView() {
        // When a hint exists, the empty state becomes a prompt with a bid button that follows the
        // same broker-or-dialog choice as the header tap. Otherwise the standard empty view is
        // shown.
        if (!StringUtil.isNullOrEmpty(more.getHint())) {
            mLoadingHelper.showView(mActivity, LoadingHelper.LOADING_TYPE.WHITE_TEXT_BLUE_BUTTON,
                    "想要占领版面?",
                    null, "立即出价", R.drawable.guess_like, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isBroker) {
                                startActivity(BridgeWebViewActivity.getStartIntent(mActivity, more.getHintLink() + "&userId=" + UserManager.getInstance().getCurrentUser().getId() + "&token=" + UserManager.getInstance().getCurrentUser().getSessionToken(), more.getTitle(), doctorId, mainDocId, doctorName));
                            } else {
                                showProfileDialog();
                            }
                        }
                    });
        } else {
            mLoadingHelper.showRetryView(mActivity, getString(R.string.msg_empty), R.drawable.favorites_non);
        }
    }

    /**
     * Shared by the header tap and the empty-state button for users who are not brokers. The
     * positive button leads to the registration web page, and the negative button only closes the
     * dialog.
     */
    private void showProfileDialog() {
        new CustomDialog(mActivity).setMessage(getString(R.string.doc_back_up_profile_title))
                .setPositiveButton(R.string.doc_back_up_profile_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startActivity(BridgeWebViewActivity.getStartIntent(mActivity, APIConstant.TO_BE_DOCTOR, getString(R.string.register_hotline), true));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private View.OnClickListener mOnDetailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag must hold the row's Integer position in mList, or the cast or the lookup
            // throws.
            mCallDoctor.call(mList.get((Integer) v.getTag()).getDoctorRef().getDoctorId(), mActivity);
        }
    };
}
