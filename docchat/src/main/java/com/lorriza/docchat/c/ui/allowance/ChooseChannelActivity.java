/*
 * Lets the user pick a channel from a server list, filtered by a zone passed in the start intent
 * and a type read from shared preferences, and returns the chosen name and id as the activity
 * result. The shared list mList backs the adapter. Each successful fetch refills mList, rewrites
 * every item's pinyin field to a one-letter sort key, sorts the list and notifies the adapter. A
 * handler message then rebuilds the side bar's letters from those keys.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.ChannelBean;
import com.lorriza.docchat.c.bean.exclusivedoctor.ChannelData;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.allowance.adapter.ChannelAdapter;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.SideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ChooseChannelActivity extends BaseTopActivity {

    @Bind(R.id.list_view)
    ListView mlistView;

    private ChannelAdapter mAdapter;

    /**
     * The same instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private List<ChannelBean> mList = new ArrayList<>();

    @Bind(R.id.sidrbar)
    SideBar mSideBar;

    @Bind(R.id.content_layout)
    LinearLayout mContentLayout;

    private LoadingHelper mLoadingHelper;
    private String requestZone;//地区
    private String requestType;

    /**
     * Queues setSidBar on the looper of the thread that created the activity, so the side bar is
     * rebuilt only after the code that posted the message returns.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setSidBar();
            super.handleMessage(msg);
        }
    };

    /**
     * The "type" extra carries the zone: onCreate shows it at the top right and sends it as the
     * request's zone.
     */
    public static Intent getStartIntent(Context context, String type) {
        Intent i = new Intent(context, ChooseChannelActivity.class);
        i.putExtra("type", type);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_channel_activity);

        setMode(MODE_LEFT_CENTER_RIGHT);
        requestZone = getIntent().getStringExtra("type");
        requestType = SharedPreferencesManager.getInstance().getAllowMedicineNewCityType();
        setTitleText(R.string.choose_channel);
        setRightView();
        mAdapter = new ChannelAdapter(mActivity, mList);

        initLoadingHelper();
        setListener();
        mlistView.setAdapter(mAdapter);
        // The loading view stays until a fetch returns code 200; a null response or any other code
        // leaves it in place.
        mLoadingHelper.showLoadingView();
        getAllChannel();


    }

    private void setRightView() {
        setTopRightText(requestZone);
    }

    private void setListener() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getPositionForSection(s.charAt(0));
                // -1 means no item has that letter, so the list keeps its position.
                if (position != -1) {
                    mlistView.setSelection(position);
                }

            }
        });
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes mList directly, because the adapter was built on that
                // same list.
                startFunction(mList.get(position).getName(), mList.get(position).getId());
            }
        });
    }

    /**
     * Passes the chosen name and id back under the extras "channel" and "channelId", then closes
     * the screen.
     */
    private void startFunction(String channelName, String channelId) {
        Intent i = new Intent();
        i.putExtra("channel", channelName);
        i.putExtra("channelId", channelId);
        setResult(RESULT_OK, i);
        finish();
    }


    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry: a click on the helper's view shows loading again and repeats the request.
                mLoadingHelper.showLoadingView();
                getAllChannel();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mContentLayout);
    }


    public void getAllChannel() {
        new AccountTask().getChannelList(mActivity, requestType, requestZone, new AsyncTaskListener<ChannelData>() {
            @Override
            public void onSuccess(ChannelData bean) {
                if (bean != null) {
                    // The code string is parsed as an integer, so a non-numeric code throws here.
                    if (Integer.valueOf(bean.getCode()) == 200) {

                        // Clearing first stops a retry from duplicating items; a null data field
                        // leaves the list empty.
                        mList.clear();
                        if (bean.getData() != null) {
                            mList.addAll(bean.getData());
                            Log.e("======0", bean.getData().toString());
                        }
                        Log.e("======1", mList.toString());

                        // Must run before sorting and before the side bar rebuild, since both read
                        // the one-letter keys it writes.
                        setSortLetter();

                        Log.e("======3", mList.toString());
                        // The message is only queued here. The letter set does not depend on the
                        // list's order, so the sort that follows does not affect the rebuild.
                        handler.sendEmptyMessage(0);
                        Collections.sort(mList, new PinyinComparator());
                        mLoadingHelper.showContentView();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(mActivity, bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Overwrites each item's pinyin with its upper-cased first letter, or with "#" when it is
     * empty or does not start with A–Z. For example, "beijing" becomes "B", while "3d" and ""
     * become "#".
     */
    private void setSortLetter() {
        for (int i = 0; i < mList.size(); i++) {
            Log.e("======2", mList.get(i).toString());
            if (TextUtils.isEmpty(mList.get(i).getNamePinYin())) {
                mList.get(i).setNamePinYin("#");
            } else {
                String sortString = mList.get(i).getNamePinYin().substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    mList.get(i).setNamePinYin(sortString);
                } else {
                    mList.get(i).setNamePinYin("#");
                }
            }
        }
    }

    /**
     * Builds the distinct keys of mList into the letter array, sorted with "#" last. For example,
     * keys B, A, B, # give A, B, #, and an empty list gives an empty array.
     */
    public void quchong() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            list.add(mList.get(i).getNamePinYin());
        }
        Set<String> numSet = new HashSet<>();
        numSet.addAll(list);


        letter = new String[numSet.size()];
        Iterator<String> iterator = numSet.iterator();
        for (int i = 0; i < numSet.size(); i++) {
            letter[i] = iterator.next();
        }

        Arrays.sort(letter, new PinyinComparatorSideBar());
    }

    /**
     * Filled by quchong and read by setSidBar; null until the first successful fetch.
     */
    String[] letter;

    private void setSidBar() {
        quchong();
        // The constructor replaces the letters every SideBar draws; the bar on screen then redraws.
        new SideBar(mActivity, letter);
        mSideBar.invalidate();
    }

    /**
     * Orders side bar letters with "@" first, "#" last and the rest by character code. For
     * example, "C" against "A" gives 2, so A comes first.
     */
    class PinyinComparatorSideBar implements Comparator<String> {

        @Override
        public int compare(String lhs, String rhs) {
            if (lhs.equals("@")
                    || rhs.equals("#")) {
                return -1;
            } else if (lhs.equals("#")
                    || rhs.equals("@")) {
                return 1;
            } else {
                return lhs.charAt(0) - rhs.charAt(0);
            }
        }
    }

    /**
     * Orders items by their one-letter key in the same way. Equal keys compare as 0, so the stable
     * Collections.sort keeps items that share a letter in server order.
     */
    class PinyinComparator implements Comparator<ChannelBean> {

        @Override
        public int compare(ChannelBean lhs, ChannelBean rhs) {
            if (lhs.getNamePinYin().equals(rhs.getNamePinYin())) {
                return 0;
            }
            if (lhs.getNamePinYin().equals("@")
                    || rhs.getNamePinYin().equals("#")) {
                return -1;
            } else if (lhs.getNamePinYin().equals("#")
                    || rhs.getNamePinYin().equals("@")) {
                return 1;
            } else {
                return lhs.getNamePinYin().charAt(0) - rhs.getNamePinYin().charAt(0);
            }
        }
    }

}
