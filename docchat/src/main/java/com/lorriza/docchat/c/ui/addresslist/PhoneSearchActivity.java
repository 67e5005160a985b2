/*
 * Filters a contact list handed over by the caller as the user types, matching on name or number.
 * getStartIntent stores the list as a serializable extra, initData reads it into mAllList, and
 * each text change rebuilds mList, the adapter's backing list, in place. Tapping a result opens
 * NativeContactsActivity for that number.
 */
package com.lorriza.docchat.c.ui.addresslist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.PhoneInfo;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

import java.util.ArrayList;
import java.util.List;

public class PhoneSearchActivity extends BaseTopActivity {
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.mlistview)
    ListView mlistview;
    private PhoneSearchAdapter mAdapter;
    /**
     * The full list from the intent, only read and never changed here.
     */
    private List<PhoneInfo> mAllList;
    /**
     * Backing list of the adapter, so it is cleared and refilled rather than replaced.
     */
    private List<PhoneInfo> mList = new ArrayList<>();
    public static Intent getStartIntent(Context context, ArrayList<PhoneInfo> mList) {
        Intent i = new Intent(context, PhoneSearchActivity.class);
        i.putExtra("phonelist", mList);
        return i;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_search);
        setMode(MODE_NONE);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This list has no header, so the click position indexes mList directly.
                startActivity(NativeContactsActivity.getStartIntent(PhoneSearchActivity.this, mList.get(position).getPhoneNum()));
            }
        });
    }

    private void initData() {
        mAllList = (List<PhoneInfo>) getIntent().getSerializableExtra("phonelist");
    }

    private void initView() {
        mAdapter = new PhoneSearchAdapter(this, mList);
        mlistview.setAdapter(mAdapter);
    }


    @OnTextChanged(value = R.id.search_et,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void setNumberChangeListener(CharSequence s) {
        String name = s.toString().trim();
        // An empty or whitespace-only query empties the results, and selectSubList then does
        // nothing for it.
        if(TextUtils.isEmpty(name)){
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        selectSubList(name);
    }

    private void selectSubList(String value) {
        if(!TextUtils.isEmpty(value)) {
            mList.clear();
            for(PhoneInfo pi : mAllList) {
                // Case-sensitive substring match, so the query "13" keeps every entry whose name
                // or number contains "13". Entries with an empty name are skipped even when their
                // number matches.
                if(!TextUtils.isEmpty(pi.getPhoneName()) && (pi.getPhoneName().indexOf(value) != -1 || pi.getPhoneNum().indexOf(value) != -1)) {
                    mList.add(pi);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.cancel)
    public void onClick() {
        finish();
    }
}
