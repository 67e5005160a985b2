/*
 * Lists member services page by page on top of ListViewActivity, which supplies the list, adapter
 * slot, paging state and load listener used here. Each page is requested from ServiceTask and
 * shown through MemberServiceAdapter. A tapped row opens MemberDetailActivity for that service.
 */
package com.lorriza.lorriza.ui.member;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.MemberService;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.ListViewActivity;

import java.util.List;

public class MemberServiceActivity extends ListViewActivity<MemberService, List<MemberService>> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_service);
        setTitleText(getString(R.string.member_service_title));
    }

    @Override
    protected void onItemClick(int position) {
        MemberService memberService = mList.get(position);
        startActivity(MemberDetailActivity.getStartIntent(mActivity, memberService));
    }

    @Override
    protected void initAdapter() {
        mAdapter = new MemberServiceAdapter(mActivity, mList);
    }

    @Override
    protected void loadDataFromNet() {
        ServiceTask.getpremiumList(mActivity, mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn){
        // The base setup runs first so the blank text set next overrides whatever it put in the
        // empty-state label.
        super.setEmptyData(emptyImage, emptyTx, tipsTx, emptyBtn);
        emptyTx.setText("");
    }
}
