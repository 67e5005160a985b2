/*
 * Two-level department picker. On create it loads the first-level departments, selects the first
 * one and loads its second-level departments into the second list. Tapping a first-level row
 * selects it and reloads the second list. Tapping a second-level row opens DiseaseActivity for the
 * chosen pair; when that returns RESULT_OK, its data is passed back to this activity's caller and
 * the screen closes. A scroll listener on the first list pins the selected first-level name to a
 * top or bottom label when that row is scrolled toward or past an edge.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DiseaseDepartmentActivity extends BaseTopActivity {

    @Bind(R.id.department_1)
    ListView mDepartmentOneListView;
    @Bind(R.id.department_2)
    ListView mDepartmentTwoListView;
    @Bind(R.id.department_top)
    TextView mDepartmentOneTopItem;
    @Bind(R.id.department_bottom)
    TextView mDepartmentOneBottomItem;

    /**
     * Each adapter is built from the matching list below. Keep it paired with that list.
     */
    private DiseaseDepartmentOneAdapter mDepartmentOneAdapter;
    private DiseaseDepartmentTwoAdapter mDepartmentTwoAdapter;
    /**
     * The lists are passed to the adapters at construction and are only cleared and refilled in
     * place, never reassigned.
     */
    private List<Department> mDepartmentOnes = new ArrayList<Department>();
    private List<Department> mDepartmentTwos = new ArrayList<Department>();
    /**
     * One task object serves both the first-level and the second-level requests.
     */
    private DoctorTask mDoctorTask = new DoctorTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_department);
        setTitleText(R.string.disease_dapartment);
        initViewData();

        // The scroll listener is attached only to the first list, after initViewData has given
        // that list its adapter.
        mDepartmentOneListView.setOnScrollListener(mOnScrollListener);
    }

    private void initViewData() {
        mDepartmentOneAdapter = new DiseaseDepartmentOneAdapter(this, mDepartmentOnes);
        mDepartmentOneListView.setAdapter(mDepartmentOneAdapter);

        mDepartmentTwoAdapter = new DiseaseDepartmentTwoAdapter(this, mDepartmentTwos);
        mDepartmentTwoListView.setAdapter(mDepartmentTwoAdapter);

        // Starts the load chain; the second list is filled from the first request's success
        // callback.
        getDepartmentOne();
    }

    @OnItemClick({R.id.department_1, R.id.department_2})
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this handler, so the parent's id decides which level was tapped.
        switch (parent.getId()) {
            case R.id.department_1:
                // The new selection is stored before the labels are hidden; the next scroll event
                // recomputes the labels against this selection.
                mDepartmentOneAdapter.setSelectedItem(position);
                mDepartmentOneTopItem.setVisibility(View.GONE);
                mDepartmentOneBottomItem.setVisibility(View.GONE);

                Department department = (Department) mDepartmentOneAdapter.getItem(position);
                // A reply for an earlier selection that arrives late is discarded by the id check
                // in getDepartmentTwo.
                getDepartmentTwo(department.getId());
                break;
            case R.id.department_2:
                // The first-level entry comes from the stored selection, not from the tapped
                // position, because the tap was in the second list.
                Department departmentOne = (Department) mDepartmentOneAdapter.getItem(mDepartmentOneAdapter.getSelectedItem());
                Department departmentTwo = (Department) mDepartmentTwoAdapter.getItem(position);
                Intent it = DiseaseActivity.getStartIntent(this, departmentOne.getId(), departmentOne.getName(),
                        departmentTwo.getId(), departmentTwo.getName());
                // REQUEST_CODE_DISEASE must match the check in onActivityResult.
                startActivityForResult(it, AppConstants.REQUEST_CODE_DISEASE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the disease request closes this screen; a cancel or any other
        // request code leaves it open.
        if (resultCode == RESULT_OK && requestCode == AppConstants.REQUEST_CODE_DISEASE) {
            // Forwards the chosen result unchanged to whoever started this activity.
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {
        // Both heights are measured lazily and cached for the listener's lifetime, with 0 meaning
        // not measured yet.
        private int mListViewHeight = 0;
        private int mItemHeight = 0;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Nothing is computed while the first list is empty, so getItem is never called on an
            // empty list.
            if (mDepartmentOneAdapter.getCount() > 0) {
                // The top label shows once the first visible index reaches the selected index. For
                // example, with item 3 selected, firstVisibleItem 3 shows its name and
                // firstVisibleItem 2 hides it.
                if (firstVisibleItem >= mDepartmentOneAdapter.getSelectedItem()) {
                    Department department = (Department) mDepartmentOneAdapter.getItem(mDepartmentOneAdapter.getSelectedItem());
                    mDepartmentOneTopItem.setText(department.getName());
                    mDepartmentOneTopItem.setVisibility(View.VISIBLE);
                } else {
                    // Visibility is changed only when the label is visible, so scrolling does not
                    // repeatedly set it to GONE.
                    if (mDepartmentOneTopItem.getVisibility() == View.VISIBLE) {
                        mDepartmentOneTopItem.setVisibility(View.GONE);
                    }
                }

                // The height is read during scrolling rather than in onCreate, while it is still
                // 0. The list has no height before layout.
                if (mListViewHeight == 0) {
                    mListViewHeight = mDepartmentOneListView.getHeight();
                }
                if (mItemHeight == 0) {
                    // Builds a fresh row and measures it with no size limits to get its natural
                    // height. That one height is used for every row.
                    View item = mDepartmentOneAdapter.getView(firstVisibleItem, null, null);
                    item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    mItemHeight = item.getMeasuredHeight();
                }

                // The bottom label shows when the selected index is at or past the last visible
                // row and the visible rows are taller than the list, so that row is clipped. For
                // example, with a 500 px list, 100 px rows, firstVisibleItem 0 and
                // visibleItemCount 6, the rows total 600 px, which exceeds 500 px, so selecting
                // item 5 or later shows the label.
                if ((mDepartmentOneAdapter.getSelectedItem() >= (firstVisibleItem + visibleItemCount - 1)) && (mListViewHeight < (mItemHeight * visibleItemCount))) {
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

    private void getDepartmentOne() {
        mDoctorTask.getDepartmentOne(DiseaseDepartmentActivity.this, new AsyncTaskListener<List<Department>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Department> bean) {
                // The list is replaced in place so the adapter built over it sees the new entries
                // on notifyDataSetChanged.
                mDepartmentOnes.clear();
                mDepartmentOnes.addAll(bean);
                // Each fresh load resets the selection to the first entry.
                mDepartmentOneAdapter.setSelectedItem(0);
                mDepartmentOneAdapter.notifyDataSetChanged();

                // Loads the children of the newly selected first entry, so the second list always
                // follows the first.
                Department department = (Department) mDepartmentOneAdapter.getItem(mDepartmentOneAdapter.getSelectedItem());
                getDepartmentTwo(department.getId());
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure the server message is shown as a toast and both lists keep their
                // current contents.
                ToastUtil.showToast(DiseaseDepartmentActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The id is final because the callback compares it with the selection that is current when the
     * reply arrives.
     */
    private void getDepartmentTwo(final String dptOneId) {
        mDoctorTask.getDepartmentTwo(DiseaseDepartmentActivity.this, dptOneId, new AsyncTaskListener<List<Department>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Department> bean) {
                // A response for a first-level entry that is no longer selected is ignored.
                Department selected = (Department) mDepartmentOneAdapter.getItem(mDepartmentOneAdapter.getSelectedItem());
                if (!TextUtils.equals(dptOneId, selected.getId())) {
                    return;
                }
                // Only a reply that matches the current selection replaces the second list's
                // contents.
                mDepartmentTwos.clear();
                mDepartmentTwos.addAll(bean);
                mDepartmentTwoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // A failed second-level load leaves the previous second-level entries on screen.
                ToastUtil.showToast(DiseaseDepartmentActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
