/*
 * Runs a search screen with two modes, doctor and broker, chosen from a drop-down and held in
 * mSearchType. Each mode keeps its own history: keywords are stored as keys in a SharedPreferences
 * file and mirrored in an in-memory list, and the single history adapter is pointed at the current
 * list. A doctor search opens AppointDoctorActivity for a result and reloads doctor history when
 * that returns OK. A broker search shows an embedded SearchBrokerFragment, which reads the keyword
 * back through getKeyWord. onCreate adds the fragment and loads both history lists before the
 * adapter and the listeners that use them are set up.
 */
package com.lorriza.lorriza.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.ui.BaseActivity;
import com.lorriza.lorriza.ui.index.AppointDoctorActivity;
import com.lorriza.lorriza.ui.service.AppointDoctorIndexActivity;
import com.lorriza.lorriza.utils.SharedPreferencesUtils;
import com.lorriza.lorriza.utils.ToastUtil;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {

    @Bind(R.id.search_type)
    TextView mTopSearchTypeBtn;
    @Bind(R.id.search_edt)
    EditText mTopSearchEditText;
    @Bind(R.id.lv)
    ListView mHistoryListView;
    @Bind(R.id.iv_clear)
    ImageView mClearIv;
    @Bind(R.id.ll_history)
    LinearLayout mHistoryLayout;
    private FragmentManager mFragmentManager;
    private SearchTypeDropDown mSearchTypeDropDown;
    /**
     * Starts in doctor mode, which is why onCreate builds the history adapter on the doctor list.
     */
    private int mSearchType = SEARCH_TYPE_DOCTOR;
    public static final int SEARCH_TYPE_DOCTOR = 1;
    public static final int SEARCH_TYPE_BROKER = 2;
    private SearchHistoryAdapter mHistoryAdapter;
    /**
     * Created together with the activity and added once in onCreate. After that it is only shown
     * or hidden as the mode and searches change.
     */
    private SearchBrokerFragment mSearchBrokerFragment = new SearchBrokerFragment();
    private Doctor mSelectedDoc;
    private SharedPreferencesUtils docSpUtils;
    private SharedPreferencesUtils broSpUtils;
    /**
     * New keywords are inserted at index 0, so the most recent shows first. After initDocList or
     * initBroList, the order is whatever getAllKeys returns.
     */
    private ArrayList<String> mDocHistoryList;
    private ArrayList<String> mBroHistoryList;

    private SearchTypeDropDown.SearchTypeSelectListener mSearchTypeSelectListener = new SearchTypeDropDown.SearchTypeSelectListener() {
        @Override
        public void onClick(int searchType) {
            // The input is cleared on every selection, even when the same type is picked again,
            // because this runs before the early return.
            mTopSearchEditText.getText().clear();
            mSearchTypeDropDown.dismissDropDown();
            if (mSearchType == searchType) return;
            mSearchType = searchType;
            if (mSearchType == SEARCH_TYPE_DOCTOR) {
                //医生
                mHistoryAdapter.setHistoryList(mDocHistoryList);
            } else {
                //服务商
                mHistoryAdapter.setHistoryList(mBroHistoryList);
            }
            mHistoryAdapter.notifyDataSetChanged();
            setSearchTypeTipsData(mSearchType);
            showOrHideHistoryListView();
            // Switching to doctor hides any broker results. In broker mode the fragment is shown
            // only by search.
            if (mSearchType == SEARCH_TYPE_DOCTOR) {
                if (!mSearchBrokerFragment.isHidden()) {
                    mFragmentManager.beginTransaction().hide(mSearchBrokerFragment).commit();
                }
            } else if (mSearchType == SEARCH_TYPE_BROKER) {
            }
        }

        @Override
        public void onDismiss() {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        ButterKnife.bind(this);
        mFragmentManager = getSupportFragmentManager();
        // Added and then hidden, so the broker results area exists but stays invisible until the
        // first broker search.
        mFragmentManager.beginTransaction().add(R.id.fl_container, mSearchBrokerFragment).commit();
        mSearchBrokerFragment.setEmptyViewGone();
        mFragmentManager.beginTransaction().hide(mSearchBrokerFragment).commit();
        // Both histories must load before the adapter is created, because the type listener later
        // swaps between these two lists.
        initDocList();
        initBroList();
        // The footer is added before setAdapter, since older Android versions throw if
        // addFooterView comes after it.
        initFooterView();
        mHistoryAdapter = new SearchHistoryAdapter(mActivity, mDocHistoryList);
        mHistoryListView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.notifyDataSetChanged();
        // The history panel is shown only if the doctor history has at least one entry. Otherwise
        // it keeps its visibility from the layout.
        if (mHistoryAdapter.getCount() > 0) {
            mHistoryLayout.setVisibility(View.VISIBLE);
        }
        mTopSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is only whitespace counts as empty. It wipes the broker results and
                // hides the clear icon, while any other text shows the icon.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    mSearchBrokerFragment.clearData();
                    mSearchBrokerFragment.setEmptyViewGone();
                    if (mClearIv.getVisibility() == View.VISIBLE) {
                        mClearIv.setVisibility(View.GONE);
                    }
                } else {
                    if (mClearIv.getVisibility() == View.GONE) {
                        mClearIv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        mTopSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs only for the keyboard's search action and non-blank text; blank
                // text gets a toast from searchContentIsEmpty. Returning true consumes every
                // editor action, including other action types.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !searchContentIsEmpty()) {
                    search();
                }
                return true;
            }
        });
        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a history entry fills the box, moves the cursor to the end and searches
                // in the current mode. Because the keyword is already listed, the history list
                // does not grow.
                String keyWord = (String) mHistoryAdapter.getItem(position);
                mTopSearchEditText.setText(keyWord);
                mTopSearchEditText.setSelection(keyWord.length());
                search();
            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved
    }

    @OnClick({R.id.top_back, R.id.search_type, R.id.search_edt, R.id.iv_clear})
    public void onButtonClicked(View view) {
        switch (view.getId()) {
            case R.id.top_back:
                finish();
                break;
            // 搜索类型
            case R.id.search_type:
                // The drop-down is created on the first tap and reused after that.
                if (mSearchTypeDropDown == null) {
                    mSearchTypeDropDown = new SearchTypeDropDown(SearchActivity.this, mSearchTypeSelectListener);
                }
                mSearchTypeDropDown.showDropDown(mTopSearchTypeBtn);
                break;
            case R.id.search_edt:
                // Tapping the input only syncs the history panel's visibility with the current
                // history count.
                showOrHideHistoryListView();
                break;
            case R.id.iv_clear:
                // Clearing the text also fires afterTextChanged, which wipes broker results and
                // hides the icon as well.
                mTopSearchEditText.getEditableText().clear();
                mClearIv.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the panel when the adapter has at least one entry and hides it when there are none.
     * The two checks cannot both apply in one call.
     */
    public void showOrHideHistoryListView() {
        if (mHistoryLayout.getVisibility() == View.GONE && mHistoryAdapter.getCount() > 0) {
            mHistoryLayout.setVisibility(View.VISIBLE);
        }
        if (mHistoryLayout.getVisibility() == View.VISIBLE && mHistoryAdapter.getCount() == 0) {
            mHistoryLayout.setVisibility(View.GONE);
        }
    }

    public void handleShowDialog(Doctor doc) {
        mSelectedDoc = doc;
        startActivity(AppointDoctorIndexActivity.getStartIntent(this, doc));
    }

    private void setSearchTypeTipsData(int searchType) {
        switch (searchType) {
            case SearchActivity.SEARCH_TYPE_DOCTOR:
                mTopSearchTypeBtn.setText(R.string.search_doctor);
                mTopSearchEditText.setHint(R.string.search_input_doctor);
                break;
            case SearchActivity.SEARCH_TYPE_BROKER:
                mTopSearchTypeBtn.setText(R.string.search_broker);
                mTopSearchEditText.setHint(R.string.search_input_broker);
                break;
        }
    }


    /**
     * Builds the clear-history footer in code as 14sp blue text. A tap clears only the current
     * mode's history, in both the preferences and memory, then hides the panel.
     */
    public void initFooterView() {
        TextView tv = new TextView(mActivity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(getResources().getColor(R.color.blue));
        tv.setPadding(getPixelByDIP(30), 0, 0, 0);
        tv.setText(R.string.clear_search_history);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSearchType == SEARCH_TYPE_DOCTOR) {
                    clearDoctorHistory();
                } else {
                    clearBrokerHistory();
                }
                mHistoryAdapter.notifyDataSetChanged();
                mHistoryLayout.setVisibility(View.GONE);
            }
        });
        mHistoryListView.addFooterView(tv);
    }


    /**
     * Hides the keyboard, then branches on mode. Doctor mode hides broker results, opens the
     * doctor search screen and records the keyword. Broker mode shows the fragment if it is
     * hidden, drops old results, requests the first page, records the keyword and hides the
     * history panel.
     */
    private void search() {
        collapseSoftInputMethod();
        if (mSearchType == SEARCH_TYPE_DOCTOR) {
            if (!mSearchBrokerFragment.isHidden()) {
                mFragmentManager.beginTransaction().hide(mSearchBrokerFragment).commit();
            }
            searchDoctor();
            addDoctorHistory(getKeyWord());

        } else if (mSearchType == SEARCH_TYPE_BROKER) {
            if (mSearchBrokerFragment.isHidden()) {
                mFragmentManager.beginTransaction().show(mSearchBrokerFragment).commit();
                mSearchBrokerFragment.showContentView();
            }
            mSearchBrokerFragment.clearData();
            // Must come before loadPageData, because the fragment's loadDataFromNet does nothing
            // while this flag is false. The fragment reads the keyword through getKeyWord at load
            // time.
            mSearchBrokerFragment.setShouldLoad(true);
            mSearchBrokerFragment.loadPageData(true, false);
            mSearchBrokerFragment.setEmptyViewVisible();
            addBrokerHistory(getKeyWord());
            mHistoryLayout.setVisibility(View.GONE);

        }
        // Refreshes the list so it shows the keyword just added to either history.
        mHistoryAdapter.notifyDataSetChanged();
    }

    public void collapseSoftInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // isActive() with no argument reports whether the input method is active for any view. The
        // keyboard is hidden with the window's decor view token, so the focused view doesn't
        // matter.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Returns the trimmed text, so "  ab " becomes "ab". SearchBrokerFragment also calls this to
     * build its request.
     */
    public String getKeyWord() {
        return mTopSearchEditText.getText().toString().trim();
    }


    /**
     * Returns true, and shows a toast, when the trimmed text is empty.
     */
    private boolean searchContentIsEmpty() {
        boolean result;
        String searchContent = mTopSearchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(searchContent)) {
            ToastUtil.showToast(SearchActivity.this, R.string.search_content_null);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public void initDocList() {
        // Each key in the private doctor_history file is a past keyword. Calling this again
        // replaces both the helper and the list object, which onActivityResult relies on to
        // reload.
        docSpUtils = new SharedPreferencesUtils(this.getSharedPreferences("doctor_history", MODE_PRIVATE));
        mDocHistoryList = docSpUtils.getAllKeys();
    }

    public void addDoctorHistory(String key) {
        // Only the key's presence matters here. A repeated keyword rewrites the same key and is
        // not added to the list twice.
        docSpUtils.putBoolean(key, true);
        if (!mDocHistoryList.contains(key)) {
            mDocHistoryList.add(0, key);
        }
    }

    public void clearDoctorHistory() {
        // Clears the preference file and the list together so they stay in step.
        docSpUtils.clear();
        mDocHistoryList.clear();
    }


    public void initBroList() {
        // Same scheme as the doctor history, using the broker_history file.
        broSpUtils = new SharedPreferencesUtils(this.getSharedPreferences("broker_history", MODE_PRIVATE));
        mBroHistoryList = broSpUtils.getAllKeys();
    }

    public void addBrokerHistory(String key) {
        broSpUtils.putBoolean(key, true);
        if (!mBroHistoryList.contains(key)) {
            mBroHistoryList.add(0, key);
        }
    }

    public void clearBrokerHistory() {
        broSpUtils.clear();
        mBroHistoryList.clear();
    }


    public void searchDoctor() {
        // Request code 100 is matched in onActivityResult. The extras from_search and key_word
        // pass the trimmed keyword to AppointDoctorActivity.
        Intent intent = new Intent(this, AppointDoctorActivity.class);
        intent.putExtra("from_search", true);
        intent.putExtra("key_word", getKeyWord());
        startActivityForResult(intent, 100);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On an OK result, the doctor history is reloaded from preferences into a new list, and
        // the adapter is pointed at it.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            initDocList();
            mHistoryAdapter.setHistoryList(mDocHistoryList);
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // In broker mode, with the history panel open over visible, non-empty results, back closes
        // the panel instead of leaving. Every other case runs the default back behaviour.
        if (mSearchType == SEARCH_TYPE_BROKER) {
            if (mHistoryLayout.getVisibility() == View.VISIBLE) {
                if (!mSearchBrokerFragment.isHidden() && mSearchBrokerFragment.getListSize() > 0) {
                    mHistoryLayout.setVisibility(View.GONE);
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
