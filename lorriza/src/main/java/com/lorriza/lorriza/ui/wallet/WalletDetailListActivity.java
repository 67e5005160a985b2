/*
 * Lists the user's wallet transactions page by page on top of ListViewActivity, which holds the
 * list, the adapter, the page counter and the result listener. This class gives it the layout and
 * title, a WalletDetailListAdapter, and the request for mCurrentPage with COUNT_PER_PAGE items. It
 * also sets the empty-state text and opens WalletItemDetailActivity when an item is tapped.
 */
package com.lorriza.lorriza.ui.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.WalletDetail;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.task.AccountTask;
import com.lorriza.lorriza.ui.ListViewActivity;

import java.util.List;

public class WalletDetailListActivity extends ListViewActivity<WalletDetail, List<WalletDetail>> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_detail_list);
        setTitleText(R.string.wallet_detail_title);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new WalletDetailListAdapter(mActivity, mList);
    }


    @Override
    protected void loadDataFromNet() {
        // mListener is the base class's callback that receives the page and fills mList.
        AccountTask.getWalletDetail(this, UserManager.getInstance().getUserId(), mCurrentPage, COUNT_PER_PAGE, mListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // The empty state shows only its text; the tips line and the button are hidden.
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
        emptyTx.setText(R.string.no_wallet_detail);
    }

    @Override
    protected void onItemClick(int position) {
        String type = mList.get(position).getType();
        // The types "pay", "income" and "refund" give true; any other type, null included, gives
        // false, because equals is called on the string literal.
        boolean isPay = "pay".equals(type) || "income".equals(type) || "refund".equals(type);
        startActivity(WalletItemDetailActivity.getStartIntent(this, mList.get(position), isPay));

    }

}
