/*
 * Lets the user pick diseases of a sub-faculty and return them to the caller. Diseases load into
 * the list once on create, and each tap toggles a disease's selected flag. The right save button
 * collects the selected diseases into an id-to-name map. The result intent echoes the faculty and
 * sub-faculty extras the screen was started with, plus that map.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Disease;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiseaseActivity extends BaseTopActivity {

    @Bind(R.id.list_view) ListView mListView;
    private DiseaseAdapter mAdapter;
    private List<Disease> mDiseases = new ArrayList<Disease>();
    private String mSubFacultyId;

    /**
     * Every extra here is read back later: subFacultyId in onCreate and the other three when
     * saving. subFacultyName is also compared with equals on save.
     */
    public static Intent getStartIntent(Context context, String facultyId, String facultyName, String subFacultyId,
                                        String subFacultyName) {
        Intent intent = new Intent(context, DiseaseActivity.class);
        intent.putExtra("facultyId", facultyId);
        intent.putExtra("facultyName", facultyName);
        intent.putExtra("subFacultyId", subFacultyId);
        intent.putExtra("subFacultyName", subFacultyName);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disease_broker);
        setTitleText(R.string.disease_title);

        setMode(2);

        // The right button is the save action, handled in clickRightBtn.
        setRightBtnText(R.string.save);
        setRightBtnTextBlue();

        mSubFacultyId = getIntent().getStringExtra("subFacultyId");
        initViewData();
    }

    @Override
    public void clickRightBtn() {
        HashMap<String, String> diseaseMap = new HashMap<>();

        // Selected diseases sharing an id collapse into one map entry, which keeps the last name
        // put.
        for (Disease bean: mDiseases) {
            if (bean.isSelected()) {
                diseaseMap.put(bean.getId(), bean.getName());
            }
        }

        // An empty selection is refused with a toast, unless the sub-faculty name equals the
        // disease_all string. In that case saving with nothing selected returns an empty map.
        if (diseaseMap.isEmpty() && !getIntent().getStringExtra("subFacultyName").equals(getResources().getString(R.string.disease_all))) {
            ToastUtil.showToast(this, R.string.disease_select_null);
        } else {
            Intent intent = new Intent();
            intent.putExtra("facultyId", getIntent().getStringExtra("facultyId"));
            intent.putExtra("facultyName", getIntent().getStringExtra("facultyName"));
            intent.putExtra("subFacultyId", mSubFacultyId);
            intent.putExtra("subFacultyName", getIntent().getStringExtra("subFacultyName"));
            // HashMap is Serializable, so the map travels as a serializable extra.
            intent.putExtra("diseaseMap", diseaseMap);

            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initViewData() {
        mAdapter = new DiseaseAdapter(this, mDiseases);
        mListView.setAdapter(mAdapter);

        getDiseases(mSubFacultyId);
    }

    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Disease bean = mDiseases.get(position);
        // A tap on an unselected row selects it, and a second tap clears it again. The whole list
        // then redraws.
        bean.setSelected(!bean.isSelected());

        mAdapter.notifyDataSetChanged();
    }

    private void getDiseases(String departmentId) {
        new DoctorTask().getDisease(this, departmentId, new AsyncTaskListener<List<Disease>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(List<Disease> bean) {
                // Clearing before adding keeps the adapter from showing an earlier set alongside
                // the new one.
                mDiseases.clear();
                mDiseases.addAll(bean);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // On failure only a toast is shown. The list keeps its current contents and no
                // retry is offered.
                ToastUtil.showToast(DiseaseActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
