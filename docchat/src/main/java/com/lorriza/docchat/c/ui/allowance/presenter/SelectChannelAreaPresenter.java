/*
 * Drives a three-level region picker (province, city, county) for a list screen. The constructor
 * takes three ListViews, a dropdown layout and a header TextView from the view. It binds each list
 * view to an adapter over one of this presenter's own lists and installs a click listener on each.
 * When TabClick finds no region data yet, the data is fetched through AccountTask, and the
 * province list is refilled with a synthetic "全部地区" entry at position 0. Each click clears the
 * levels below it, stores the chosen name and type in SharedPreferencesManager, and asks the view
 * to refresh with that zone. Picking a county or the synthetic entry also closes the dropdown.
 */
package com.lorriza.docchat.c.ui.allowance.presenter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.exclusivedoctor.ChannelCityData;
import com.lorriza.docchat.c.bean.selectdoctor.AreaItem;
import com.lorriza.docchat.c.bean.selectdoctor.City;
import com.lorriza.docchat.c.bean.selectdoctor.County;
import com.lorriza.docchat.c.bean.selectdoctor.Province;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BasePresenter;
import com.lorriza.docchat.c.ui.base.IBaseView;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.CityAdapter;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.CountyAdapter;
import com.lorriza.docchat.c.ui.exclusdoctor.adapter.ProvinceAdapter;
import com.lorriza.docchat.c.utils.ToastUtil;

import java.util.ArrayList;

public class SelectChannelAreaPresenter extends BasePresenter<SelectChannelAreaPresenter.SelectChannelView> {

    /**
     * initView must run after super has stored mView, because it reads every widget from the view
     * and builds the adapters over the still-empty lists.
     */
    public SelectChannelAreaPresenter(SelectChannelView mView) {
        super(mView);
        initView();
        initHintData();
    }

    public interface SelectChannelView extends IBaseView {
        void refresh(String zone, String zoneType);

        ListView getmProvinceListView();

        ListView getmCityListView();

        ListView getmCountyListView();

        LinearLayout getChooseRegionLayout();

        TextView getMRightTextView();
    }

    LinearLayout mChooseRegionLayout;
    TextView mTopRightCity;
    ListView mProvinceListView;
    ListView mCityListView;
    ListView mCountyListView;

    ProvinceAdapter mProvinceAdapter;
    CityAdapter mCityAdapter;
    CountyAdapter mCountyAdapter;

    /**
     * The adapters are built over these exact list instances, so the lists are only cleared and
     * refilled in place and then announced with notifyDataSetChanged, never reassigned.
     */
    private ArrayList<AreaItem> AreaList = new ArrayList<AreaItem>();
    private ArrayList<City> CityList = new ArrayList<City>();
    private ArrayList<County> countyList = new ArrayList<County>();

    ChannelCityData selectDocBean;
    AreaItem hintArea;

    /**
     * Holds the last clicked province. Its name is compared with "全部地区" to tell the synthetic
     * entry from a real province.
     */
    TypeBean ProvinceType = new TypeBean("全部地区", "ALL");

    /**
     * A value of -1 means nothing is chosen at that level. Each listener ignores a click on the
     * row its index already holds.
     */
    private int provinceIndex = -1;
    private int cityIndex = -1;
    private int CountyIndex = -1;

    public String zone = "";

    /**
     * id is filled only through setId; the two-argument constructor leaves it null.
     */
    class TypeBean {
        String id;
        String name;
        String type;

        TypeBean(String name, String type) {
            this.name = name;
            this.type = type;
        }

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
     * Clears the header's selected state so it matches the closed dropdown. showChooseLayout opens
     * the dropdown without setting that state.
     */
    public void hideChooseLayout() {
        mChooseRegionLayout.setVisibility(View.GONE);
        mTopRightCity.setSelected(false);
    }

    public void showChooseLayout() {
        mChooseRegionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A null bean is ignored. A code of 200 loads the lists; any other code shows the server
     * message as a toast. On failure selectDocBean stays null, so the next TabClick fetches again.
     */
    public void loadSearchDefData() {
        new AccountTask().getChannelCityList(getContext(), new AsyncTaskListener<ChannelCityData>() {
            @Override public void onSuccess(ChannelCityData bean) {
                if (bean != null) {
                    if (Integer.valueOf(bean.getCode()) == 200) {
                        initList(bean);
                    } else {
                        ToastUtil.showToast(getContext(), bean.getMsg());
                    }
                }
            }
        });
    }

    private void initList(final ChannelCityData bean) {
        // Storing the bean is what lets TabClick switch from fetching to toggling the dropdown.
        selectDocBean = bean;
        AreaList.clear();
        CityList.clear();
        countyList.clear();
        // The synthetic entry always sits at position 0, ahead of the server provinces, even when
        // getData is null.
        AreaList.add(hintArea);
        if (bean.getData() != null) {
            AreaList.addAll(bean.getData());
        }
        mProvinceAdapter.notifyDataSetChanged();
    }

    private void initListViewListener() {
        mProvinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter highlight moves before the guard, so it updates even for clicks the
                // guard then ignores.
                mProvinceAdapter.setSelection(position);
                if (position < 0 || position >= AreaList.size()
                        || position == provinceIndex)
                    return;
                provinceIndex = position;
                AreaItem group = AreaList.get(position);
                if (group == null)
                    return;
                Province province = group.getProvince();
                if (province == null)
                    return;
                // For the synthetic entry this copies the name "全部地区", which sends control into
                // the else branch below.
                ProvinceType.setId(province.getId(), province.getName(), province.getType());
                CityList.clear();
                // Choosing a new province invalidates any city and county choice, so both adapters
                // and both indices are reset before the lists are refilled.
                mCityAdapter.initSelection();
                mCountyAdapter.initSelection();
                cityIndex = -1;
                CountyIndex = -1;
                countyList.clear();
                mCountyAdapter.notifyDataSetChanged();

                //设置省、市列表
                if (!"全部地区".equals(ProvinceType.name)) {
                    // A real province fills the city list and refreshes the screen with the
                    // province's own name and type, so results narrow right away before a city is
                    // picked.
                    CityList.addAll(province.getCity());
                    SearchDocSelectData(province.getName(), province.getType());
                    SharedPreferencesManager.getInstance().setAllowMedicineNewCity(province.getName());
                    SharedPreferencesManager.getInstance().setAllowMedicineNewCityType(province.getType());
                } else {
                    // The synthetic entry refreshes with a single space for both zone and type. It
                    // stores the all_area label, writes that label to the header and closes the
                    // dropdown.
                    SearchDocSelectData(" ", " ");
                    SharedPreferencesManager.getInstance().setAllowMedicineNewCity(getContext().getString(R.string.all_area));
                    SharedPreferencesManager.getInstance().setAllowMedicineNewCityType(" ");
                    mTopRightCity.setText(getContext().getString(R.string.all_area));
                    hideChooseLayout();
                }
                // Runs after both branches, so the city list shows either the new cities or an
                // empty list.
                mCityAdapter.notifyDataSetChanged();
            }
        });

        mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCityAdapter.setSelection(position);
                if (position < 0 || position >= CityList.size()
                        || position == cityIndex)
                    return;
                cityIndex = position;
                // Resets the county index so that any row in the new county list can be picked,
                // including the same position as before.
                CountyIndex = -1;
                City city = CityList.get(position);
                if (city == null)
                    return;
                //设县
                countyList.clear();

                // A city named "全部地区" gets no counties, but the screen is still refreshed with
                // that city's name and type.
                if (!"全部地区".equals(city.getName())) {
                    countyList.addAll(city.getCounty());
                }

                SharedPreferencesManager.getInstance().setAllowMedicineNewCity(city.getName());
                SharedPreferencesManager.getInstance().setAllowMedicineNewCityType(city.getType());

                SearchDocSelectData(city.getName(), city.getType());

                mCountyAdapter.initSelection();
                mCountyAdapter.notifyDataSetChanged();
            }
        });

        mCountyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCountyAdapter.setSelection(position);
                if (position < 0 || position >= countyList.size()
                        || CountyIndex == position)
                    return;
                // The index is recorded before the null check, so clicking a null row again at the
                // same position is also ignored.
                CountyIndex = position;

                if (countyList.get(position) == null) {
                    return;
                }

                SharedPreferencesManager.getInstance().setAllowMedicineNewCity(countyList.get(position).getName());
                SharedPreferencesManager.getInstance().setAllowMedicineNewCityType(countyList.get(position).getType());

                SearchDocSelectData(countyList.get(position).getName(), countyList.get(position).getType());

                // Only a county pick or the synthetic entry writes a name into the header and
                // closes the dropdown. A city pick leaves it open for a county choice.
                mTopRightCity.setText(countyList.get(position).getName());

                hideChooseLayout();
            }
        });
    }

    /**
     * The synthetic province is given no cities. It is always handled by the else branch above, so
     * getCity is never read from it there.
     */
    private void initHintData() {
        hintArea = new AreaItem();
        Province province = new Province();
        province.setName("全部地区");
        province.setType("ALL");
        hintArea.setProvince(province);
    }

    private void initView() {
        mChooseRegionLayout = mView.getChooseRegionLayout();
        mTopRightCity = mView.getMRightTextView();
        mProvinceListView = mView.getmProvinceListView();
        mCityListView = mView.getmCityListView();
        mCountyListView = mView.getmCountyListView();

        mProvinceAdapter = new ProvinceAdapter(getContext(), AreaList);
        mCityAdapter = new CityAdapter(getContext(), CityList);
        mCountyAdapter = new CountyAdapter(getContext(), countyList);

        mProvinceListView.setAdapter(mProvinceAdapter);
        mCityListView.setAdapter(mCityAdapter);
        mCountyListView.setAdapter(mCountyAdapter);

        initListViewListener();
    }

    /**
     * Without loaded data a click only starts the fetch and does not open the dropdown. Once data
     * is loaded, clicks on top_right_area toggle the dropdown, and the header's selected state
     * follows its visibility.
     */
    public void TabClick(View view) {
        if (selectDocBean == null) {
            loadSearchDefData();
        } else {
            switch (view.getId()) {
                case R.id.top_right_area:
                    if (mChooseRegionLayout.getVisibility() == View.GONE) {
                        mChooseRegionLayout.setVisibility(View.VISIBLE);
                        mTopRightCity.setSelected(true);
                    } else {
                        mChooseRegionLayout.setVisibility(View.GONE);
                        mTopRightCity.setSelected(false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Every selection path reports its zone through this single call to the view.
     */
    public void SearchDocSelectData(String zone, String zoneType) {
        mView.refresh(zone, zoneType);
    }

    /**
     * The arguments go to getAllowMedicineList as an empty string, then zoneType, then zone, so
     * the type comes before the zone, unlike this method's own parameter order.
     */
    public void loadDoctorData(AsyncTaskListener listener , String zone, String zoneType, int pageNum){
        new AccountTask().getAllowMedicineList(getContext(), "", zoneType, zone, pageNum, listener);
    }
}
