/*
 * A two-pane screen with categories in lv_1 and the products of the selected category in lv_2.
 * onCreate sets up both adapters and a LoadingHelper attached to the root view, shows the loading
 * view and requests the items. A non-empty reply fills the left list, fills the right list with
 * the first item's products and shows the content. An empty reply or a failure shows a retry view
 * whose click repeats the request. Clicking a left row swaps the right list to that row's
 * products, and clicks in lv_2 do nothing.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.SuperDoc;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

import java.util.ArrayList;
import java.util.List;

public class SuperDocListActivity extends BaseTopActivity {

    @Bind(R.id.lv_1)
    ListView mLv1;
    @Bind(R.id.lv_2)
    ListView mLv2;
    @Bind(R.id.activity_super_doc_list)
    View mFatherView;
    FirstAdapter adapter1;
    SecondAdapter adapter2;
    /**
     * Both lists back the adapters directly, so they are cleared and refilled in place and
     * followed by notifyDataSetChanged, never replaced.
     */
    List<SuperDoc.ItemsBean> list = new ArrayList<>();
    List<SuperDoc.ItemsBean.ProductsBean> list2 = new ArrayList<>();
    private LoadingHelper mLoadingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_super_doc_list);
        initView();
        initLoadingHelper();
        mLoadingHelper.showLoadingView();
        initData();

    }

    private void initLoadingHelper() {
        // The retry view's click shows the loading view again and repeats the same request.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                initData();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(this), mFatherView);
    }

    private void initView() {
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.zly_health_title);
        // The anonymous subclass supplies each item's name as its row label.
        adapter1 = new FirstAdapter<SuperDoc.ItemsBean>(mActivity, list) {
            @Override
            protected String getName(SuperDoc.ItemsBean item) {
                return item.getName();
            }
        };
        adapter2 = new SecondAdapter(mActivity, list2);
        mLv1.setAdapter(adapter1);
        mLv2.setAdapter(adapter2);
    }

    private void initData() {
        new AccountTask().getSeniorMembers(this, new AsyncTaskListener<SuperDoc>() {
            @Override
            public void onSuccess(SuperDoc bean) {
                // A null or empty item list is treated like an empty result and shows the
                // vip_area_empty retry view.
                if (bean.getItems() != null && bean.getItems().size() > 0) {
                    list.clear();
                    list.addAll(bean.getItems());
                    adapter1.notifyDataSetChanged();
                    list2.clear();
                    // When the first item has null products, the right list is left empty.
                    if (bean.getItems().get(0).getProducts() != null) {
                        list2.addAll(bean.getItems().get(0).getProducts());
                    }
                    adapter2.notifyDataSetChanged();
                    mLoadingHelper.showContentView();
                } else {
                    mLoadingHelper.showRetryView(mActivity, getString(R.string.vip_area_empty), R.drawable.recent_non);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                // Unlike the empty case, the failure retry view is given only the failure code.
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
        });
    }

    @OnItemClick({R.id.lv_1, R.id.lv_2})
    public void OnListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv_1) {
            // Marks the tapped category in the left adapter before the right list is rebuilt.
            adapter1.setmSelectedPosition(position);
            list2.clear();
            // A category with null or no products leaves the right list empty.
            if (list.get(position).getProducts() != null && list.get(position).getProducts().size() > 0) {
                list2.addAll(list.get(position).getProducts());
            }
            adapter2.notifyDataSetChanged();
        } else if (parent.getId() == R.id.lv_2) {

        }
    }
}
