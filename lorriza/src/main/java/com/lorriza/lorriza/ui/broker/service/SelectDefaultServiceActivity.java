/*
 * Shows the default services fetched from the server and returns the one the user taps to the
 * calling activity. onCreate shows a loading view and starts the request. Success swaps in the
 * content view with a new adapter, and failure shows a retry view whose button repeats the
 * request. A tap puts the chosen ServiceBean in the result Intent under the key "service", sets
 * RESULT_OK and closes the screen.
 */
package com.lorriza.lorriza.ui.broker.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.LoadingHelper;
import com.lorriza.lorriza.common.OnClickRetryListener;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopActivity;

import java.util.List;

public class SelectDefaultServiceActivity extends BaseTopActivity {
   @Bind(R.id.list_view)
   ListView mListView;
   private SelectDefaultServiceAdapter mListAdapter;
   private LoadingHelper mLoadingHelper;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.select_default_service);
      setTitleText(R.string.select_default_service_title);
      // The loading helper wraps mListView, so this must run after setContentView and before the
      // request whose callbacks switch the helper's views.
      initLoadingHelper();
      mLoadingHelper.showLoadingView();
      loadDefaultServices();
   }

   private void initLoadingHelper() {
      mLoadingHelper = new LoadingHelper(new OnClickRetryListener() {
         @Override
         public void onClickRetry() {
            loadDefaultServices();
         }
      });
      mLoadingHelper.onCreateView(LayoutInflater.from(this), mListView);
   }

   @OnItemClick(R.id.list_view)
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      Intent intent = new Intent();
      // mListAdapter exists only after a successful load, which is also the first time the list
      // has items to tap.
      intent.putExtra("service", (ServiceBean) mListAdapter.getItem(position));
      setResult(Activity.RESULT_OK, intent);
      finish();
   }

   private void loadDefaultServices() {
      new ServiceTask().getDefaultServices(this, new AsyncTaskListener<List<ServiceBean>>() {
         @Override
         public void onStart() {
         }

         @Override
         public void onSuccess(List<ServiceBean> bean) {
            mLoadingHelper.showContentView();
            // A fresh adapter is built on every successful load, including one started from the
            // retry button.
            mListAdapter = new SelectDefaultServiceAdapter(SelectDefaultServiceActivity.this, bean);
            mListView.setAdapter(mListAdapter);
         }

         @Override
         public void onFailure(FailureBean bean) {
            mLoadingHelper.showRetryView();
         }

         @Override
         public void onFinish() {
         }
      });
   }
}
