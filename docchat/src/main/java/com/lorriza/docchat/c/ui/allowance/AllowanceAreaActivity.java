/*
 * Lets the user pick a city for the medicine allowance from a list fetched by AccountTask, grouped
 * by pinyin initial. onCreate shows a loading view and calls getAllArea. On success the list is
 * refilled, each city gets a sort letter, the side bar letters are rebuilt through the handler,
 * and the list is sorted and shown. On failure a toast and a retry view appear, and retrying
 * repeats the request. Tapping a city saves its name in SharedPreferencesManager, returns
 * RESULT_OK and closes the screen.
 */
package com.lorriza.docchat.c.ui.allowance;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CityBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.citypay.AreaAdapter;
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

public class AllowanceAreaActivity extends BaseTopActivity{
    @Bind(R.id.list_view)
    ListView mlistView;
    @Bind(R.id.sidrbar)
    SideBar mSideBar;
    @Bind(R.id.content_layout)
    LinearLayout mContentLayout;
    private AreaAdapter mAdapter;
    private LoadingHelper mLoadingHelper;
    /**
     * The adapter holds this same list, so updates clear and refill it in place.
     */
    private ArrayList<CityBean> mList = new ArrayList<>();
    String[] letter;
    /**
     * Handles the message sent from onSuccess after the cities are lettered, and rebuilds letter
     * through quchong.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setSidBar();
            super.handleMessage(msg);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.area_list);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.regions_title);
        mAdapter=new AreaAdapter(mActivity,mList);
        initLoadingHelper();
        setListener();
        mlistView.setAdapter(mAdapter);
        mLoadingHelper.showLoadingView();
        getAllArea();
    }


    private void setListener() {
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int  position=mAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no city has that letter. There is no header here, so the
                // position is used as it is.
                if(position!=-1){
                    mlistView.setSelection(position);
                }
            }
        });

        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Without a header view, the click position is a direct index into mList.
                startFunction(mList.get(position).getCity());

            }
        });
    }

    private void startFunction(String cityName) {
        SharedPreferencesManager.getInstance().setAllowMedicineCity(cityName);
        // Only the result code goes back to the caller; the chosen city is passed through
        // preferences.
        setResult(RESULT_OK);
        finish();
    }
    private void initLoadingHelper() {
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingHelper.showLoadingView();
                getAllArea();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(mActivity), mContentLayout);
    }

    public  void getAllArea(){
        new AccountTask().getAllowanceCitys(mActivity, new AsyncTaskListener<List<CityBean>>() {
            @Override
            public void onSuccess(List<CityBean> bean) {
                // A null result is ignored, which leaves the loading view showing.
                if(bean!=null){
                    mList.clear();
                    mList.addAll(bean);
                    // Letters must be set before sorting and before the side bar message is
                    // handled, since both read them.
                    setSortLetter();
                    handler.sendEmptyMessage(0);
                    // Sorting only by letter keeps the fetched order within each letter, because
                    // Collections.sort is stable.
                    Collections.sort(mList, new PinyinComparator());
                    mLoadingHelper.showContentView();
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(mActivity,bean.getMsg());
                // The failure code goes to the retry view, and tapping that view runs getAllArea
                // again.
                mLoadingHelper.showRetryView(mActivity, bean.getCode());
            }
        });
    }
    /**
     * The sort letter is the first pinyin character, uppercased, so "beijing" gives "B". An empty
     * pinyin, or a first character outside A–Z, gives "#".
     */
    private void setSortLetter(){
       for(int i=0;i<mList.size();i++){

           if (TextUtils.isEmpty(mList.get(i).getRegionPinyin())) {
               mList.get(i).setSortLetter("#");
           } else {
               String sort = mList.get(i).getRegionPinyin().substring(0, 1).toUpperCase();
               if (sort.matches("[A-Z]")) {
                   mList.get(i).setSortLetter(sort);
               } else {
                   mList.get(i).setSortLetter("#");
               }
           }
       }
    }
    /**
     * Builds letter from the distinct sort letters, ordered with "#" last, so cities lettered S,
     * B, S, # give B, S, #.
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
    private void setSidBar() {
        quchong();
        mSideBar.invalidate();
        mSideBar = new SideBar(mActivity, letter);
    }
    /**
     * "@" sorts before every other letter and "#" after; the rest compare by character code.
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
     * Applies the same rule to each city's letter and returns 0 for equal letters.
     */
    class PinyinComparator implements Comparator<CityBean> {

        public int compare(CityBean o1, CityBean o2) {
            if (o1.getSortLetter().equals(o2.getSortLetter())) {
                return 0;
            } else if (o1.getSortLetter().equals("@")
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
