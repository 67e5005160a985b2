/*
 * Shows the illness description attached to a service order passed in through the launching
 * Intent. onCreate sets up the layout and title, reads the ServiceOrderItem extra, then fills the
 * bound views from its OrderBean. A non-empty description goes into the text view, and its case
 * pictures go into the grid through MyConditionDesAdapter. An empty description instead builds a
 * LoadingHelper over the parent layout and shows a retry view with a no-description message.
 */
package com.lorriza.docchat.c.exclusivedoctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.OrderBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.ServiceOrderItem;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.exclusivedoctor.adapter.MyConditionDesAdapter;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.view.ScrollGridView;

import java.util.ArrayList;

/**
 * 病情描述
 */
public class MyConditionDescActivity extends BaseTopActivity {
    /**
     * Only created in the empty-description branch, so it stays null whenever a description is
     * shown.
     */
    protected LoadingHelper mLoadingHelper;
    @Bind(R.id.tv_desc)
    TextView mConditionDesc;
    @Bind(R.id.scroll_grid_view_data)
    ScrollGridView mGridView;
    @Bind(R.id.rl_parent)
    RelativeLayout mParentLayout;

    /**
     * Case picture list taken from the order and handed to the adapter as returned by getCasePics.
     */
    private ArrayList<String> mConditionDescList;
    private MyConditionDesAdapter myConditionDesAdapter;
    private ServiceOrderItem mServiceOrder;

    /**
     * The extra key "service_order" must match the key read in onCreate. The item goes in through
     * the Serializable overload, which is why onCreate reads it back with getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, ServiceOrderItem serviceOrder) {
        Intent intent = new Intent(context, MyConditionDescActivity.class);
        intent.putExtra("service_order", serviceOrder);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_condition_desc);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.my_codition_desc);

        // Null if the activity was started without this extra, in which case initViewData leaves
        // the screen empty.
        mServiceOrder = (ServiceOrderItem) getIntent().getSerializableExtra("service_order");
        // Runs after setContentView because it writes into the bound views.
        initViewData();
    }

    private void initViewData() {
        if(mServiceOrder != null) {
            OrderBean orderBean = mServiceOrder.getOrder();
            if(orderBean != null) {
                // Pictures are shown only when a description exists; an order with pictures but an
                // empty description gets the retry view instead.
                if(!StringUtil.isNullOrEmpty(orderBean.getCaseDescription())) {
                    mConditionDesc.setText(orderBean.getCaseDescription());

                    mConditionDescList = orderBean.getCasePics();
                    myConditionDesAdapter = new MyConditionDesAdapter(this, mConditionDescList);
                    mGridView.setAdapter(myConditionDesAdapter);
                }else{
                    initLoadingHelper();
                    mLoadingHelper.showRetryView(mActivity, "无病情说明", R.drawable.recent_non);
                }

            }
        }
    }


    private void initLoadingHelper() {
        // The helper is built with a null argument and its view is inflated into mParentLayout, so
        // the retry view appears inside this screen's layout.
        mLoadingHelper = new LoadingHelper(null);
        mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mParentLayout);
    }

}
