/*
 * Shows a pageable doctor list whose mode is chosen from intent extras: a plain department or
 * consultation list, a filterable list with hospital/department, region and position panels, a
 * keyword search with a stored history, and two SPU modes that return the chosen doctors as an
 * activity result. The filter panels and history list write their choice into fields such as
 * mHospitalId, mDepartmentId, mPosition and mKeyWord, then call loadPageData. loadDataFromNet
 * reads those fields when it builds the DoctorTask request. Opening any panel closes the others
 * and shows a shared mask, and back or a mask tap closes panels before the screen itself is left.
 */
package com.lorriza.lorriza.ui.index;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Consultation;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.HDFilterResult;
import com.lorriza.lorriza.common.AppConstants;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.task.SpuTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.search.SearchHistoryAdapter;
import com.lorriza.lorriza.ui.service.AppointDoctorIndexActivity;
import com.lorriza.lorriza.ui.service.BaseFilterFragment;
import com.lorriza.lorriza.ui.service.DoctorIndexActivity;
import com.lorriza.lorriza.utils.SharedPreferencesUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.ScrollLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The list items and the server response are both doctors. mList, mAdapter, mCurrentPage,
 * COUNT_PER_PAGE and loadPageData come from the inherited list screen, and this class supplies the
 * request, the adapter and the row handling.
 */
public class AppointDoctorActivity extends ListViewActivity<Doctor, List<Doctor>> {
    public static final String MAJOR_DEPARTMENT_ID = "major_department_id";
    public static final String MAJOR_DEPARTMENT_NAME = "major_department_name";
    /**
     * The key value ends in a space, so senders must pass this constant and not retype the string.
     */
    public static final String CONSULT_LIST = "consultList ";
    public static final String HOSPITAL_ID = "hospital_id";
    /**
     * The value "signed" is also stored in mStatus as the status filter sent to
     * FilterDoctorFragment.
     */
    public static final String SIGNED = "signed";
    public static final String FAMILY_DOCTOR = "family_doctor";
    public static final String FROM_BROKER_PROFILE = "from_broker_profile";
    public static final String FROM_SEARCH = "from_search";
    public static final String KEY_WORD = "key_word";
    public static final String FROM_SPU_SELECT_DOCTOR = "spuSelectDoctor";
    public static final String FROM_SPU_FINAL_DOCTOR = "spuFinalDoctor";
    public static final String SPU_ID = "spuId";
    public static final String FROM_FIND_DOCTOR = "from_find_doctor";

    private String majorDepartmentId;
    private int type;
    private String majorDepartmentName;
    /**
     * When true, the top filter row is hidden in initView, the same as when majorDepartmentId is
     * set, and the main appointment title is used.
     */
    private boolean consultList;

    /**
     * Current hospital and department filters sent with every normal request, where null means no
     * filter. Both are cleared when a city is picked and when a keyword search loads.
     */
    private String mHospitalId;
    private String mDepartmentId;

    @Bind(R.id.tv_hos_dep)
    TextView hosDepTx;
    @Bind(R.id.tv_filter)
    TextView filterTx;
    @Bind(R.id.tv_city)
    TextView regionTx;

    private FilterDoctorFragment mHosDepFragment;
    private RegionFragment mRegionFragment;
    private String mKeyWord;

    private SharedPreferencesUtils mSpUtils;
    private ArrayList<String> mHistoryList;
    private ImageView mSearchIv;
    private ImageView mClearIv;
    private String title;
    /**
     * Keyboard state for the filter panel. scrollY is worked out on the first keyboard opening and
     * then reused, because a value other than 0 is never recomputed.
     */
    private boolean wasKeyboardOpen;
    private int scrollY;

    @Bind(R.id.ll_content)
    LinearLayout mContentLayout;
    @Bind(R.id.mask)
    View mMaskView;

    @Bind(R.id.ll_price_filter)
    ScrollLinearLayout mFilterLayout;

    @Bind(R.id.tv_position)
    TextView mPositionTx;

    @Bind(R.id.ll_history)
    LinearLayout mHistoryLayout;

    @Bind(R.id.rg_type)
    RadioGroup rg_type;

    private String priceText;

    private EditText mEditText;
    /**
     * Row last opened in normal mode, which onActivityResult reuses for request code 1.
     */
    private int mSelectedPosition;
    /**
     * Set whenever the search history gains an entry or is cleared. Together with fromSearch, it
     * makes back() finish with RESULT_OK.
     */
    private boolean hasSearchDoctorsChanged;
    private boolean fromSearch;
    private Animation mShowAnimation;
    private Animation mHideAnimation;

    @Bind(R.id.lv_history)
    ListView mHistoryListView;
    private SearchHistoryAdapter mHistoryAdapter;
    private TextView footerView;
    private String mPosition;
    private boolean fromBroker;
    private String brokerId;
    private boolean fromBanner;
    /**
     * Defaults to 1, but a broker-profile intent replaces it with its "category" extra, which is 0
     * when that extra is absent.
     */
    private int category = 1;
    /**
     * Family-doctor mode. It picks the family doctor title and keeps mStatus at SIGNED after a
     * keyword search resets the filters.
     */
    private boolean hideDocType;

    private int mLowPrice = -1;
    private int mHighPrice = -1;
    private String mStatus;
    private String mSpuId;
    private boolean mFromSpuSelectDoctor;
    private boolean mFromSpuFinalDoctor;
    private String mSpuSelectDoctorId;
    private boolean mFromFindDoctor;

    /**
     * Extras are parsed before any layout work because the mode flags they set decide the title,
     * top bar mode, adapter and request used later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Region info is reset on every creation, so the region label and panel start from the
        // stored default city and not from a previous visit.
        SharedPreferencesManager.getInstance(this).resetRegionInfo();

        priceText = getResources().getString(R.string.no_type);

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Only one branch runs. A department id wins over CONSULT_LIST, and both of them skip
            // every other extra, including the search and SPU flags.
            if (bundle.containsKey(MAJOR_DEPARTMENT_ID)) {
                majorDepartmentId = bundle.getString(MAJOR_DEPARTMENT_ID);
                majorDepartmentName = bundle.getString(MAJOR_DEPARTMENT_NAME);
            } else if(bundle.containsKey(CONSULT_LIST)) {
                consultList = bundle.getBoolean(CONSULT_LIST);
            } else {
                if (bundle.containsKey("type")) {
                    type = getIntent().getIntExtra("type", 0);
                }

                if (bundle.containsKey(SIGNED)) {
                    if (getIntent().getBooleanExtra(SIGNED, false)) {
                        mStatus = "signed";
                        fromBanner = true;
                    }
                }

                if(bundle.containsKey(HOSPITAL_ID)) {
                    mHospitalId = getIntent().getStringExtra(HOSPITAL_ID);
                }
                // A true FAMILY_DOCTOR sets the same status value as SIGNED and turns on
                // hideDocType, but unlike SIGNED it leaves fromBanner unset.
                if (bundle.containsKey(FAMILY_DOCTOR)) {
                   if (getIntent().getBooleanExtra(FAMILY_DOCTOR, false)) {
                       mStatus = SIGNED;
                       hideDocType = getIntent().getBooleanExtra(FAMILY_DOCTOR, false);
                   }
                }
                if (bundle.containsKey(FROM_BROKER_PROFILE)) {
                    if (getIntent().getBooleanExtra(FROM_BROKER_PROFILE, false)) {
                        fromBroker = true;
                        title = getIntent().getStringExtra("service_title");
                        brokerId = getIntent().getStringExtra("brokerId");
                        category = getIntent().getIntExtra("category", 0);
                    }
                }

                if (bundle.containsKey(FROM_SEARCH)) {
                    if (getIntent().getBooleanExtra(FROM_SEARCH, false)) {
                        fromSearch = true;
                        mKeyWord = getIntent().getStringExtra(KEY_WORD);
                    }
                }

                // The SPU flags are read without containsKey because getBooleanExtra already
                // returns false for a missing key. If both flags are sent, both modes are set and
                // the later code checks select mode first.
                if (getIntent().getBooleanExtra(FROM_SPU_SELECT_DOCTOR, false)) {
                    mFromSpuSelectDoctor = true;
                    mSpuId = getIntent().getStringExtra(SPU_ID);
                }
                if (getIntent().getBooleanExtra(FROM_SPU_FINAL_DOCTOR, false)) {
                    mFromSpuFinalDoctor = true;
                    mSpuId = getIntent().getStringExtra(SPU_ID);
                    mSpuSelectDoctorId = getIntent().getStringExtra("doctorId");
                }

                if (getIntent().getBooleanExtra(FROM_FIND_DOCTOR, false)) {
                    mFromFindDoctor = true;
                }
            }
        }

        setContentView(R.layout.appoint_doctor);

        // A search intent takes precedence over both SPU modes, and only the final else branch
        // shows the search button and computes a title.
        if (fromSearch) {
            showSearchView(mKeyWord);
        } else if (mFromSpuSelectDoctor) {
            setMode(0);
            setTitleText(getString(R.string.spu_select_doctor));
        } else if (mFromSpuFinalDoctor) {
            setMode(0);
            setTitleText(getString(R.string.spu_select_cooperate_doctor));
        } else {
            // 常态
            setMode(2);
            setRightBtnBg(R.drawable.selector_home_search);

            if (!fromBroker) {
                if (mFromFindDoctor) {
                    title = getString(R.string.main_find_doctor);
                } else if(!consultList) {
                    // Example: majorDepartmentName "Cardiology" gives that name as the title. With
                    // no name and hideDocType true it gives the family doctor title, and otherwise
                    // the appoint doctor title.
                    title = !TextUtils.isEmpty(majorDepartmentName) ? majorDepartmentName : hideDocType ? getString(R.string.family_doctor) : getString(R.string.appoint_doctor);
                } else {
                    title = getString(R.string.main_appoint_doctor);
                }
                setTitleText(title);
            } else {
                // The broker title comes from the "service_title" extra and may be null if that
                // extra is absent.
                setTitleText(title);
            }
        }

        initView();
    }

    private void initView() {
        // 医生搜索历史
        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String keyWord = (String) mHistoryAdapter.getItem(position);
                searchDoctorByKeyWord(keyWord, true);
            }
        });

        // With a department id or a consultation list, the top row is hidden and no fragments are
        // created. That is why later code checks mHosDepFragment and mRegionFragment for null.
        if(!TextUtils.isEmpty(majorDepartmentId) || consultList) {
            findViewById(R.id.view_divider).setVisibility(View.GONE);
            findViewById(R.id.ll_top).setVisibility(View.GONE);
        } else {
            // Both fragments are placed in R.id.container. The arguments carry the broker,
            // hospital and status filters so the hospital/department panel loads matching choices.
            mHosDepFragment = new FilterDoctorFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("argument_category", category);
            bundle.putString("argument_brokerId", brokerId);
            bundle.putString("argument_hosId", mHospitalId);
            bundle.putString("argument_status", mStatus);
            mHosDepFragment.setArguments(bundle);
            mHosDepFragment.setup(R.id.container, getSupportFragmentManager());
            mHosDepFragment.setFilterHiddenListener(onFilterListener);

            mRegionFragment = new RegionFragment();
            mRegionFragment.setup(R.id.container, getSupportFragmentManager());
            // A new city makes the old hospital and department filters meaningless, so they are
            // cleared, the panel is refreshed and the list reloads with the second argument fixed
            // at true.
            mRegionFragment.setOnSelectCityListener(new RegionFragment.OnSelectCityListener() {
                @Override
                public void onSelectCity() {
                    hideRegionFragment();

                    mHospitalId = null;
                    mDepartmentId = null;

                    regionTx.setText(UserManager.getInstance().getSelectedCity());

                    mHosDepFragment.refresh();

                    loadPageData(true, true);
                }
            });

            mShowAnimation = AnimationUtils.loadAnimation(this, R.anim.show);
            mHideAnimation = AnimationUtils.loadAnimation(this, R.anim.disappear);

            initFilterLayout();

            try {
                // Runs on every layout pass while the filter panel is visible, to detect the soft
                // keyboard and scroll the panel above it.
                mContentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (mFilterLayout.getVisibility() == View.VISIBLE) {
                            Rect r = new Rect();
                            mContentLayout.getWindowVisibleDisplayFrame(r);

                            int sc = mContentLayout.getHeight();
                            int heightDiff = sc - (r.bottom - r.top);

                            // heightDiff is the layout height minus the visible frame height.
                            // Example: 1800 minus 1000 gives 800, which is over 100 pixels, so the
                            // keyboard counts as open.
                            if (heightDiff > 100) { // if more than 100 pixels, its probably a keyboard...
                                if (!wasKeyboardOpen) {
                                    wasKeyboardOpen = true;
                                    mFilterLayout.setWasKeyboardOpen(wasKeyboardOpen);
                                    if (scrollY == 0) {
                                        // Example: keyboardHeight = 1800 - 800 = 1000, and with a
                                        // 1920 px root keyboardTop = 920. A filter bottom of 900
                                        // plus 150 px for 50dp plus a 120 px top row gives 1170,
                                        // so scrollY = 250.
                                        int keyboardHeight = mContentLayout.getHeight() - heightDiff;
                                        int keyboardTop = mContentLayout.getRootView().getHeight() - keyboardHeight;
                                        int mFilterBottom = mFilterLayout.getBottom() + getPixelByDIP(50) + findViewById(R.id.ll_top).getHeight();
                                        scrollY = mFilterBottom - keyboardTop;
                                        // A negative scrollY means the panel already clears the
                                        // keyboard. It never scrolls, and because it is not 0 it
                                        // is never recomputed.
                                        if (scrollY > 0) {
                                            mFilterLayout.setMaxScrollY(scrollY);
                                        }
                                    }
                                    if (scrollY > 0) {
                                        mFilterLayout.scrollTo(0, scrollY);
                                    }
                                }
                            } else {
                                // The scroll is undone only once, on the change from open to
                                // closed.
                                if (wasKeyboardOpen) {
                                    wasKeyboardOpen = false;
                                    mFilterLayout.scrollTo(0, 0);
                                    mFilterLayout.setWasKeyboardOpen(wasKeyboardOpen);
                                }
                            }
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the current city on the region label and listens for changes to the position radio
     * group.
     */
    public void initFilterLayout() {
        regionTx.setText(UserManager.getInstance().getSelectedCity());
        rg_type.setOnCheckedChangeListener(mCheckedChangedListener);
    }

    /**
     * Builds the search box inside the top center area. The cursor stays hidden until a tap or
     * focus opens the history list.
     */
    @Override
    protected void addViewToTopCenterLayout() {
        View view = View.inflate(mActivity, R.layout.appoint_doctor_search_view, mTopCenterLayout);

        mEditText = (EditText) view.findViewById(R.id.et_search);
        mClearIv = (ImageView) view.findViewById(R.id.iv_clear);

        mEditText.setCursorVisible(false);
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryListView();
            }
        });

        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showHistoryListView();
                }
            }
        });

        // The listener returns true for every action, so the IME never handles one itself, but
        // only the search action starts a search.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchDoctorByKeyWord(mEditText.getText().toString().trim(), true);
                }

                return true;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon follows the text only while a search control on the right is
                // showing.
                if (mRightLayout.getVisibility() == View.VISIBLE || mRightBtn.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(editable.toString().trim())) {
                        if (mClearIv.getVisibility() == View.VISIBLE) {
                            mClearIv.setVisibility(View.GONE);
                        }
                    } else {
                        if (mClearIv.getVisibility() == View.GONE) {
                            mClearIv.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Clearing the box leaves mKeyWord and the loaded list unchanged until a new search is
        // made.
        mClearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.getText().clear();
                mClearIv.setVisibility(View.GONE);
            }
        });

        mSearchIv = (ImageView) view.findViewById(R.id.iv_search);
    }

    /**
     * An empty keyword only swaps the title for the search box. Otherwise the history store is
     * opened first, because addDoctorHistory needs it. The search passes load=false, which skips
     * mHistoryAdapter while it is still null.
     */
    public void showSearchView(String keyWord) {
        mTitleText.setVisibility(View.GONE);

        if (mRightLayout.getVisibility() == View.VISIBLE || mRightBtn.getVisibility() == View.VISIBLE) {
            mTopCenterLayout.setPadding(0, 0, 0, 0);
        } else {
            mTopCenterLayout.setPadding(0, 0, getPixelByDIP(12), 0);
        }

        mTopCenterLayout.setVisibility(View.VISIBLE);

        title = getString(R.string.appoint_doctor);
        setTitleText(title);

        if (!TextUtils.isEmpty(keyWord)) {
            mEditText.setText(keyWord);
            initDocList();
            searchDoctorByKeyWord(keyWord, false);
        }
    }

    /**
     * Toggles the search state. If the search icon layout is visible it opens search with a cancel
     * button and focuses the box, and that focus shows the history. Otherwise it closes search.
     */
    @Override
    public void clickRightBtn() {
        if (mRightLayout.getVisibility() == View.VISIBLE) {
            mLeftLayout.setVisibility(View.GONE);
            mTitleText.setVisibility(View.GONE);

            // Inside this branch mRightLayout is always visible, so the padding is always set to 0
            // here.
            if (mRightLayout.getVisibility() == View.VISIBLE || mRightBtn.getVisibility() == View.VISIBLE) {
                mTopCenterLayout.setPadding(0, 0, 0, 0);
            } else {
                mTopCenterLayout.setPadding(0, 0, getPixelByDIP(12), 0);
            }

            mTopCenterLayout.setVisibility(View.VISIBLE);

            mRightLayout.setVisibility(View.GONE);
            mRightBtn.setVisibility(View.VISIBLE);
            mRightBtn.setText(R.string.cancel);

            mEditText.requestFocus();
        } else {
            mLeftLayout.setVisibility(View.VISIBLE);
            mTitleText.setVisibility(View.VISIBLE);

            hideSoftInputMethod(mEditText);

            if (mHistoryLayout.getVisibility() == View.VISIBLE) {
                mHistoryLayout.setVisibility(View.GONE);
            }

            // After a search, the keyword stays centered in the box as a label. Without one, the
            // plain title and search icon come back.
            if (!TextUtils.isEmpty(mKeyWord)) {
                mEditText.setCursorVisible(false);
                mTopCenterLayout.setPadding(0, 0, getPixelByDIP(12), 0);

                mRightBtn.setVisibility(View.GONE);
                mSearchIv.setVisibility(View.GONE);
                mClearIv.setVisibility(View.GONE);

                mEditText.setText(mKeyWord);
                mEditText.setGravity(Gravity.CENTER);
            } else {
                mTopCenterLayout.setVisibility(View.GONE);
                mTitleText.setVisibility(View.VISIBLE);
                mRightLayout.setVisibility(View.VISIBLE);
                mRightImageView.setImageResource(R.drawable.search);
                mRightBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only attaches the adapter. No row is selected or scrolled to.
     */
    @Override
    protected void setSelection() {
        mListView.setAdapter(mAdapter);
    }

    @OnClick({R.id.ll_hos_dep, R.id.ll_filter, R.id.ll_city, R.id.mask, R.id.tv_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hos_dep:
            case R.id.ll_filter:
            case R.id.ll_city:
                clickTopLayout(v.getId());
                break;
            // A mask tap closes whichever of the three panels is open, and each hide call also
            // hides the mask.
            case R.id.mask:
                hideRegionFragment();
                hideFilterLayout();
                hideHosDepFragment();
                break;
            case R.id.tv_confirm:
                clickConfirmButton();
                break;
            default:
                break;
        }
    }

    /**
     * mPosition becomes the checked button's label text, which is sent as the position filter. "No
     * type" sets it to null, and no checked button leaves it unchanged.
     */
    public void clickConfirmButton() {
        switch (rg_type.getCheckedRadioButtonId()) {
            case R.id.rb_no_type:
                mPosition = null;
                break;
            case R.id.rb_chief_consultant:
            case R.id.rb_senior_consultant:
            case R.id.rb_chief_doctor:
                mPosition = ((RadioButton) rg_type.findViewById(rg_type.getCheckedRadioButtonId()))
                        .getText().toString();
                break;
            default:
                break;
        }

        // The second argument is whether the list already had rows before this reload.
        if (mAdapter.getCount() > 0) {
            loadPageData(true, true);
        } else {
            loadPageData(true, false);
        }
        hideFilterLayout();
    }

    public void setAllTextUnSelected() {
        filterTx.setTextColor(getResources().getColor(R.color.appoint_doctor_gray));
        hosDepTx.setTextColor(getResources().getColor(R.color.appoint_doctor_gray));
        regionTx.setTextColor(getResources().getColor(R.color.appoint_doctor_gray));
    }

    /**
     * Hides the mask even when the fragment was not showing, and does nothing else when the
     * fragment is null.
     */
    public void hideHosDepFragment() {
        if (mHosDepFragment != null && mHosDepFragment.isAdded() && !mHosDepFragment.isHidden()) {
            mHosDepFragment.hide();
            hosDepTx.setTextColor(getResources().getColor(R.color.appoint_doctor_gray));
        }

        hideMask();
    }

    public void hideRegionFragment() {
        if (mRegionFragment != null && mRegionFragment.isAdded() && !mRegionFragment.isHidden()) {
            mRegionFragment.hide();
            regionTx.setTextColor(getResources().getColor(R.color.appoint_doctor_gray));
        }

        hideMask();
    }

    public void hideFilterLayout() {
        if (mFilterLayout.getVisibility() == View.VISIBLE) {
            mFilterLayout.startAnimation(AnimationUtils.loadAnimation(AppointDoctorActivity.this, R.anim.filter_out));
            mFilterLayout.setVisibility(View.GONE);
            filterTx.setTextColor(getResources().getColor(R.color.appoint_doctor_gray));

            if (mFilterLayout.getScrollY() != 0) {
                mFilterLayout.scrollTo(0, 0);
            }
        }

        hideMask();
    }

    /**
     * Each tap opens its panel and closes the other two, or closes its own panel if it is already
     * open. The hospital/department panel opens only once its hospital list has loaded and is not
     * empty.
     */
    public void clickTopLayout(int resId) {
        if (resId == R.id.ll_hos_dep) {
            if (mHosDepFragment.isHidden()) {
                if (mHosDepFragment.getHospitals() != null && mHosDepFragment.getHospitals().size() != 0) {
                    setAllTextUnSelected();

                    hideFilterLayout();
                    hideRegionFragment();

                    hosDepTx.setTextColor(getResources().getColor(R.color.blue));
                    mHosDepFragment.show();
                    showMask();
                }
            } else {
                hideHosDepFragment();
            }
        } else if (resId == R.id.ll_filter) {
            if (mFilterLayout.getVisibility() == View.GONE) {
                setAllTextUnSelected();

                hideHosDepFragment();
                hideRegionFragment();

                filterTx.setTextColor(getResources().getColor(R.color.blue));
                // Rechecks the radio button of the last confirmed mPosition, so a choice dropped
                // without Confirm does not come back.
                initFilterState();
                mFilterLayout.startAnimation(AnimationUtils.loadAnimation(AppointDoctorActivity.this, R.anim.filter_in));
                mFilterLayout.setVisibility(View.VISIBLE);
                showMask();
            } else {
                hideFilterLayout();
            }
        } else if (resId == R.id.ll_city) {
            if (mRegionFragment.isHidden()) {
                setAllTextUnSelected();

                hideHosDepFragment();
                hideFilterLayout();

                regionTx.setTextColor(getResources().getColor(R.color.blue));
                mRegionFragment.show();
                showMask();
            } else {
                hideRegionFragment();
            }
        }
    }

    /**
     * checkedId is -1 when the group is cleared, and that case is skipped. Every listed button
     * copies its text to mPositionTx at once, while mPosition changes only on Confirm.
     */
    private RadioGroup.OnCheckedChangeListener mCheckedChangedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            if (checkedId > 0) {
                RadioButton rb = (RadioButton) radioGroup.findViewById(checkedId);
                String text = rb.getText().toString().trim();

                switch (checkedId) {
                    case R.id.rb_no_type:
                        mPositionTx.setText(text);
                        break;
                    case R.id.rb_chief_consultant:
                    case R.id.rb_senior_consultant:
                    case R.id.rb_chief_doctor:
                        mPositionTx.setText(text);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Closes every panel, creates the history adapter on first use, and switches the top bar to
     * edit mode with a cancel button and the keyboard open.
     */
    public void showHistoryListView() {
        hideHosDepFragment();
        hideRegionFragment();
        hideFilterLayout();

        hosDepTx.setTextColor(getResources().getColor(R.color.appoint_doctor_gray));

        if (mHistoryLayout.getVisibility() == View.GONE) {
            if (mHistoryAdapter == null) {
                // initFooterView runs before setAdapter because older Android versions do not
                // allow addFooterView on a ListView after an adapter is set.
                initDocList();
                initFooterView();
                mHistoryAdapter = new SearchHistoryAdapter(mActivity, mHistoryList);
                mHistoryListView.setAdapter(mHistoryAdapter);
            }

            mHistoryLayout.setVisibility(View.VISIBLE);
        }

        // The adapter shares mHistoryList, so the "clear" footer shows only while stored keywords
        // exist.
        if (mHistoryAdapter.getCount() > 0) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            footerView.setVisibility(View.GONE);
        }

        showSoftInputMethod(mEditText);
        mEditText.setCursorVisible(true);
        mEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTopCenterLayout.setPadding(0, 0, 0, 0);
        mLeftLayout.setVisibility(View.GONE);
        mRightLayout.setVisibility(View.GONE);
        mRightBtn.setVisibility(View.VISIBLE);
        mSearchIv.setVisibility(View.VISIBLE);
        mRightBtn.setText(R.string.cancel);

        if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
            mClearIv.setVisibility(View.VISIBLE);
        }
    }

    public void initFooterView() {
        footerView = new TextView(mActivity);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerView.setTextColor(getResources().getColor(R.color.blue));
        footerView.setPadding(getPixelByDIP(30), 0, 0, 0);
        footerView.setText(R.string.clear_search_history);

        // Clears both the preferences and the shared list, so notifyDataSetChanged shows the empty
        // list before the history layout is hidden.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDoctorHistory();
                mHistoryAdapter.notifyDataSetChanged();
                mHistoryLayout.setVisibility(View.GONE);
            }
        });

        mHistoryListView.addFooterView(footerView);
    }

    /**
     * Runs its body only once. Every key in the "doctor_history" preferences is a past keyword,
     * and mHistoryList starts as those keys.
     */
    public void initDocList() {
        if (mSpUtils == null) {
            mSpUtils = new SharedPreferencesUtils(getSharedPreferences("doctor_history", Context.MODE_PRIVATE));
            mHistoryList = mSpUtils.getAllKeys();
        }
    }

    /**
     * Each keyword is kept as a key with value true. A new one goes to the front of the in-memory
     * list, while empty and duplicate keywords leave the list unchanged.
     */
    public void addDoctorHistory(String keyWord) {
        if (!TextUtils.isEmpty(keyWord)) {
            mSpUtils.putBoolean(keyWord, true);
            if (!mHistoryList.contains(keyWord)) {
                mHistoryList.add(0, keyWord);
                hasSearchDoctorsChanged = true;
            }
        }
    }

    public void clearDoctorHistory() {
        mSpUtils.clear();
        mHistoryList.clear();
        hasSearchDoctorsChanged = true;
    }

    /**
     * clickRightBtn runs while the history is open and the search icon layout is hidden, so it
     * takes its closing branch and shows the keyword as a label.
     */
    public void searchDoctorByKeyWord(String keyWord, boolean load) {
        mKeyWord = keyWord;
        clickRightBtn();

        mHistoryLayout.setVisibility(View.GONE);

        addDoctorHistory(keyWord);

        // A keyword search starts from no filters. Hospital, department, position, status (except
        // the family-doctor SIGNED status) and price are reset, and the hospital panel's selection
        // is cleared to match.
        if (load) {
            mHospitalId = null;
            mDepartmentId  = null;
            mPosition = null;
            if (hideDocType) {
                mStatus = SIGNED;
            } else {
                mStatus = null;
            }
            mLowPrice = -1;
            mHighPrice = 0;
            priceText = getString(R.string.no_type);

            if (mHosDepFragment != null) {
                mHosDepFragment.clearSelectedHospital();
            }

            addDoctorHistory(keyWord);
            mHistoryAdapter.notifyDataSetChanged();

            if (mAdapter.getCount() > 0) {
                loadPageData(true, true);
            } else {
                loadPageData(true, false);
            }
        }
    }

    /**
     * Matches by label text against every child, and assumes each child of rg_type is a
     * RadioButton. If mPosition matches no label, the current check is left as is.
     */
    public void initFilterState() {
        if (!TextUtils.isEmpty(mPosition)) {
            for (int i = 0; i < rg_type.getChildCount(); i++) {
                RadioButton rb = (RadioButton) rg_type.getChildAt(i);
                if (rb.getText().toString().equals(mPosition)) {
                    rb.setChecked(true);
                }
            }
        } else {
            RadioButton rb = (RadioButton) rg_type.findViewById(R.id.rb_no_type);
            rb.setChecked(true);
        }
    }

    /**
     * super is not called, so no view or fragment state is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void clickLeftBtn() {
        if (!back()) {
            super.clickLeftBtn();
        }
    }

    @Override
    public void onBackPressed() {
        if (!back()) {
            super.onBackPressed();
        }
    }

    /**
     * Back closes one layer at a time: history, then hospital/department, then filter, then
     * region. Only after that does a search screen with a changed history finish with RESULT_OK.
     * false lets the caller run its default back action.
     */
    public boolean back() {
        if (mHistoryLayout.getVisibility() == View.VISIBLE) {
            clickRightBtn();
            return true;
        } else if (mHosDepFragment != null && !mHosDepFragment.isHidden()) {
            hideHosDepFragment();
            return true;
        } else if (mFilterLayout.getVisibility() == View.VISIBLE) {
            hideFilterLayout();
            return true;
        } else if (mRegionFragment != null && !mRegionFragment.isHidden()) {
            hideRegionFragment();
            return true;
        } else {
            if (hasSearchDoctorsChanged && fromSearch) {
                setResult(RESULT_OK);
                finish();
                return true;
            }

            return false;
        }
    }

    @Override
    protected void loadDataFromNet() {
        // The refresh indicator is shown only when the first page is reloaded over rows that are
        // already listed.
        if (mAdapter != null && mAdapter.getCount() > 0 && mCurrentPage == 0) {
            mPullToRefreshListView.setRefreshing();
        }

        // Select mode lists the SPU's doctors. Final mode also passes the doctor chosen earlier
        // and sets two flags. The normal request adds the keyword and uses neither SPU id nor
        // location.
        if (mFromSpuSelectDoctor) {
            DoctorTask.getDoctors(this, mSpuId, null, false, false, false, false, mHospitalId, mDepartmentId, mPosition,
                    SharedPreferencesManager.getInstance(this).getLongitudeAndLatitude(), null, mCurrentPage, COUNT_PER_PAGE, mListener);
        } else if (mFromSpuFinalDoctor) {
            DoctorTask.getDoctors(this, mSpuId, mSpuSelectDoctorId, true, true, false, false, mHospitalId, mDepartmentId, mPosition,
                    SharedPreferencesManager.getInstance(this).getLongitudeAndLatitude(), null, mCurrentPage, COUNT_PER_PAGE, mListener);
        } else {
            DoctorTask.getDoctors(this, mHospitalId, mDepartmentId, mPosition, null, mKeyWord, mCurrentPage, COUNT_PER_PAGE, mListener);
        }

        // The hospital and region lists are fetched again on each page load until they hold data,
        // so a failed first fetch is retried.
        if (mHosDepFragment != null) {
            if (mHosDepFragment.getHospitals() == null || mHosDepFragment.getHospitals().size() == 0) {
                mHosDepFragment.getHospitalsData();
            }
        }

        if (mRegionFragment != null) {
            if (mRegionFragment.getRegionList() == null || mRegionFragment.getRegionList().size() == 0) {
                mRegionFragment.getRegions();
            }
        }
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        tipsTx.setVisibility(View.GONE);
        emptyTx.setText(R.string.area_no_filter_doctors);
        emptyBtn.setVisibility(View.GONE);
    }

    @Override
    protected void initAdapter() {
        // Both SPU modes get the avatar-to-profile listener, but only select mode gets the
        // cooperate-doctor button listener.
        if (mFromSpuSelectDoctor || mFromSpuFinalDoctor) {
            mAdapter = new AppointDoctorAdapter(mActivity, mList, mAvatarToDoctorProfileOnClickListener,
                    mFromSpuSelectDoctor ? mCooperateDoctorOnClickListener : null);
        } else {
            mAdapter = new AppointDoctorAdapter(mActivity, mList);
        }
    }

    /**
     * Opens this screen again in final-doctor mode for the same SPU, with this row's doctor as the
     * one already selected.
     */
    private View.OnClickListener mCooperateDoctorOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AppointDoctorActivity.this, AppointDoctorActivity.class);
            intent.putExtra(FROM_SPU_FINAL_DOCTOR, true);
            intent.putExtra(SPU_ID, mSpuId);
            // The view tag holds the row position. REQUEST_APPOINTDOCT0RACTIVITY is matched in
            // onActivityResult.
            intent.putExtra("doctorId", mList.get((int) v.getTag()).getId());
            startActivityForResult(intent, AppConstants.REQUEST_APPOINTDOCT0RACTIVITY);
        }
    };


    private View.OnClickListener mAvatarToDoctorProfileOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            startActivity(DoctorIndexActivity.getStartIntent(AppointDoctorActivity.this, mList.get((int) v.getTag())));
        }
    };

    /**
     * In select mode, a doctor whose first SPU entry is not a first treatment is refused with a
     * toast, and a doctor with no SPU entries is accepted. In final mode, the path between the two
     * doctors is fetched before returning.
     */
    @Override
    protected void onItemClick(int position) {
        if (mFromSpuSelectDoctor) {
            if(mList.get(position).getSpu() != null && mList.get(position).getSpu().size() > 0 &&
                    !mList.get(position).getSpu().get(0).isFirstTreatment()) {
                ToastUtil.showToast(this, R.string.spu_only_final_doctor);
            } else {

                ArrayList<Doctor> list = new ArrayList<>();
                list.add(mList.get(position));
                returnSpuActivityAndFinish(list);
            }
        } else if (mFromSpuFinalDoctor) {
            // The row tapped here becomes the first doctor, and the doctor passed in from select
            // mode becomes the final doctor.
            getDotorPath(mList.get(position).getId(), mSpuSelectDoctorId);
        } else {
            mSelectedPosition = position;
            startActivity(DoctorIndexActivity.getStartIntent(this, mList.get(position)));
        }
    }

    /**
     * The dialog opens in onStart and closes in onFinish. On success the returned list is sent
     * back as the result. On failure a toast is shown and the screen stays open.
     */
    private void getDotorPath(String firstDoctorId, String finalDoctorId) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        new SpuTask().getSpuNearestDoctors(this, mSpuId, finalDoctorId, firstDoctorId,
                SharedPreferencesManager.getInstance(this).getLongitudeAndLatitude(), new AsyncTaskListener<List<Doctor>>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.spu_doctor_path));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(List<Doctor> bean) {
                // The cast assumes the task delivers an ArrayList, which putExtra needs as a
                // Serializable.
                returnSpuActivityAndFinish((ArrayList<Doctor>) bean);
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(AppointDoctorActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The list goes out under "doctor" as a Serializable, which is how onActivityResult reads it
     * back when one instance of this screen returns to another.
     */
    private void returnSpuActivityAndFinish(ArrayList<Doctor> list) {
        Intent intent = new Intent();
        intent.putExtra("doctor", list);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A select-mode screen that receives the final-mode result passes the same list on and
     * finishes, so both screens close. super is called only for RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                startActivity(AppointDoctorIndexActivity.getStartIntent(AppointDoctorActivity.this, mList.get(mSelectedPosition)));
            } else if (requestCode == AppConstants.REQUEST_APPOINTDOCT0RACTIVITY) {
                returnSpuActivityAndFinish((ArrayList<Doctor>) data.getSerializableExtra("doctor"));
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private BaseFilterFragment.OnFilterListener onFilterListener = new BaseFilterFragment.OnFilterListener() {
        @Override
        public void onDataLoaded() {

        }

        @Override
        public void onFilterSelected(Object object) {
            if (object != null) {
                HDFilterResult result = (HDFilterResult) object;

                if (result.hospital != null) {
                    mHospitalId = result.hospital.getId();
                    if (result.department != null) {
                        mDepartmentId = result.department.getId();
                    } else {
                        mDepartmentId = null;
                    }
                } else {
                    mHospitalId = null;
                }
            } else {
                mHospitalId = null;
                mDepartmentId = null;
            }

            hideHosDepFragment();

            if (mAdapter.getCount() > 0) {
                loadPageData(true, true);
            } else {
                loadPageData(true, false);
            }
        }

        @Override
        public void onRefresh() {

        }

        @Override
        public void onHiddenChanged(boolean hidden) {

        }
    };

    /**
     * Checking visibility first means the animation plays only when the mask actually changes
     * state.
     */
    private void showMask() {
        if (mMaskView.getVisibility() == View.GONE) {
            mMaskView.startAnimation(mShowAnimation);
            mMaskView.setVisibility(View.VISIBLE);
        }
    }

    private void hideMask() {
        if (mMaskView.getVisibility() == View.VISIBLE) {
            mMaskView.startAnimation(mHideAnimation);
            mMaskView.setVisibility(View.GONE);
        }
    }
}
