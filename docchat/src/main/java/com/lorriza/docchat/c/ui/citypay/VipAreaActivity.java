/*
 * Lists vip shops page by page on top of ListObjActivity. onCreate reads a coordinate and a city
 * from the extras, falling back to the user's selected region, then sets the layout and the title.
 * The base drives paging through LoadDataFromNet and the listener, and fills the adapter made in
 * initAdapter. Subclasses swap the layout and the request by overriding getLayoutId and
 * LoadDataFromNet.
 */
package com.lorriza.docchat.c.ui.citypay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.VendersBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjActivity;
import com.lorriza.docchat.c.ui.base.ListRowAdapter;

import java.util.List;

/**
 * Vip shops of a city, nearest to the "lat,lon" coordinate first. Without a city the user's
 * selected region is used.
 */
public class VipAreaActivity extends ListObjActivity<VendersBean.Vender, VendersBean> {
    /**
     * Protected so SearchAreaActivity can send it with its own request; null when the start intent
     * carries none.
     */
    protected String coordinate;
    protected String cityName;

    /**
     * Either value may be null; AreaActivity passes a null coordinate.
     */
    public static Intent getStartIntent(Context context, String coordinate, String cityName) {
        Intent intent = new Intent(context, VipAreaActivity.class);
        intent.putExtra("coordinate", coordinate);
        intent.putExtra("cityname", cityName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        coordinate = getIntent().getStringExtra("coordinate");
        cityName = getIntent().getStringExtra("cityname");
        // A missing or empty city uses the region stored on the current user, for example the one
        // AreaActivity just saved.
        if (TextUtils.isEmpty(cityName)) {
            cityName = UserManager.getInstance().getSelectRegion();
        }
        // Both fields are set before the base onCreate runs, so any load it triggers already has
        // them.
        super.onCreate(savedInstanceState);
        // Uses the overridable layout id, so a subclass gets its own layout from this same call.
        setContentView(getLayoutId());
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.vip_area_title);
    }

    protected int getLayoutId() {
        return R.layout.activity_vip_area;
    }

    @Override
    protected void LoadDataFromNet() {
        // Requests 20 shops for the current page. With a coordinate the sort key is "distance" and
        // the coordinate goes along; without one, both are sent as null.
        new AccountTask().getShopByType(mActivity, mPageNum, 20, cityName, null, null, TextUtils.isEmpty(coordinate) ? null : "distance", coordinate, null, listener);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new VenderAdapter(mActivity, mList);
    }

    @Override
    protected String retryViewInfo() {
        // Text shown in the retry view when the list has nothing to show.
        return getString(R.string.vip_area_empty);
    }

    /**
     * Static nested, so it holds no reference to the activity; each row shows the shop's avatar,
     * name, address and distance as sent by the server.
     */
    static class VenderAdapter extends ListRowAdapter<VendersBean.Vender> {

        VenderAdapter(Context context, List<VendersBean.Vender> list) {
            super(context, list, R.layout.item_vip_area);
        }

        @Override
        protected void bindRow(View convertView, VendersBean.Vender vender, int position) {
            ImageLoaderHelper.getInstance().displayImage(vender.getShopAvatar(), (ImageView) convertView.findViewById(R.id.iv_avatar),
                    ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.default_avatar));
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(vender.getShopName());
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(vender.getShopAddress());
            ((TextView) convertView.findViewById(R.id.tv_distance)).setText(vender.getDistance());
        }
    }
}
