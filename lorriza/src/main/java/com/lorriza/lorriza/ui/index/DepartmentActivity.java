/*
 * A two-level department picker: the left list shows top-level departments and the right list
 * shows the sub-departments of the selected one. Loading the top level selects entry 0 and fetches
 * its sub-departments. Tapping a top-level entry moves the selection and fetches again, and a
 * response for an entry that is no longer selected is dropped. Tapping a sub-department opens the
 * doctor list or the disease list, depending on the "mode" extra. A scroll listener pins the
 * selected top-level name in a label above or below the left list when its row is scrolled to the
 * top or cut off at the bottom.
 */
package com.lorriza.lorriza.ui.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.ViewMapping;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseTopBarActivity;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.utils.ViewMappingUtil;

import java.util.ArrayList;
import java.util.List;

@ViewMapping(id = R.layout.department)
public class DepartmentActivity extends BaseTopBarActivity {

    /**
     * Mode values stored under the "mode" extra; MODE_DOCTOR is the default when the extra is
     * missing.
     */
    public static int MODE_DOCTOR = 0;
    public static int MODE_DISEACE = 1;

    @ViewMapping(id = R.id.department_1)
    private ListView mDepartmentOneListView;

    @ViewMapping(id = R.id.department_2)
    private ListView mDepartmentTwoListView;

    @ViewMapping(id = R.id.department_top)
    private TextView mDepartmentOneTopItem;

    @ViewMapping(id = R.id.department_bottom)
    private TextView mDepartmentOneBottomItem;
    private List<Department> mDepartmentOnes = new ArrayList<>();

    private List<Department> mDepartmentTwos = new ArrayList<>();

    private DepartmentOneAdapter mDepartmentOneAdapter;
    private DepartmentTwoAdapter mDepartmentTwoAdapter;

    /**
     * One task object serves both the top-level and the sub-department requests.
     */
    private DoctorTask mDoctorTask = new DoctorTask();

    private int mMode;

    /**
     * Callers supply the mode through this intent, and onCreate reads the same key back.
     */
    public static Intent getStartIntent(Context context, int mode) {
        Intent intent = new Intent(context, DepartmentActivity.class);
        intent.putExtra("mode", mode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewMappingUtil.mapView(this, this, 2);
        mMode = getIntent().getIntExtra("mode", MODE_DOCTOR);

        initTopbar();
        initViewData();
        setupViewActions();
    }

    protected void initTopbar() {
        mToolbar.setTitle(getString(R.string.department_title));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupViewActions() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mDepartmentOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is set before the request so the check in getDepartmentTwo
                // compares responses against this entry. Both pinned labels are hidden here, and
                // onScroll shows them again when its conditions hold.
                mDepartmentOneAdapter.setSelectedItem(position);
                mDepartmentOneTopItem.setVisibility(View.GONE);
                mDepartmentOneBottomItem.setVisibility(View.GONE);
                Department department = (Department) mDepartmentOneAdapter.getItem(position);
                getDepartmentTwo(department.getId());
            }
        });

        mDepartmentTwoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Department department = (Department) mDepartmentTwoAdapter.getItem(position);
                // A mode other than these two opens nothing.
                if (mMode == MODE_DOCTOR) {
                    DepartmentActivity.this.startActivity(SelectDoctorListActivity.getStartIntent(DepartmentActivity.this, SelectDoctorListActivity.MODE_ZLY_DEPARTMENT, department.getId()));
                } else if (mMode == MODE_DISEACE) {
                    DepartmentActivity.this.startActivity(DiseaseActivity.getStartIntent(DepartmentActivity.this, department.getName(), department.getId()));
                }

            }
        });

        mDepartmentOneListView.setOnScrollListener(mOnScrollListener);
    }

    private void initViewData() {

        mDepartmentOneAdapter = new DepartmentOneAdapter(this, mDepartmentOnes);
        mDepartmentOneListView.setAdapter(mDepartmentOneAdapter);

        mDepartmentTwoAdapter = new DepartmentTwoAdapter(this, mDepartmentTwos);
        mDepartmentTwoListView.setAdapter(mDepartmentTwoAdapter);

        getDepartmentOne();
    }

    private void getDepartmentOne() {
        mDoctorTask.getDepartmentOne(this, new AsyncTaskListener<List<Department>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Department> bean) {
                mDepartmentOnes.clear();
                mDepartmentOnes.addAll(bean);
                // The first entry becomes selected and its sub-departments are fetched right away,
                // so the right list is filled without a tap.
                mDepartmentOneAdapter.setSelectedItem(0);
                mDepartmentOneAdapter.notifyDataSetChanged();
                Department department = (Department) mDepartmentOneAdapter.getItem(mDepartmentOneAdapter.getSelectedItem());
                getDepartmentTwo(department.getId());
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the lists keep whatever they showed before.
                ToastUtil.showToast(DepartmentActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void getDepartmentTwo(final String departmentId) {
        // departmentId is final so the callback can compare it with the entry selected when the
        // response arrives.
        mDoctorTask.getDepartmentTwo(this, departmentId, new AsyncTaskListener<List<Department>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Department> bean) {
                // A response for a top-level entry that is no longer selected is ignored.
                Department selected = (Department) mDepartmentOneAdapter.getItem(mDepartmentOneAdapter.getSelectedItem());
                if (!TextUtils.equals(departmentId, selected.getId())) {
                    return;
                }
                // The sub-list is replaced, not appended.
                mDepartmentTwos.clear();
                mDepartmentTwos.addAll(bean);
                mDepartmentTwoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(DepartmentActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Shows the selected top-level name in a top label when its row is at or above the first
     * visible row, and in a bottom label when it sits at the last visible row and the visible rows
     * overflow the list height.
     */
    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        // Cached measurements, taken lazily during scroll callbacks; a value of 0 means it has not
        // been taken yet, so it is measured again on the next call.
        private int mListViewHeight = 0;
        private int mItemHeight = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mDepartmentOneAdapter.getCount() > 0) {
                // With entry 2 selected, a first visible row of 2 or more pins its name at the
                // top, since its row is at the top edge or scrolled above it.
                if (firstVisibleItem >= mDepartmentOneAdapter.getSelectedItem()) {
                    Department department = (Department) mDepartmentOneAdapter.getItem(mDepartmentOneAdapter.getSelectedItem());
                    mDepartmentOneTopItem.setText(department.getName());
                    mDepartmentOneTopItem.setVisibility(View.VISIBLE);
                } else {
                    // The label is hidden only if it is shown, which avoids redundant visibility
                    // changes on every scroll callback.
                    if (mDepartmentOneTopItem.getVisibility() == View.VISIBLE) {
                        mDepartmentOneTopItem.setVisibility(View.GONE);
                    }
                }

                if (mListViewHeight == 0) {
                    mListViewHeight = mDepartmentOneListView.getHeight();
                }
                if (mItemHeight == 0) {
                    // A fresh row is built and measured at unconstrained size, and its height is
                    // used for every row.
                    View item = mDepartmentOneAdapter.getView(firstVisibleItem, null, null);
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    item.measure(w, h);
                    mItemHeight = item.getMeasuredHeight();
                }
                // With rows 100 px high, a list 450 px high and 5 rows visible from row 0, 450 <
                // 500 means the last row is cut off, so selecting row 4 pins its name at the
                // bottom; with a list 500 px high, no label is shown.
                if (mDepartmentOneAdapter.getSelectedItem() >= firstVisibleItem + visibleItemCount - 1
                        && mListViewHeight < mItemHeight * visibleItemCount) {
                    Department department = (Department) mDepartmentOneAdapter.getItem(mDepartmentOneAdapter.getSelectedItem());
                    mDepartmentOneBottomItem.setText(department.getName());
                    mDepartmentOneBottomItem.setVisibility(View.VISIBLE);
                } else {
                    if (mDepartmentOneBottomItem.getVisibility() == View.VISIBLE) {
                        mDepartmentOneBottomItem.setVisibility(View.GONE);
                    }
                }
            }
        }
    };
}
