/*
 * Shows the store certification review status, either still under review or rejected, from two
 * boolean extras that getStartIntent packs. onCreate reads the extras once, asks UserManager for a
 * user info update when fromApply is set, and then fills the status text and the reapply link.
 * Tapping reapply opens ApplyAuthActivity and closes this screen.
 */
package com.lorriza.docchat.c.ui.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;

/**
 * 门店认证审核状态：审核中，或审核未通过时可重新申请
 */
public class MyExtendActivity extends BaseTopActivity {
    /**
     * Keys shared by getStartIntent and onCreate. Both extras default to false when absent, so an
     * Intent without them shows the under-review state and skips the user info update.
     */
    private static final String EXTRA_IS_FAILED = "isFailed";
    private static final String EXTRA_FROM_APPLY = "fromApply";

    public static Intent getStartIntent(Context context, boolean isFailed, boolean fromApply) {
        Intent intent = new Intent(context, MyExtendActivity.class);
        intent.putExtra(EXTRA_IS_FAILED, isFailed);
        intent.putExtra(EXTRA_FROM_APPLY, fromApply);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_extend);
        setMode(MODE_LEFT_TITLE);
        setTitleText("门店认证");
        boolean isFailed = getIntent().getBooleanExtra(EXTRA_IS_FAILED, false);
        // Only launches with fromApply set ask for the update, and nothing here waits for it to
        // finish.
        if (getIntent().getBooleanExtra(EXTRA_FROM_APPLY, false)) {
            UserManager.getInstance().updateUserInfo();
        }
        TextView statusTv = (TextView) findViewById(R.id.extend_status);
        TextView reapplyTv = (TextView) findViewById(R.id.extend_reapply);
        statusTv.setText(isFailed ? "审核未通过" : "资料已提交，正在审核中");
        // The link is visible only for a failed review. A GONE view takes no taps, so the listener
        // set below cannot fire while the review is pending.
        reapplyTv.setVisibility(isFailed ? View.VISIBLE : View.GONE);
        reapplyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ApplyAuthActivity.getStartIntent(mActivity, null, true, 2));
                // Finishing after the start removes this status screen, so backing out of the
                // apply screen does not land here again.
                finish();
            }
        });
    }
}
