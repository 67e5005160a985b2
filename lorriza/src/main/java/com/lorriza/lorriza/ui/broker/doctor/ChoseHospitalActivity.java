/*
 * Reuses the general hospital picker but replaces its row click with one that continues the broker
 * flow with the passed service and "FromWhere" value. A tapped hospital opens the department
 * picker, or the proxy department screen when the caller set the boolean extra "proxy_department";
 * both receive the same extras. An OK result from either is handed up and this screen closes.
 */
package com.lorriza.lorriza.ui.broker.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Hospital;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.ui.broker.ServiceProxyDepartmentActivity;

/**
 * Broker's hospital picker: picking a hospital opens the broker department list (with "proxy_department", the
 * departments or inspect items to proxy there), and an OK result
 * from there is passed back to this screen's caller.
 */
public class ChoseHospitalActivity extends com.lorriza.lorriza.ui.index.ChoseHospitalActivity {

    private ServiceBean mServiceBean;
    private String mFromWhere;

    public static Intent getStartIntent(Context context, ServiceBean serviceBean, String fromWhere) {
        Intent intent = new Intent(context, ChoseHospitalActivity.class);
        intent.putExtra("service", serviceBean);
        intent.putExtra("FromWhere", fromWhere);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mServiceBean = (ServiceBean) getIntent().getSerializableExtra("service");
        mFromWhere = getIntent().getStringExtra("FromWhere");
        ((PullToRefreshListView) findViewById(R.id.list_view)).getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list's own adapter, so header and footer
                // rows, whose items are not Hospital objects, fail the check below and are
                // ignored.
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof Hospital)) {
                    return;
                }
                Hospital hospital = (Hospital) item;
                collapseSoftInputMethod();
                Intent next = ChoseDepartmentActivity.getStartIntent(ChoseHospitalActivity.this, mServiceBean,
                        hospital.getId(), hospital.getName(), mFromWhere);
                // "proxy_department" is read from this screen's own intent and getStartIntent
                // never sets it, so the caller must add it. setClass keeps every extra; only the
                // target screen changes.
                if (getIntent().getBooleanExtra("proxy_department", false)) {
                    next.setClass(ChoseHospitalActivity.this, ServiceProxyDepartmentActivity.class);
                }
                // Request code 8 is not checked in onActivityResult; only the result code decides
                // what happens.
                startActivityForResult(next, 8);
            }
        });
    }

    @Override
    protected void initTopbar() {
        // The view mapping of the screen above reaches two classes up from this one, short of the toolbar's.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        super.initTopbar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
