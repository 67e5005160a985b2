/*
 * A member-service list fragment with a header offering a drug allowance entry and an exclusive
 * doctor entry, plus a drug store icon. beforeSetAdapter inflates the header, wires the click
 * handlers and creates the adapter over mList. Each page load requests 20 doctors at mPageNum and
 * sends the result to the inherited listener. The status bar layout is adjusted in setStatusBar.
 * Both the loading helper and the scroll hook are switched off here.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.SelectDoctor;
import com.lorriza.docchat.c.bean.selectdoctor.SelectDoctorItem;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.allowance.MedicineAllowanceListActivity;
import com.lorriza.docchat.c.ui.base.ListObjNewFragment;
import com.lorriza.docchat.c.ui.exclusdoctor.ExclusDocListActivity;
import com.lorriza.docchat.c.ui.superdoctor.ZlyHealthMallActivity;
import com.lorriza.docchat.c.utils.DeviceUtil;

//会员服务
public class MemberServiceFragment extends ListObjNewFragment<SelectDoctorItem, SelectDoctor> implements View.OnClickListener{

    @Bind(R.id.iv_drug_store)
    ImageView mDrugStorImg;
    /**
     * These two header rows are not bound by annotation. They are filled in initHeader from the
     * inflated header view.
     */
    RelativeLayout mRelativeDoctor;
    RelativeLayout mRelativeDrug;
    @Bind(R.id.layout_statusBar)
    RelativeLayout mStatusBar;

    @Override
    protected void beforeSetAdapter() {
        // The header is added before the adapter is created. It also needs mDrugStorImg to be
        // bound already, because it attaches a click listener to it.
        initHeader();
        mAdapter = new NewMemberServiceAdapter(getActivity(), mList);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        DeviceUtil.setStatusBar(getActivity(), mStatusBar);
        DeviceUtil.setStatusBarColor(getActivity(), mStatusBar);
    }

    private void initHeader() {
        View viewHeader = View.inflate(getActivity(), R.layout.member_ship_service, null);
        mRelativeDrug = (RelativeLayout)viewHeader.findViewById(R.id.rl_drug);
        mRelativeDoctor = (RelativeLayout)viewHeader.findViewById(R.id.rl_doctor);
        mRelativeDrug.setOnClickListener(this);
        mRelativeDoctor.setOnClickListener(this);
        mDrugStorImg.setOnClickListener(this);
        mListView.getRefreshableView().addHeaderView(viewHeader);
    }

    @Override
    public View inflateView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.member_service_layout, null);
    }

    @Override
    protected void LoadDataFromNet() {
        // Asks for a page of 20 items at the current page index, with results handled by the
        // inherited listener.
        new AccountTask().getAllDoctors(getActivity(), 20, mPageNum, listener);
    }

    @Override
    protected String retryViewInfo() {
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the mall activity. The two rows below each report an analytics event before
            // opening their list screen.
            case R.id.iv_drug_store: //家庭药箱
                Intent intent = new Intent(getActivity(), ZlyHealthMallActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_drug:
                UmengHelper.onEvent(getActivity(), "e_101");
                Intent intent1 = new Intent(getActivity(), MedicineAllowanceListActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_doctor:
                UmengHelper.onEvent(getActivity(),"e_201");
                Intent intent2 = new Intent(getActivity(), ExclusDocListActivity.class);
                startActivity(intent2);
        }
    }

    @Override
    protected boolean needScroll() {
        return false;
    }

    /**
     * Returning false means no loading or retry overlay is built, so empty or failed loads show no
     * retry view.
     */
    @Override
    protected boolean needLoadingHelper() {
        return false;
    }
}
