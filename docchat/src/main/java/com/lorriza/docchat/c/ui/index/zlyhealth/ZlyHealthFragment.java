/*
 * Shows a two-level health category browser: the server's types for the current region fill mLv1,
 * and the selected type's sub types fill mLv2. The region comes from shared preferences and falls
 * back to 北京市, and an OK result from the region picker reloads the data. onCreateView must set up
 * the adapters and the loading helper before initData, because the request callback uses both.
 * Title-bar taps open search, a QR scanner once camera permission is granted, or the region
 * picker.
 */
package com.lorriza.docchat.c.ui.index.zlyhealth;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.android.CaptureActivity;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.zlyhealth.HttpHealth;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthBean;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthItemBean;
import com.lorriza.docchat.c.common.AppConstants;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.citypay.AreaActivity;
import com.lorriza.docchat.c.ui.superdoctor.FirstAdapter;
import com.lorriza.docchat.c.ui.superdoctor.SearchVipDocListActivity;
import com.lorriza.docchat.c.ui.superdoctor.ZlyHealthAreaAdapter;
import com.lorriza.docchat.c.utils.LayoutUtil;
import com.lorriza.docchat.c.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ZlyHealthFragment extends Fragment {

    /**
     * Type key sent with the category request and passed to the search screen and the sub-type
     * adapter.
     */
    public static String type = "lorriza";

    @Bind(R.id.activity_super_doc_list)
    View mFatherView;
    @Bind(R.id.top_right)
    TextView mTopRightTv;

    @Bind(R.id.lv_1)
    ListView mLv1;

    @Bind(R.id.lv_2)
    ListView mLv2;

    FirstAdapter adapter1;
    ZlyHealthAreaAdapter zlyHealthAreaAdapter;
    /**
     * Top-level types shown by mLv1. The adapter keeps this object, so it is refilled in place.
     */
    List<ZlyHealthBean> list = new ArrayList<>();
    /**
     * Sub types of the selected top-level type, shown by mLv2 and refilled in place.
     */
    private List<ZlyHealthItemBean> subItemsBeen = new ArrayList<>();
    private LoadingHelper mLoadingHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_health_area, container, false);
        ButterKnife.bind(this, rootView);
        // The order matters: the views are bound first, and initData comes last because it needs
        // the adapters and mLoadingHelper.
        setRightTv();
        initView();
        initLoadingHelper();
        initData();
        return rootView;
    }

    public void setRightTv(){
        if(!StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getHealthRegion())){
            mTopRightTv.setText(SharedPreferencesManager.getInstance().getHealthRegion());
        }
    }

    private void initLoadingHelper() {
        // A tap on the retry view shows loading again and repeats the request.
        mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingHelper.showLoadingView();
                initData();
            }
        });
        mLoadingHelper.onCreateView(LayoutInflater.from(getActivity()), mFatherView);
    }

    @OnClick({R.id.top_title_layout, R.id.top_left,R.id.top_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_title_layout:
                startActivity(SearchVipDocListActivity.getStartIntent(getActivity(), type, null));
                break;
            case R.id.top_left:
                // Without camera permission it asks for camera and storage permissions with
                // request code 1 and returns; the scanner opens only on a tap made while the
                // permission is granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    return;
                }
                //使用原生的二维码扫描
                try {
                    Intent openCameraIntent = new Intent();
                    openCameraIntent.setAction("com.google.zxing.client.android.SCAN");
                    openCameraIntent.putExtra("CHARACTER_SET", "UTF-8");
                    // The scan area is 200 dp square, converted to pixels for the scanner.
                    openCameraIntent.putExtra("SCAN_WIDTH", LayoutUtil.GetPixelByDIP(getActivity(), 200));
                    openCameraIntent.putExtra("SCAN_HEIGHT", LayoutUtil.GetPixelByDIP(getActivity(), 200));
                    openCameraIntent.setClass(getActivity(), CaptureActivity.class);
                    startActivity(openCameraIntent);

                } catch (Exception e) {

                }
                break;
            case R.id.top_right:
                 // The chosen region comes back through onActivityResult.
                 startActivityForResult(AreaActivity.getStartIntent(getActivity(), null, 2), AppConstants.REQUEST_GET_AREA);
                break;
        }
    }

    private void initView() {
        adapter1 = new FirstAdapter(getActivity(), list);
        mLv1.setAdapter(adapter1);
        zlyHealthAreaAdapter = new ZlyHealthAreaAdapter(getActivity(), subItemsBeen, type);
        mLv2.setAdapter(zlyHealthAreaAdapter);

    }

    private void initData() {
        new AccountTask().getZlyHealthType(getActivity(), type,
                !StringUtil.isNullOrEmpty(SharedPreferencesManager.getInstance().getHealthRegion())
                        ? SharedPreferencesManager.getInstance().getHealthRegion() : "北京市",
                new AsyncTaskListener<HttpHealth>() {
                    @Override
                    public void onSuccess(HttpHealth bean) {
                        // A response that arrives after the fragment is detached is ignored.
                        if (getActivity() != null) {
                            if (bean.getItems() != null && bean.getItems().size() > 0) {
                                list.clear();
                                list.addAll(bean.getItems());
                                adapter1.notifyDataSetChanged();

                                // After a load, mLv2 shows the sub types of the first type.
                                subItemsBeen.clear();
                                if (bean.getItems().get(0).getSub_types() != null) {
                                    subItemsBeen.addAll(bean.getItems().get(0).getSub_types());
                                }
                                zlyHealthAreaAdapter.notifyDataSetChanged();

                                mLoadingHelper.showContentView();
                            } else {
                                // An empty result shows the retry view with the empty-area message
                                // instead of the lists.
                                mLoadingHelper.showRetryView(getActivity(), getString(R.string.vip_area_empty), R.drawable.recent_non);
                            }
                        }
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        super.onFailure(bean);
                        mLoadingHelper.showRetryView(getActivity(), bean.getCode());
                    }
                });
    }


    @OnItemClick({R.id.lv_1})
    public void OnListItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Marks the tapped row and swaps mLv2's content to that type's sub types, leaving it empty
        // if the type has none.
        adapter1.setmSelectedPosition(position);
        subItemsBeen.clear();
        if (list.get(position).getSub_types() != null && list.get(position).getSub_types().size() > 0)
            subItemsBeen.addAll(list.get(position).getSub_types());
        zlyHealthAreaAdapter.notifyDataSetChanged();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads, whatever the request code. setRightTv reads the region from
        // preferences, so the header changes only if the new region was saved there.
        if (resultCode == getActivity().RESULT_OK) {
            setRightTv();
            initData();
        }
    }
}
