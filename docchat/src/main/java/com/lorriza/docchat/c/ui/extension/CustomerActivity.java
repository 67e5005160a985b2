/*
 * Shows the signed-in user's paged list of customers by supplying the request, adapter and empty
 * text to the base list activity. Each load asks AccountTask for 20 entries of the current page
 * for the current user id, and the adapter renders mList. Tapping a row opens a customer or a
 * doctor profile depending on the entry, and tapping the search box opens the search screen. After
 * a swipe-triggered load, the total count from the response is stored on the current doctor record
 * and shown in the search box. Returning from any started activity reloads from page 0.
 */
package com.lorriza.docchat.c.ui.extension;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FansBean;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.index.CustomerAdapter;
import com.lorriza.docchat.c.ui.index.CustomerInfoActivity;
import com.lorriza.docchat.c.ui.search.SearchDetailActivity;
import com.lorriza.docchat.c.utils.StringUtil;

/**
 * 我的客户
 */

public class CustomerActivity extends ListObjActivity<User, FansBean>{
    /**
     * Search box at the top, which also shows the customer count text set in succOtherSet.
     */
    @Bind(R.id.search_et) TextView mSearchNumTv;

    /**
     * Index of the last tapped row, used right away to read that row's User from mList.
     */
    private int mClickedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customer);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.customer_title);
        initClickListener();
    }


    @OnClick(R.id.search_et)
    public void onClick() {
        // The arguments are passed to the search screen as they stand.
        startActivity(SearchDetailActivity.getStartIntent(mActivity,null , 2 , true));
    }

    private void initClickListener(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClickedPosition = position;
                //docChatNum为空表示C端客户，否则为医生
                if(StringUtil.isNullOrEmpty(mList.get(mClickedPosition).getDocChatNum())){
                    startActivity(CustomerInfoActivity.getStartIntent(mActivity, mList.get(mClickedPosition).getId()));
                }else{
                    startActivity(DoctorInfoActivity.getStartIntent(mActivity, mList.get(mClickedPosition).getId()));
                }
            }
        });
    }



    /**请求网络方法*/
    @Override
    protected void LoadDataFromNet() {
        // Page size is fixed at 20, mPageNum selects the page, and listener receives the FansBean
        // result.
        new AccountTask().getAllCustomer(mActivity,UserManager.getInstance().getUserId(),mPageNum,20,listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new CustomerAdapter(mActivity,mList);
    }

    @Override
    protected String retryViewInfo() {
        return getString(R.string.loading_helper_empty_top);
    }

    @Override
    protected void succOtherSet(FansBean bean) {
        // Only runs when the current user has a doctor record and the LoadingBySwiper flag is set,
        // so loads without that flag leave the text as it was.
        if(null != UserManager.getInstance().getCurrentUser().getDoctorRef() && LoadingBySwiper){
            if(null != UserManager.getInstance().getCurrentUser().getDoctorRef()){
                // Copies the server total onto the cached doctor record and then formats the same
                // number into the customer_number text.
                UserManager.getInstance().getCurrentUser().getDoctorRef().setFavoritedNum(bean.getCount());
                mSearchNumTv.setText(String.format(getString(R.string.customer_number), bean.getCount()));
            }else {
                mSearchNumTv.setText(getString(R.string.favorites_search));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Goes back to the first page before the reload, so the list restarts from the top and
        // picks up changes made on the opened screen.
        mPageNum = 0;
        new AccountTask().getAllCustomer(mActivity,UserManager.getInstance().getUserId(),mPageNum,20,listener);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
