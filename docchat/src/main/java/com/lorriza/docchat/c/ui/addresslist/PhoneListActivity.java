/*
 * Shows the device's phone contacts as a list grouped by an uppercase initial, with a search
 * header row and a letter side bar. On each resume a delayed task clears the list and, once
 * READ_CONTACTS is granted, initData reads every phone row, gives each entry a sort letter, drops
 * duplicate numbers of one named contact, sorts by letter and refreshes the adapter. The side bar
 * letters are rebuilt from the same list through sideBarHandler. Row taps open
 * NativeContactsActivity with the chosen number, and the header opens PhoneSearchActivity with the
 * whole list.
 */
package com.lorriza.docchat.c.ui.addresslist;

import android.Manifest;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.PhoneInfo;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.ChineseToEnglish;
import com.lorriza.docchat.c.utils.ContentUtils;
import com.lorriza.docchat.c.view.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PhoneListActivity extends BaseTopActivity {
    @Bind(R.id.list_view)
    ListView mlistView;
    @Bind(R.id.sidrbar)
    SideBar mSideBar;
    @Bind(R.id.empty_tv)
    TextView emptyView;
    private PhoneListAdapter mAdapter;
    /**
     * The adapter, the click handlers and the search intent all read this list, so it is cleared
     * and refilled in place and never replaced.
     */
    private ArrayList<PhoneInfo> mList = new ArrayList<>();
    String[] letter;
    /**
     * Runs the delayed contact load; onPause clears it so a pending load does not fire after the
     * screen is paused.
     */
    Handler handler = new Handler();
    /**
     * Created on the main thread, so setSidBar runs there once the message sent from initData is
     * handled.
     */
    Handler sideBarHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            setSidBar();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_list);
        setMode(MODE_LEFT_TITLE_RIGHT);
        setTopRightBg(R.drawable.addnew);
        setTitleText(R.string.free_phone_header);
        initView();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The load starts 500 ms after resume, and clearing first keeps a reload from adding a
        // second copy of every contact. Without permission the list stays empty and the answer
        // arrives in onRequestPermissionsResult with request code 1.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mList.clear();
                if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.READ_CONTACTS},
                            1);
                } else {
                    try {
                        initData();
                    }catch (Exception e){}
                }
            }
        },500);

    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.add_new_btn)
    public void onClickAdd() {
        ContentUtils.addNewContent(this);
    }

    private void setListener() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no entry uses that letter, so the list stays put. Otherwise
                // the header count is added because the adapter position does not include the
                // search header.
                if (position != -1) {
                    mlistView.setSelection(position + mlistView.getHeaderViewsCount());
                }
            }
        });

        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the search header, so list row n maps to mList index n-1, and a
                // tap on the header does nothing here.
                if (position >= 1) {
                    startActivity(NativeContactsActivity.getStartIntent(PhoneListActivity.this, mList.get(position - 1).getPhoneNum()));
                }
            }
        });
    }

    private void initData() throws Exception {
        ContentResolver cr = getContentResolver();
        // Rows arrive ordered by display name in the locale's collation. The later letter sort
        // keeps that order inside each letter, because Collections.sort is stable and equal
        // letters compare as 0.
        String sortOrder = "display_name collate LOCALIZED asc";
        //拿到查询结果
        Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, sortOrder);
        ChineseToEnglish cte = ChineseToEnglish.getInstance();
        if (phones != null) {
            while (phones.moveToNext()) {
                //得到手机号码
                String number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                //得到联系人名称
                String name = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String _id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
                String contact_id = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                PhoneInfo phoneInfo = new PhoneInfo(name, number, contact_id, _id);

                //添加到item集合
                String sort;
                // The sort letter is the first character of the converted name, uppercased, so a
                // converted name starting with "z" gives "Z". A null or empty name throws here and
                // falls back to "#".
                try {
                    sort = (cte.convertAll(name)).substring(0, 1).toUpperCase();
                } catch (Exception e) {
                    sort = "#";
                }

                // Digits, symbols and anything else outside A–Z are grouped under "#".
                if (sort.matches("[A-Z]")) {
                    phoneInfo.setSortLetter(sort);
                } else {
                    phoneInfo.setSortLetter("#");
                }
                mList.add(phoneInfo);
            }
            //关闭游标
            if (phones != null) {
                phones.close();
            }

            // For each entry named "24热线", every later entry with the same number is removed. j
            // steps back after each removal because the next entry has shifted into slot j.
            if (mList.size() > 1) {
                for (int i = 0; i < mList.size() - 1; i++) {
                    if ("24热线".equals(mList.get(i).getPhoneName())) {
                        for (int j = i + 1; j < mList.size(); j++) {
                            if (mList.get(i).getPhoneNum() != null) {
                                if (mList.get(i).getPhoneNum().equals(mList.get(j).getPhoneNum())) {
                                    mList.remove(j);
                                    j--;
                                }
                            }
                        }
                    }
                }
            }
            // The message is handled after initData returns. The side bar depends only on the
            // letters, not on the order, so sorting afterwards does not change it.
            sideBarHandler.sendEmptyMessage(0);
            Collections.sort(mList, new PinyinComparator());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        // Inflated without a parent and added as the first list row, which shifts every adapter
        // position by one.
        View header = LayoutInflater.from(this).inflate(R.layout.goto_search_header, null);
        mlistView.addHeaderView(header);
        emptyView.setText(getString(R.string.empty_view_toast));
        // Shown while the adapter is empty, for example before the load finishes or when
        // permission is refused.
        mlistView.setEmptyView(emptyView);
        mAdapter = new PhoneListAdapter(this, mList);
        mlistView.setAdapter(mAdapter);
        header.findViewById(R.id.goto_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full unfiltered list, which the search screen receives as a
                // serialized extra.
                startActivity(PhoneSearchActivity.getStartIntent(PhoneListActivity.this, mList));
            }
        });

    }

    /**
     * Collects each distinct sort letter into letter and orders them with PinyinComparatorSideBar.
     * For entries lettered B, A, #, B the result is A, B, #, and an empty list gives an empty
     * array.
     */
    public void quchong() {
        //去重重复的
        List<String> listDFU = new ArrayList<String>();
        for (int i = 0; i < mList.size(); i++) {
            listDFU.add(mList.get(i).getSortLetter());
        }

        Set<String> hashSet = new HashSet<String>();
        hashSet.addAll(listDFU);

        letter = new String[hashSet.size()];
        Iterator<String> it = hashSet.iterator();
        for (int i = 0; i < hashSet.size(); i++) {
            letter[i] = it.next();
        }
        //排序，由小到大
        Arrays.sort(letter, new PinyinComparatorSideBar());

    }


    /**
     * Relies on quchong having just filled letter, and is reached only through sideBarHandler.
     */
    private void setSidBar() {
        quchong();
        mSideBar.invalidate();
        mSideBar = new SideBar(mActivity, letter);
    }

    /**
     * Makes sure a permission grant starts initData at most once for this activity instance.
     */
    boolean t = true;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are checked, which matches the single
        // permission requested in onResume.
        if (permissions.length > 0 && Manifest.permission.READ_CONTACTS.equals(permissions[0])) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (t) {
                        t = false;
                        initData();
                    }
                }catch (Exception e){}
            }
        }
    }

    /**
     * Orders side bar letters with "@" before and "#" after everything else; the rest compare by
     * character code, so "A" against "C" gives -2 and A comes first.
     */
    class PinyinComparatorSideBar implements Comparator<String> {

        public int compare(String o1, String o2) {
            if (o1.equals("@")
                    || o2.equals("#")) {
                return -1;
            } else if (o1.equals("#")
                    || o2.equals("@")) {
                return 1;
            } else {
                return o1.charAt(0) - o2.charAt(0);
            }
        }
    }

    /**
     * Applies the same ordering to each entry's sort letter.
     */
    class PinyinComparator implements Comparator<PhoneInfo> {

        public int compare(PhoneInfo o1, PhoneInfo o2) {
            if (o1.getSortLetter().equals(o2.getSortLetter())) {
                return 0;
            }
            if (o1.getSortLetter().equals("@")
                    || o2.getSortLetter().equals("#")) {
                return -1;
            } else if (o1.getSortLetter().equals("#")
                    || o2.getSortLetter().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetter().charAt(0) - o2.getSortLetter().charAt(0);
            }
        }
    }
}
