/*
 * Shows a transfer income record built only from intent extras, with no network request.
 * getStartIntent packs the order id, the title and the amount text, and onCreate writes them into
 * the billing-detail layout.
 */
package com.lorriza.docchat.c.ui.wallet.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

/**
 * Income received by transfer, as announced in a system message: title, amount and order number.
 */
public class IncomeByTransActivity extends BaseTopActivity {

    public static Intent getStartIntent(Context context, String orderId, String title, String orderValue) {
        Intent intent = new Intent(context, IncomeByTransActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("title", title);
        // orderValue stays a String and is shown after the ¥ sign exactly as passed, with no money
        // formatting.
        intent.putExtra("orderValue", orderValue);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout that IncomeRedDetailActivity uses; here only the name, money and
        // order number views are filled, and the time and memo views are left as the layout sets
        // them.
        setContentView(R.layout.activity_billing_detail_in);
        setMode(MODE_LEFT_TITLE);
        setTitleText(R.string.billing_details);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_money)).setText("¥" + getIntent().getStringExtra("orderValue"));
        ((TextView) findViewById(R.id.tv_order_num)).setText(getIntent().getStringExtra("orderId"));
    }
}
