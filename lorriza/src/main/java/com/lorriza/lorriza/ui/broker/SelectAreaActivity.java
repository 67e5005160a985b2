/*
 * Lets the user pick cities grouped under provinces and returns the picks to the caller. The
 * caller passes its current picks as AreaBean items in the "service_area" extra. onCreate reads
 * them, loads the province and city tree into mAreas through InfoTask.getArea, and shows that tree
 * with SelectAreaAdapter. When the load succeeds, setAreas marks the passed picks on the tree.
 * When the user leaves by back or by the left button, setAreaBeans rebuilds the list from cities
 * with status 1, and goBack returns it with RESULT_OK under the same key.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Area;
import com.lorriza.lorriza.bean.AreaBean;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.InfoTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectAreaActivity extends BaseTopActivity {

    @Bind(R.id.expanded_list)
    ExpandableListView mExpandableListView;

    private List<Area> mAreas = new ArrayList<>();
    private List<AreaBean> mAreaBeans;
    private SelectAreaAdapter mSelectAreaAdapter;

    public static Intent getStartIntent(Context context, List<AreaBean> areaBeans) {
        Intent intent = new Intent(context, SelectAreaActivity.class);
        // The list is cast to Serializable, so callers must pass a List type that implements it,
        // such as ArrayList.
        intent.putExtra("service_area", (Serializable) areaBeans);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_area);
        setTitleText(R.string.select_area);

        initExpandableList();

        // This is null when the caller passed no list; onSuccess and setAreaBeans both create an
        // empty list in that case.
        mAreaBeans = (List<AreaBean>) getIntent().getSerializableExtra("service_area");

        // The adapter must exist before onSuccess runs, since that callback calls
        // notifyDataSetChanged on it.
        getAreas();

        // The adapter shares the mAreas list, so the later addAll and status changes show after
        // notifyDataSetChanged.
        mSelectAreaAdapter = new SelectAreaAdapter(this, mAreas, mExpandableListView);
        mExpandableListView.setAdapter(mSelectAreaAdapter);
    }

    @Override
    public void clickLeftBtn() {
        goBack();
    }

    protected void initExpandableList() {
        // Removes the default expand/collapse arrow from the group rows.
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setFocusable(false);
    }

    @Override
    public void onBackPressed() {
        // goBack sets RESULT_OK with the rebuilt picks before the default back handling runs, so a
        // back press returns the picks rather than a cancel.
        goBack();
        super.onBackPressed();
    }

    private void goBack() {
        // Rebuilding first makes the returned list reflect the statuses in the tree now, not the
        // list that was passed in.
        setAreaBeans();
        Intent intent = new Intent();
        intent.putExtra("service_area", (Serializable) mAreaBeans);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getAreas() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new InfoTask().getArea(this, null, new AsyncTaskListener<List<Area>>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.loading));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(List<Area> bean) {
                mAreas.addAll(bean);
                // With no passed picks there is nothing to mark, so only an empty list is made;
                // otherwise setAreas marks them and also refreshes the adapter itself.
                if (mAreaBeans == null) {
                    mAreaBeans = new ArrayList<>();
                } else {
                    setAreas();
                }
                mSelectAreaAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(SelectAreaActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                // The dialog closes whether the load succeeded or failed.
                progressDialog.dismiss();
            }
        });
    }

    public void setAreaBeans() {
        if (mAreaBeans == null) {
            mAreaBeans = new ArrayList<>();
        }
        // The list is cleared in place, so the object read from the Intent is reused and refilled.
        mAreaBeans.clear();
        // One AreaBean is added per city with status 1, carrying both the province's and the
        // city's id and name; provinces themselves add nothing. For example, a province with city
        // A at status 1 and city B at 0 yields a single entry for A. Entries follow the tree's
        // order.
        for (int i = 0; i < mAreas.size(); i++) {
            for (int j = 0; j < mAreas.get(i).getSubArea().size(); j++) {
                if (mAreas.get(i).getSubArea().get(j).getStatus() == 1) {
                    AreaBean areaBean = new AreaBean();
                    areaBean.setProvinceId(mAreas.get(i).getId());
                    areaBean.setProvinceName(mAreas.get(i).getName());
                    areaBean.setCityId(mAreas.get(i).getSubArea().get(j).getId());
                    areaBean.setCityName(mAreas.get(i).getSubArea().get(j).getName());
                    mAreaBeans.add(areaBean);
                }
            }
        }
    }

    public void setAreas() {
        // For each passed pick, this finds the province with an equal id and then the city with an
        // equal id, and sets that city's status to 1. Picks that match nothing are skipped.
        // getProvinceId and getCityId are called with equals, so they must not be null.
        for (int i = 0; i < mAreaBeans.size(); i++) {
            for (int j = 0; j < mAreas.size(); j++) {
                if (mAreaBeans.get(i).getProvinceId().equals(mAreas.get(j).getId())) {
                    for (int k = 0; k < mAreas.get(j).getSubArea().size(); k++) {
                        if (mAreaBeans.get(i).getCityId().equals(mAreas.get(j).getSubArea().get(k).getId())) {
                            mAreas.get(j).getSubArea().get(k).setStatus(1);
                        }
                    }
                }
            }
        }

        // Province status: 1 when all cities are checked, -1 when none, 0 otherwise
        int count = 0;
        // For example, a province with 3 cities, 2 of them checked, gets count 2, which is neither
        // 3 nor 0, so its status is 0. A province with no cities has a count of 0 equal to its
        // size 0, so it gets 1, because the size check comes first.
        for (int i = 0; i < mAreas.size(); i++) {
            for (int k = 0; k < mAreas.get(i).getSubArea().size(); k++) {
                if (mAreas.get(i).getSubArea().get(k).getStatus() == 1) {
                    count++;
                }
            }
            if (count == mAreas.get(i).getSubArea().size()) {
                mAreas.get(i).setStatus(1);
            } else if (count == 0) {
                mAreas.get(i).setStatus(-1);
            } else {
                mAreas.get(i).setStatus(0);
            }
            // count is reset for each province so the tally does not carry into the next one.
            count = 0;
        }

        mSelectAreaAdapter.notifyDataSetChanged();
    }
}
