/*
 * Shows the current user's customers as a paged list under a count header, and sends taps to a
 * doctor or a customer detail screen. It plugs into ListObjFragment: beforeSetAdapter builds the
 * header, adapter and click handler, LoadDataFromNet asks AccountTask for a page of 20, and
 * setBeanOtherData writes the total from the FansBean response. An EventBus subscription, held
 * from onStart until onDestroy, keeps displayed names in step with RemarksMsg events.
 */
package com.lorriza.docchat.c.ui.index;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FansBean;
import com.lorriza.docchat.c.bean.eventmsg.RemarksMsg;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.http.APIConstant;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjFragment;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerFragment extends ListObjFragment<User, FansBean> {

    TextView mCustomerNumTextView;
    /**
     * Index into mList of the last tapped row, already corrected for the header.
     */
    private int mClickedPosition;

    @Override
    protected void beforeSetAdapter() {
        View mHeadV = View.inflate(getActivity(), R.layout.customer_item_footer, null);
        mCustomerNumTextView = (TextView) mHeadV.findViewById(R.id.customer_num);
        // The header takes list position 0, so each adapter row arrives in item clicks one
        // position higher.
        mListView.addHeaderView(mHeadV);
        mAdapter = new CustomerAdapter(getActivity(), mList);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and is ignored; tapping position 3 opens mList.get(2).
                // A user with a non-empty DocChat number opens DoctorInfoActivity, any other opens
                // CustomerInfoActivity.
                if (position >= 1) {
                    mClickedPosition = position - 1;
                    if (!StringUtil.isNullOrEmpty(mList.get(mClickedPosition).getDocChatNum())) {
                        startActivity(DoctorInfoActivity.getStartIntent(getActivity(), mList.get(mClickedPosition).getId()));
                    } else {
                        startActivity(CustomerInfoActivity.getStartIntent(getActivity(), mList.get(mClickedPosition).getId()));
                    }
                }
            }
        });
    }

    @Override
    public View inflateView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.customer, null);
    }

    @Override
    protected void LoadDataFromNet() {
        new AccountTask().getAllCustomer(getActivity(), UserManager.getInstance().getUserId(), mPageNum, 20, listener);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.loading_helper_empty_top);
    }

    @Override
    public void onResume() {
        super.onResume();
        // needLoadUser is a shared static flag; clearing it after the refresh means user info
        // reloads once each time it is set.
        if (APIConstant.needLoadUser) {
            UserManager.getInstance().updateUserInfo();
            APIConstant.needLoadUser = false;
        }
    }

    @Override
    protected void showRetryFansView() {
        mLoadingHelper.showView(getActivity(), LoadingHelper.LOADING_TYPE.ERROR, getString(R.string.loading_helper_empty_top), null, null, R.drawable.favorites_non, null);
    }

    @Override
    protected void succOtherSet() {
        if (UserManager.getInstance().getCurrentUser().getDoctorRef() == null || LoadingBySwiper) {
        }
    }

    @Override
    protected void setBeanOtherData(FansBean mFansBean) {
        // The count is also copied onto the current user's doctor record when one exists.
        if (UserManager.getInstance().getCurrentUser().getDoctorRef() != null)
            UserManager.getInstance().getCurrentUser().getDoctorRef().setFavoritedNum(mFansBean.getCount());
        mCustomerNumTextView.setText(String.format(getString(R.string.customer_number), mFansBean.getCount()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned result, whatever its codes, resets paging to the first page and reloads the
        // list.
        mPageNum = 0;
        new AccountTask().getAllCustomer(getActivity(), UserManager.getInstance().getUserId(), mPageNum, 20, listener);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times; the isRegistered check keeps the fragment from registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onRemarksMsg(RemarksMsg remarks) {
        if (remarks == null || mList == null || mList.size() == 0 || mAdapter == null) {
            return;
        }
        // Only the first entry whose id equals docId is renamed, entries with null ids are
        // skipped, and the adapter is refreshed once.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i) == null || mList.get(i).getId() == null) continue;
            if (mList.get(i).getId().equals(remarks.docId)) {
                mList.get(i).setName(remarks.RemarkName);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }

    }
}
