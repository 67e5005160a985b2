/*
 * Lists member services in pages through the ListViewActivity hooks, above a header with three
 * shortcuts. The shortcuts open the doctor, appointment and order screens only when a user is
 * logged in; otherwise a dialog offers to log in. Tapping a service row opens its detail screen.
 * Because the header occupies list position 0, row positions are shifted by one against mList.
 */
package com.lorriza.docchat.c.member.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.member.bean.MemberService;
import com.lorriza.docchat.c.member.task.OrderTask;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.base.ListViewActivity;
import com.lorriza.docchat.c.view.CustomDialog;

import java.util.List;

public class MemberServiceActivity extends ListViewActivity<MemberService, List<MemberService>> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_service);
        setTitleText(getString(R.string.member_service_title));
        initListener();
        initHeaderView();
    }

    private void initHeaderView() {

        View headView = View.inflate(this, R.layout.member_server_header, null);
        RelativeLayout mDocLayout = (RelativeLayout) headView.findViewById(R.id.rl_my_doctor);
        RelativeLayout mAppointLayout = (RelativeLayout) headView.findViewById(R.id.rl_my_appoint);
        RelativeLayout mOrderLayout = (RelativeLayout) headView.findViewById(R.id.rl_my_order);

        mDocLayout.setOnClickListener(onClickListener);
        mAppointLayout.setOnClickListener(onClickListener);
        mOrderLayout.setOnClickListener(onClickListener);

        mListView.addHeaderView(headView);
    }

    /**
     * One listener serves all three header shortcuts; it checks login first and then dispatches on
     * the view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!UserManager.getInstance().hasLoginUser()) {
                showLoginDialog();
            } else {
                switch (v.getId()) {
                    case R.id.rl_my_doctor:
                        startActivity(new Intent(MemberServiceActivity.this, MyDoctorActivity.class));
                        break;
                    case R.id.rl_my_appoint:
                        startActivity(new Intent(MemberServiceActivity.this, MyAppointmentActivity.class));
                        break;
                    case R.id.rl_my_order:
                        startActivity(new Intent(MemberServiceActivity.this, MyOrderActivity.class));
                        break;
                }
            }

        }
    };

    private void showLoginDialog() {
        // The dialog says the user is not logged in and that this feature needs a login. Touching
        // outside does not close it. The positive button opens the phone login screen, and cancel
        // only dismisses the dialog.
        new CustomDialog(MemberServiceActivity.this)
                .setTitle("您还未登录")
                .setMessage("需要登录才能获取此功能")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("登录",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                startActivity(new Intent(MemberServiceActivity.this, LoginInputPhoneActivity.class));
                            }
                        })
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header row added in initHeaderView; it has no item.
                if (position < 1) {
                    return;
                }
                // Subtracting one undoes the header offset, so list position 1 maps to mList index
                // 0.
                MemberService memberService = mList.get(position - 1);
                if (null != memberService) {
                    startActivity(MemberDetailActivity.getStartIntent(mActivity, memberService));
                }
            }
        });
    }

    @Override
    protected void LoadDataFromNet() {
        // Requests page mPageNum with 20 items per page; the base class's listener receives the
        // result.
        OrderTask.getpremiumList(mActivity, mPageNum, 20, listener);
    }

    @Override
    protected void initAdapter() {
        // The adapter gets the same mList the base class fills, so loaded pages appear in it.
        mAdapter = new MemberServiceAdapter(mActivity, mList);
    }

    @Override
    protected String retryViewInfo() {
        // Text the base class shows when there is nothing to display.
        return getString(R.string.msg_empty);
    }

    @Override
    protected boolean needloadinghelper() {
        // Returns false to the base class's loading-helper switch.
        return false;
    }
}
