/*
 * Drives a doctor-search filter bar with three drop-down panels (region, hospital, department),
 * keeping the filter state and the contents of five ListViews. The constructor takes the widgets
 * from the SelectDocView, puts adapters over shared ArrayLists and installs click listeners. Each
 * list click updates a TypeBean filter, resets the narrower levels and calls SearchDocSelectData.
 * That method records lastId/lastType, asks the view to refresh, then fetches hospitals and
 * departments scoped to that id, applying the reply only if it still matches the latest id.
 * loadDoctorData and needThisData then use lastId, lastType and departmentName to query doctors
 * and to accept or reject results.
 */
package com.lorriza.docchat.c.ui.exclusdoctor.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.SelectDoctor;
import com.lorriza.docchat.c.bean.selectdoctor.AreaItem;
import com.lorriza.docchat.c.bean.selectdoctor.City;
import com.lorriza.docchat.c.bean.selectdoctor.County;
import com.lorriza.docchat.c.bean.selectdoctor.DepartmentItem;
import com.lorriza.docchat.c.bean.selectdoctor.HospitalItem;
import com.lorriza.docchat.c.bean.selectdoctor.Province;
import com.lorriza.docchat.c.bean.selectdoctor.SecSelectDocBean;
import com.lorriza.docchat.c.bean.selectdoctor.SelectDocBean;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BasePresenter;
import com.lorriza.docchat.c.ui.base.IBaseView;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.CityAdapter;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.CountyAdapter;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.DepartmentAdapter;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.HospitalAdapter;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.ProvinceAdapter;
import com.lorriza.docchat.c.utils.ToastUtil;

import java.util.ArrayList;

/**
 * Every widget reference is read from the view once in the constructor, so the view must already
 * hold its inflated widgets when the presenter is built.
 */
public class SelectDoctorPresenter extends BasePresenter<SelectDoctorPresenter.SelectDocView> {
    /**
     * SearchDocSelectData passes on the type strings carried by the selected beans, and
     * updateSelectCondition switches on these constants, so they must equal those type strings for
     * a reply to be applied.
     */
    private static final String TYPE_PROVINCE = "province";
    private static final String TYPE_CITY = "city";
    private static final String TYPE_COUNTY = "county";
    private static final String TYPE_HOSPITAL = "hospital";

    //地区选择布局
    LinearLayout mChooseRegionLayout;
    /**
     * Region cascade: a concrete province fills the city list, and a concrete city fills the
     * county list.
     */
    ListView mProvinceListView;
    ListView mCityListView;
    ListView mCountyListView;
    //医院选择布局
    LinearLayout mChooseHospitalLayout;
    //科室选择布局
    LinearLayout mChooseDepartmentLayout;
    /**
     * Each of these two lists sits in its own panel, mChooseHospitalLayout and
     * mChooseDepartmentLayout.
     */
    ListView mHospitalListView;
    ListView mDepartListView;
    //地区、医院、科室区块
    RelativeLayout mRegionLayout;
    /**
     * Child 0 of each tab block is cast to TextView and used as the tab title, so the first child
     * of each block must be a TextView.
     */
    RelativeLayout mHospitalLayout;
    RelativeLayout mDepartmentLayout;

    //Adapter
    ProvinceAdapter mProvinceAdapter;
    /**
     * Each adapter wraps one of the lists below by reference, so every change to a list needs
     * notifyDataSetChanged on its adapter.
     */
    CityAdapter mCityAdapter;
    CountyAdapter mCountyAdapter;
    HospitalAdapter mHospitalAdapter;
    DepartmentAdapter mDepartmentAdapter;

    /**
     * These lists are only cleared and refilled, never reassigned, so the adapters built in
     * initView keep seeing them. Once filled, AreaList, hospitalList and departmentList always
     * start with a hint item at index 0.
     */
    private ArrayList<AreaItem> AreaList = new ArrayList<>();
    private ArrayList<City> CityList = new ArrayList<>();
    private ArrayList<County> countyList = new ArrayList<>();
    private ArrayList<HospitalItem> hospitalList = new ArrayList<>();
    private ArrayList<DepartmentItem> departmentList = new ArrayList<>();


    //筛选条件
    TypeBean ProvinceType = new TypeBean("全部", "ALL");
    /**
     * Each filter starts with a null id, which TextUtils.isEmpty treats as empty, so an untouched
     * level counts as having no selection in the fallback chains below.
     */
    TypeBean CityType = new TypeBean("全部", "ALL");
    TypeBean CountyType = new TypeBean("全部", "ALL");
    TypeBean HospitalType = new TypeBean("全部", "ALL");
    TypeBean DepartmentType = new TypeBean("全部", "ALL");

    //保存选择的地区位置
    private int provinceIndex = -1;
    /**
     * Position of the last clicked row in each list, with -1 meaning none. A click on the stored
     * position returns early, so resetting to -1 after a list is rebuilt lets the same row be
     * picked again.
     */
    private int cityIndex = -1;
    private int DepartmentIndex = -1;
    private int CountyIndex = -1;
    private int HospitalIndex = -1;


    /**
     * initView must run first because it builds the adapters and listeners; the hint items are
     * used only once data arrives.
     */
    public SelectDoctorPresenter(SelectDocView view) {
        super(view);
        initView();
        initHintData();
    }

    /**
     * Unlike TabClick, this does not touch the tabs' selected state or their title colours.
     */
    public void showRegionLayout() {
        mChooseRegionLayout.setVisibility(View.VISIBLE);
        mChooseHospitalLayout.setVisibility(View.GONE);
        mChooseDepartmentLayout.setVisibility(View.GONE);
    }

    public void showHospitalLayout() {
        mChooseRegionLayout.setVisibility(View.GONE);
        mChooseHospitalLayout.setVisibility(View.VISIBLE);
        mChooseDepartmentLayout.setVisibility(View.GONE);
    }

    public void showDepartmentLayout() {
        mChooseRegionLayout.setVisibility(View.GONE);
        mChooseHospitalLayout.setVisibility(View.GONE);
        mChooseDepartmentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Colours are recomputed after the panels are hidden, because the colour methods read panel
     * visibility. An open panel always forces blue.
     */
    public void hideChooseLayout() {
        mChooseRegionLayout.setVisibility(View.GONE);
        mChooseHospitalLayout.setVisibility(View.GONE);
        mChooseDepartmentLayout.setVisibility(View.GONE);

        mRegionLayout.getChildAt(0).setSelected(false);
        mHospitalLayout.getChildAt(0).setSelected(false);
        mDepartmentLayout.getChildAt(0).setSelected(false);

        setRegionTitleTextColor();
        setHospitalTitleTextColor();
        setDepartmentTitleTextColor();
    }


    /**
     * Fetches the unscoped default lists. A null bean on success is ignored, and a failure only
     * shows the message as a toast.
     */
    public void loadSearchDefData() {
        new AccountTask().getSearchDefData(getContext(), new AsyncTaskListener<SelectDocBean>() {
            @Override
            public void onSuccess(SelectDocBean bean) {
                if (bean != null) {
                    initList(bean);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(SelectDoctorPresenter.this.getContext(), bean.getMsg());
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * Default data kept for two uses: choosing the 全部 province or hospital restores the unscoped
     * lists from it, and TabClick treats null as not yet loaded.
     */
    SelectDocBean selectDocBean;

    /**
     * Rebuilds the province list with the hint first; for example, a bean with 3 areas gives 4
     * rows, with row 0 as 全部. The city and county lists are emptied until a province is picked.
     */
    private void initList(SelectDocBean bean) {
        selectDocBean = bean;
        AreaList.clear();
        CityList.clear();
        countyList.clear();
        AreaList.add(hintArea);
        if (bean.getArea() != null) {
            AreaList.addAll(bean.getArea());
        }
        mProvinceAdapter.notifyDataSetChanged();

        initHospitalList(bean);
        initDepartmentList(bean);
    }

    /**
     * Department list: the hint row, then the default departments. The selection and index are
     * reset before the adapter is notified.
     */
    private void initDepartmentList(SelectDocBean bean) {
        departmentList.clear();
        departmentList.add(hintDepartmentItem);

        if (bean.getDepartment() != null) {
            departmentList.addAll(bean.getDepartment());
        }
        mDepartmentAdapter.initSelection();
        DepartmentIndex = -1;
        mDepartmentAdapter.notifyDataSetChanged();
    }

    /**
     * Hospital list: the hint row, then the default hospitals. The adapter selection and
     * HospitalIndex are reset so the hint row can be chosen again.
     */
    private void initHospitalList(SelectDocBean bean) {
        hospitalList.clear();
        hospitalList.add(hintHospitalItem);
        HospitalIndex = -1;
        mHospitalAdapter.initSelection();
        if (bean.getHospital() != null) {
            hospitalList.addAll(bean.getHospital());
        }
        mHospitalAdapter.notifyDataSetChanged();
    }

    /**
     * All five listeners follow one pattern: highlight the row, check bounds, ignore a repeat
     * click, update the filter, reset the narrower levels, then search.
     */
    private void initListViewListener() {
        mProvinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is set before the bounds and repeat checks, so a repeat click
                // still re-highlights its row but changes nothing else.
                mProvinceAdapter.setSelection(position);
                if (position < 0 || position >= AreaList.size()) return;
                if (position != provinceIndex)
                    provinceIndex = position;
                else return;
                // Clears the hospital and department filters and resets their tab titles and
                // colours before the new region is applied.
                initHospitalAndDepartment();
                AreaItem item = AreaList.get(position);
                if (item == null) return;
                Province province = item.getProvince();
                if (province == null) return;
                // The hint province carries the name 全部, which the branch below tests to tell "all
                // regions" from a concrete province.
                ProvinceType.setId(province.getId(), province.getName(), province.getType());
                //州市县id
                CityType.setId("", "全部", "ALL");
                // City and county go back to an empty id with the 全部 name, so the title and search
                // fallbacks use the province.
                CountyType.setId("", "全部", "ALL");
                //医院科室id
                clearHospAndDepartType();
                CityList.clear();
                mCityAdapter.initSelection();
                mCountyAdapter.initSelection();
                cityIndex = -1;
                CountyIndex = -1;
                countyList.clear();
                mCountyAdapter.notifyDataSetChanged();
                // A concrete province gets a city list headed by the hint city and a
                // province-scoped search. The hint province instead restores the default hospitals
                // and departments from selectDocBean.
                if (!"全部".equals(ProvinceType.name)) {
                    CityList.add(hintCity);//添加 ：全部
                    CityList.addAll(province.getCity());

                    mHospitalAdapter.initSelection();
                    HospitalIndex = -1;
                    mDepartmentAdapter.initSelection();
                    DepartmentIndex = -1;

                    mHospitalAdapter.notifyDataSetChanged();
                    mDepartmentAdapter.notifyDataSetChanged();
                    SearchDocSelectData(ProvinceType.type, ProvinceType.id);
                } else {
                    initHospitalList(selectDocBean);
                    initDepartmentList(selectDocBean);
                    // Empty arguments clear lastId and lastType and refresh the view, but send no
                    // request, because SearchDocSelectData returns early on an empty id.
                    SearchDocSelectData("", "");
                }
                mCityAdapter.notifyDataSetChanged();
                setRegionTitleTextColor();
                // The title shows the deepest level with a non-empty id, checking county, then
                // city, then province.
                initRegionTitleText();
            }
        });
        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCityAdapter.setSelection(position);
                if (position < 0 || position >= CityList.size()) return;
                if (position != cityIndex)
                    cityIndex = position;
                else return;
                // The county selection is reset because the county list is rebuilt below for the
                // new city.
                CountyIndex = -1;
                initHospitalAndDepartment();
                City city = CityList.get(position);
                if (city == null) return;
                CityType.setId(city.getId(), city.getName(), city.getType());
                CountyType.setId("", "全部", "ALL");
                clearHospAndDepartType();
                countyList.clear();
                // Only a concrete city fills the county list. The hint city, with the name 全部,
                // leaves the county list empty.
                if (!"全部".equals(city.getName())) {
                    countyList.add(hintCount);//县或区，添加 ：全部
                    countyList.addAll(city.getCounty());
                }
                mHospitalAdapter.initSelection();
                HospitalIndex = -1;
                mDepartmentAdapter.initSelection();
                DepartmentIndex = -1;

                mHospitalAdapter.notifyDataSetChanged();
                mDepartmentAdapter.notifyDataSetChanged();
                // The hint city has no id, so choosing row 0 of the city list falls back to a
                // province-scoped search.
                if (TextUtils.isEmpty(CityType.id)) {
                    SearchDocSelectData(ProvinceType.type,ProvinceType.id);
                }else {
                    SearchDocSelectData(CityType.type,CityType.id);
                }
                // The county highlight is cleared after the list is rebuilt, so no stale row stays
                // highlighted.
                mCountyAdapter.initSelection();
                mCountyAdapter.notifyDataSetChanged();
                setRegionTitleTextColor();
                initRegionTitleText();
            }
        });
        mCountyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCountyAdapter.setSelection(position);
                if (position < 0 || position >= countyList.size()) return;
                if (CountyIndex != position)
                    CountyIndex = position;
                else return;
                // A null row is skipped after CountyIndex has already been updated.
                if (countyList.get(position) == null) return;
                initHospitalAndDepartment();
                Log.e("NIRVANA", countyList.get(position) + "");
                CountyType.setId(countyList.get(position).getId(), countyList.get(position).getName(), countyList.get(position).getType());
                clearHospAndDepartType();
                setRegionTitleTextColor();
                initRegionTitleText();
                mHospitalAdapter.initSelection();
                HospitalIndex = -1;
                mDepartmentAdapter.initSelection();
                DepartmentIndex = -1;

                mHospitalAdapter.notifyDataSetChanged();
                mDepartmentAdapter.notifyDataSetChanged();
                //必须在setId之后
                if (TextUtils.isEmpty(CountyType.id)) {
                    // The hint county has no id, so the search falls back to the city and then to
                    // the province. This must run after CountyType.setId above.
                    if (TextUtils.isEmpty(CityType.id)) {
                        SearchDocSelectData(ProvinceType.type, ProvinceType.id);
                    } else {
                        SearchDocSelectData(CityType.type, CityType.id);
                    }
                }else {
                    SearchDocSelectData(CountyType.type,CountyType.id);
                }
                // County is the last region level, so the panel closes here; province and city
                // clicks leave it open for further drilling.
                hideChooseLayout();
            }
        });

        mHospitalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mHospitalAdapter.setSelection(position);
                if (position < 0 || position >= hospitalList.size()) return;
                if (HospitalIndex != position)
                    HospitalIndex = position;
                else return;

                // The hint hospital has no id, so choosing it clears the hospital filter.
                HospitalType.setId(hospitalList.get(position).getId(), hospitalList.get(position).getName(), hospitalList.get(position).getType());
                Log.e("NIRVANA", "mHospitalListView-click:\t" + hospitalList.get(position).toString());
                //科室选项更新
                if (TextUtils.isEmpty(HospitalType.id) && "全部".equals(ProvinceType.name)) {
                    // No hospital and no province: the default departments are restored and the
                    // search scope is cleared.
                    initDepartmentList(selectDocBean);
                    SearchDocSelectData("", "");
                } else if (!"全部".equals(ProvinceType.name) || !TextUtils.isEmpty(HospitalType.id)) {
                    if (TextUtils.isEmpty(HospitalType.id)) {
                        if (TextUtils.isEmpty(CountyType.id)) {
                            if (TextUtils.isEmpty(CityType.id)) {
                                SearchDocSelectData(ProvinceType.type, ProvinceType.id);
                            } else {
                                SearchDocSelectData(CityType.type, CityType.id);
                            }
                        } else {
                            SearchDocSelectData(CountyType.type, CountyType.id);
                        }
                    } else {
                        // A hospital-typed search updates only the department list, as
                        // updateSelectCondition shows.
                        SearchDocSelectData(HospitalType.type, HospitalType.id);
                    }
                }
                // Any hospital change drops the department filter, since the department list may
                // be replaced by the reply.
                DepartmentType.setId("", "全部", "ALL");

                initHospitalTitleText();
                setHospitalTitleTextColor();
                initDepartTitleText();
                setDepartmentTitleTextColor();

                hideChooseLayout();

            }
        });
        mDepartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This listener sends no scoped search, so the department list is not reloaded. It
                // only sets the doctor-query fields and refreshes the view.
                mDepartmentAdapter.setSelection(position);
                if (position < 0 || position >= departmentList.size()) return;
                if (DepartmentIndex != position)
                    DepartmentIndex = position;
                else return;
                Log.e("NIRVANA1", departmentList.get(position) + "");
                DepartmentType.setId(departmentList.get(position).getId(), departmentList.get(position).getName(), departmentList.get(position).getType());

                setDepartmentTitleTextColor();
                initDepartTitleText();
                // An empty departmentName means no department filter in loadDoctorData.
                if ("全部".equals(DepartmentType.name)) {
                    departmentName="";
                } else {
                    departmentName = DepartmentType.name;
                }
                // Picks the narrowest chosen scope, in the order hospital, county, city, province,
                // none. For example, with a county chosen and no hospital, lastId becomes the
                // county id and lastType the county type.
                if (TextUtils.isEmpty(HospitalType.id)) {
                    if (TextUtils.isEmpty(CountyType.id)) {
                        if (TextUtils.isEmpty(CityType.id)) {
                            if (TextUtils.isEmpty(ProvinceType.id)) {
                                lastId = "";
                                lastType = "";
                            }else {
                                lastId = ProvinceType.id;
                                lastType = ProvinceType.type;
                            }
                        } else {
                            lastId = CityType.id;
                            lastType = CityType.type;
                        }
                    } else {
                        lastId = CountyType.id;
                        lastType = CountyType.type;
                    }
                } else {
                    lastId = HospitalType.id;
                    lastType = HospitalType.type;
                }
                mView.refresh();
                hideChooseLayout();
            }
        });
    }

    /**
     * Scope of the current doctor query. It is written by SearchDocSelectData and by the
     * department click, and read by needThisData and loadDoctorData.
     */
    public String lastId = "";//记录  搜索到的医生 对应的id
    public String lastType = "";//记录  搜索到的医生  对应的类别
    /**
     * Department filter sent to the doctor query; empty means all departments.
     */
    private String departmentName = "";

    /**
     * Uses the deepest region level whose id is non-empty, falling back to the province.
     */
    private void initRegionTitleText() {
        if (TextUtils.isEmpty(CountyType.id)) {
            if (TextUtils.isEmpty(CityType.id)) {
                initRegionTitleText(ProvinceType);
            } else {
                initRegionTitleText(CityType);
            }
        } else {
            initRegionTitleText(CountyType);
        }
    }

    /**
     * The 全部 name shows the fixed region label instead of a place name.
     */
    private void initRegionTitleText(TypeBean typeBean) {
        if ("全部".equals(typeBean.name)) {
            ((TextView) mRegionLayout.getChildAt(0)).setText("地区");
        } else {
            ((TextView) mRegionLayout.getChildAt(0)).setText(typeBean.name);
        }
    }

    /**
     * Decided by an empty id rather than the name, because clearHospAndDepartType sets the
     * hospital name to an empty string, not 全部.
     */
    private void initHospitalTitleText() {
        if (TextUtils.isEmpty(HospitalType.id)) {
            ((TextView) mHospitalLayout.getChildAt(0)).setText("医院");
        } else {
            ((TextView) mHospitalLayout.getChildAt(0)).setText(HospitalType.name);
        }
    }

    /**
     * The department filter is reset with the name 全部, so the name test is enough here.
     */
    private void initDepartTitleText() {
        if ("全部".equals(DepartmentType.name)) {
            ((TextView) mDepartmentLayout.getChildAt(0)).setText("科室");
        } else {
            ((TextView) mDepartmentLayout.getChildAt(0)).setText(DepartmentType.name);
        }
    }


    /**
     * Black only when the panel is closed and no province is chosen; blue otherwise, so an open
     * panel or an active filter both show blue.
     */
    private void setRegionTitleTextColor() {
        if (mChooseRegionLayout.getVisibility() != View.VISIBLE && "全部".equals(ProvinceType.name)) {
            ((TextView) mRegionLayout.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.black));
        } else {
            ((TextView) mRegionLayout.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.blue_call));
        }
    }

    /**
     * Same rule for the hospital tab, judged by an empty hospital id.
     */
    private void setHospitalTitleTextColor() {
        if (mChooseHospitalLayout.getVisibility() != View.VISIBLE && TextUtils.isEmpty(HospitalType.id)) {
            ((TextView) mHospitalLayout.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.black));
        } else {
            ((TextView) mHospitalLayout.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.blue_call));
        }
    }

    /**
     * Same rule for the department tab, judged by the 全部 name.
     */
    private void setDepartmentTitleTextColor() {
        if (mChooseDepartmentLayout.getVisibility() != View.VISIBLE && "全部".equals(DepartmentType.name)) {
            ((TextView) mDepartmentLayout.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.black));
        } else {
            ((TextView) mDepartmentLayout.getChildAt(0)).setTextColor(getContext().getResources().getColor(R.color.blue_call));
        }
    }

    /**
     * 提示用
     */
    County hintCount;
    /**
     * Shared hint rows placed at index 0 of the lists. They carry the name 全部, type ALL and no id,
     * so choosing one means no filter at that level.
     */
    City hintCity;
    AreaItem hintArea;
    HospitalItem hintHospitalItem;
    DepartmentItem hintDepartmentItem;

    /**
     * The area hint needs a wrapped Province, because the province listener reads the name and
     * type through item.getProvince().
     */
    private void initHintData() {
        hintCount = new County();
        hintCount.setName("全部");
        hintCount.setType("ALL");

        hintCity = new City();
        hintCity.setName("全部");
        hintCity.setType("ALL");

        hintArea = new AreaItem();

        Province province = new Province();
        province.setName("全部");
        province.setType("ALL");

        hintArea.setProvince(province);
        hintHospitalItem = new HospitalItem();
        hintHospitalItem.setName("全部");
        hintHospitalItem.setType("ALL");

        hintDepartmentItem = new DepartmentItem();
        hintDepartmentItem.setName("全部");
        hintDepartmentItem.setType("ALL");
    }


    /**
     * Adapters are created over the field lists, then attached, and the listeners are installed
     * last.
     */
    private void initView() {
        mChooseRegionLayout = mView.getChooseRegionLayout();
        mProvinceListView = mView.getmProvinceListView();
        mCityListView = mView.getmCityListView();
        mCountyListView = mView.getmCountyListView();

        mChooseHospitalLayout = mView.getChooseHospitalLayout();

        mChooseDepartmentLayout = mView.getChooseDepartmentLayout();
        mHospitalListView = mView.getmHospitalListView();
        mDepartListView = mView.getmDepartListView();

        mRegionLayout = mView.getmRegionLayout();
        mHospitalLayout = mView.getmHospitalLayout();
        mDepartmentLayout = mView.getmDepartmentLayout();

        mProvinceAdapter = new ProvinceAdapter(getContext(), AreaList);
        mCityAdapter = new CityAdapter(getContext(), CityList);
        mCountyAdapter = new CountyAdapter(getContext(), countyList);
        mHospitalAdapter = new HospitalAdapter(getContext(), hospitalList);
        mDepartmentAdapter = new DepartmentAdapter(getContext(), departmentList);

        mProvinceListView.setAdapter(mProvinceAdapter);
        mCityListView.setAdapter(mCityAdapter);
        mCountyListView.setAdapter(mCountyAdapter);

        mHospitalListView.setAdapter(mHospitalAdapter);
        mDepartListView.setAdapter(mDepartmentAdapter);
        initListViewListener();
    }

    /**
     * Before the default data exists, a tab tap only starts loading and opens no panel, so a
     * second tap is needed once the data has arrived.
     */
    public void TabClick(View v) {
        if(selectDocBean==null){
            loadSearchDefData();
        }else {
            switch (v.getId()) {
                case R.id.region://地区
                    mChooseHospitalLayout.setVisibility(View.GONE);
                    mChooseDepartmentLayout.setVisibility(View.GONE);
                    mDepartmentLayout.getChildAt(0).setSelected(false);
                    mHospitalLayout.getChildAt(0).setSelected(false);
                    // Each tab toggles its own panel and selected state; the other two panels are
                    // closed first so at most one panel is open.
                    if (mChooseRegionLayout.getVisibility() == View.GONE) {
                        mChooseRegionLayout.setVisibility(View.VISIBLE);
                        mRegionLayout.getChildAt(0).setSelected(true);
                    } else {
                        mChooseRegionLayout.setVisibility(View.GONE);
                        mRegionLayout.getChildAt(0).setSelected(false);
                    }
                    break;
                case R.id.hospital://医院
                    mChooseRegionLayout.setVisibility(View.GONE);
                    mChooseDepartmentLayout.setVisibility(View.GONE);
                    mDepartmentLayout.getChildAt(0).setSelected(false);
                    mRegionLayout.getChildAt(0).setSelected(false);
                    if (mChooseHospitalLayout.getVisibility() == View.GONE) {
                        mChooseHospitalLayout.setVisibility(View.VISIBLE);
                        mHospitalLayout.getChildAt(0).setSelected(true);
                    } else {
                        mChooseHospitalLayout.setVisibility(View.GONE);
                        mHospitalLayout.getChildAt(0).setSelected(false);
                    }
                    break;
                case R.id.department://科室
                    mChooseRegionLayout.setVisibility(View.GONE);
                    mChooseHospitalLayout.setVisibility(View.GONE);
                    mHospitalLayout.getChildAt(0).setSelected(false);
                    mRegionLayout.getChildAt(0).setSelected(false);
                    if (mChooseDepartmentLayout.getVisibility() == View.GONE) {
                        mChooseDepartmentLayout.setVisibility(View.VISIBLE);
                        mDepartmentLayout.getChildAt(0).setSelected(true);
                    } else {
                        mChooseDepartmentLayout.setVisibility(View.GONE);
                        mDepartmentLayout.getChildAt(0).setSelected(false);
                    }
                    break;
            }
            // Colours are updated after the visibility changes, since each colour rule reads its
            // panel's visibility.
            setRegionTitleTextColor();
            setHospitalTitleTextColor();
            setDepartmentTitleTextColor();
        }

    }

    /**
     * The hospital name is blanked but the department name is set to 全部, matching how their title
     * methods test them: by id and by name.
     */
    public void clearHospAndDepartType() {
        HospitalType.setId("", "", "");
        DepartmentType.setId("", "全部", "ALL");
    }

    /**
     * Clears both filters, then redraws the hospital and department titles and colours to match.
     */
    public void initHospitalAndDepartment() {
        clearHospAndDepartType();
        initHospitalTitleText();
        initDepartTitleText();
        setHospitalTitleTextColor();
        setDepartmentTitleTextColor();
    }

    /**
     * Records the scope and refreshes the view before any request, so the doctor list reloads at
     * once. An empty type or id sends no request.
     */
    public void SearchDocSelectData( final String type,String id) {
        lastId = id;
        lastType = type;
        mView.refresh();
        if(TextUtils.isEmpty(id)||TextUtils.isEmpty(type)){
            return;
        }
        new AccountTask().getSearchDocData(getContext(), type, id, new AsyncTaskListener<SecSelectDocBean>() {
            @Override
            public void onSuccess(SecSelectDocBean bean) {
                String cId=lastId;
                // Replies are applied only if their query id equals the current lastId. For
                // example, if the user picks province A and then city B, the late reply for A is
                // dropped because lastId is now B's id.
                if (bean!=null&&bean.getQuery()!=null&&cId.equals(bean.getQuery().getId())) {
                    updateSelectCondition(type, bean);
                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(SelectDoctorPresenter.this.getContext(), bean.getMsg());
            }

        });
    }

    /**
     * Region-typed replies replace both hospitals and departments, a hospital-typed reply replaces
     * only departments, and any other type is ignored.
     */
    private void updateSelectCondition(String type, SecSelectDocBean secBean) {
        switch (type) {
            case TYPE_PROVINCE:
            case TYPE_CITY:
            case TYPE_COUNTY:
                updateHospital(secBean.getHospital());
                updateDepartment(secBean.getDepartment());
                break;
            case TYPE_HOSPITAL:
                updateDepartment(secBean.getDepartment());
                break;
        }
    }

    /**
     * A null list leaves the current departments and selection untouched.
     */
    private void updateDepartment(ArrayList<DepartmentItem> departments) {
        if (departments != null) {
            departmentList.clear();
            departmentList.add(hintDepartmentItem);
            departmentList.addAll(departments);
            mDepartmentAdapter.initSelection();
            DepartmentIndex = -1;
            mDepartmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the current hospitals and selection untouched.
     */
    private void updateHospital(ArrayList<HospitalItem> hospitals) {
        if (hospitals != null) {
            hospitalList.clear();
            hospitalList.add(hintHospitalItem);
            hospitalList.addAll(hospitals);
            HospitalIndex = -1;
            mHospitalAdapter.initSelection();
            mHospitalAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Decides whether a doctor result belongs to the current filter. A query with no department,
     * area type or area id always matches. If the query has a department name, only that name is
     * compared with departmentName. Otherwise both area fields must equal lastId and lastType, and
     * an empty current scope rejects the result.
     */
    public boolean needThisData(SelectDoctor beanFather) {
        SelectDoctor.query query = beanFather.getQuery();
        if ((TextUtils.isEmpty(query.getDepartmentName()) && TextUtils.isEmpty(query.getAreaType()) && TextUtils.isEmpty(query.getAreaId()))) {
            return true;
        } else {
            if (!TextUtils.isEmpty(query.getDepartmentName())) {
                return query.getDepartmentName().equals(departmentName);
            } else if (!TextUtils.isEmpty(lastId) && !TextUtils.isEmpty(lastType)) {
                return lastId.equals(query.getAreaId()) && lastType.equals(query.getAreaType());
            }
        }
        return false;
    }

    /**
     * Requests one page of 20 doctors using the current scope, the department name and the view's
     * service id; results go to the caller's listener.
     */
    public void loadDoctorData(AsyncTaskListener listener, int page) {
        new AccountTask().getSearchDoctors(getContext(), mView.getServiceId(), lastType, lastId, departmentName, 20, page, listener);
    }

    /**
     * Mutable filter holder; id stays null until setId is called.
     */
    class TypeBean {
        String id;
        String name;
        String type;

        TypeBean(String name, String type) {
            this.name = name;
            this.type = type;
        }

        /**
         * Changes the name and type but keeps the current id.
         */
        public void setNameType(String name, String type) {
            this.name = name;
            this.type = type;
        }

        public void setId(String id, String name, String type) {
            this.id = id;
            setNameType(name, type);
        }

        @Override
        public String toString() {
            return "TypeBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

    /**
     * The getters are called once by the presenter's constructor; refresh is called on every scope
     * change, and getServiceId is called for each doctor page load.
     */
    public interface SelectDocView extends IBaseView {
        LinearLayout getChooseRegionLayout();

        ListView getmProvinceListView();

        ListView getmCityListView();

        ListView getmCountyListView();

        LinearLayout getChooseHospitalLayout();

        LinearLayout getChooseDepartmentLayout();

        ListView getmHospitalListView();

        ListView getmDepartListView();

        RelativeLayout getmRegionLayout();

        RelativeLayout getmHospitalLayout();

        RelativeLayout getmDepartmentLayout();

        void refresh();

        String getServiceId();
    }


}
