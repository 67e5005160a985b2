/*
 * Lists which of three third-party accounts are linked to the user and lets each be linked or
 * unlinked. getData fetches the linked list through AccountTask, while a LoadingHelper switches
 * between loading, content and retry views. initData writes each nickname and sets a per-platform
 * bound flag. A row click reads that flag: a bound row opens a confirm dialog that calls
 * unBundlingThird, and an unbound row starts a login through LoginApi. A RefreshBind event
 * received over EventBus reloads the list.
 */
package com.lorriza.docchat.c.ui.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.BindThird;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.LoadingHelper;
import com.lorriza.docchat.c.eventbean.RefreshBind;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.BaseTopActivity;
import com.lorriza.docchat.c.ui.sharesdklogin.LoginApi;
import com.lorriza.docchat.c.ui.sharesdklogin.OnLoginListener;
import com.lorriza.docchat.c.ui.sharesdklogin.UserInfo;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BindAccountActivity extends BaseTopActivity {

	@Bind(R.id.tv_weixin)
	TextView mWeiXinView;
	@Bind(R.id.tv_qq)
	TextView mQqView;
	@Bind(R.id.tv_sina)
	TextView mSinaView;

	/**
	 * Platform codes as the server uses them. They are compared with BindThird.getFrom, sent to
	 * putUnBindThird and passed to LoginApi as the login type.
	 */
	public final String WEIXIN = "wx";
	public final String QQ = "qq";
	public final String SINA = "wb";

	/**
	 * Set to true only by initData and back to false only after a successful unbind. They decide
	 * whether a row click unlinks or links.
	 */
	private boolean mIsWxBind;
	private boolean mIsQqBind;
	private boolean mIsWbBind;

	/**
	 * Written by onClick just before login, which hands it to LoginApi.
	 */
	private String mLoginType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_account_activity);
		setMode(MODE_LEFT_TITLE);
		setTitleText(R.string.bind_count_tip);
		initLoadingHelper();
		mLoadingHelper.showLoadingView();
		getData();
	}

	private LoadingHelper mLoadingHelper;

	/**
	 * The retry view's button restarts the same cycle: the loading view, then getData.
	 */
	private void initLoadingHelper() {
		mLoadingHelper = new LoadingHelper(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mLoadingHelper.showLoadingView();
				getData();
			}
		});
		mLoadingHelper.onCreateView(LayoutInflater.from(this), mContentLayout);
	}

	private void getData() {
		new AccountTask().getThirdList(this, new AsyncTaskListener<List<BindThird>>() {
			@Override
			public void onSuccess(List<BindThird> bean) {
				mLoadingHelper.showContentView();
				// A null list still shows the content view and leaves the rows as laid out.
				if (bean != null) {
					initData(bean);
				}
			}

			@Override
			public void onFailure(FailureBean bean) {
				super.onFailure(bean);
				// The failure code goes to the retry view, and the server message is shown as a
				// toast.
				mLoadingHelper.showRetryView(mActivity, bean.getCode());
				ToastUtil.showToast(mActivity, bean.getMsg());
			}
		});
	}

	private void initData(List<BindThird> bean) {

		if (bean.size() > 0) {
			for (int i = 0; i < bean.size(); i++) {
				BindThird third = bean.get(i);
				// Each entry fills the row whose code matches. Codes other than the three
				// constants are skipped, and if a code appears twice the later nickname wins.
				if (third.getFrom().equals(WEIXIN)) {
					mWeiXinView.setText(third.getNickName());
					mIsWxBind = true;
				} else if (third.getFrom().equals(SINA)) {
					mSinaView.setText(third.getNickName());
					mIsWbBind = true;
				} else if (third.getFrom().equals(QQ)) {
					mQqView.setText(third.getNickName());
					mIsQqBind = true;
				}
			}
		}
	}

	@OnClick({ R.id.rl_wei, R.id.rl_qq, R.id.rl_sina })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_wei:
			mLoginType = WEIXIN;
			// The platform name handed to login differs from the code: this row passes "Wechat"
			// while mLoginType holds "wx".
			if (mIsWxBind) {
				showUnBindDialog("微信", WEIXIN);
			} else {
				login("Wechat");
			}
			break;
		case R.id.rl_qq:
			mLoginType = QQ;
			if (mIsQqBind) {
				showUnBindDialog("QQ", QQ);
			} else {
				login("QQ");
			}
			break;
		case R.id.rl_sina:
			mLoginType = SINA;
			if (mIsWbBind) {
				showUnBindDialog("微博", SINA);
			} else {
				login("SinaWeibo");
			}
			break;
		default:
			break;
		}
	}

	private void showUnBindDialog(String tip, final String unBindType) {
		new CustomDialog(mActivity).setTitle(getString(R.string.unbind_account))
				.setMessage(String.format(getString(R.string.account_bind_dialog_msg), tip))
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setPositiveButton(R.string.unbind_account, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button acts; cancel just closes the dialog.
						unBundlingThird(unBindType);
					}
				}).show();
	}

	private void unBundlingThird(final String unBindType) {
		new AccountTask().putUnBindThird(this, unBindType, new AsyncTaskListener<JsonElement>() {
			@Override
			public void onStart() {
				super.onStart();
				// The progress dialog opened here is closed in onFinish.
				showProgressDialog("加载中...");
			}

			@Override
			public void onSuccess(JsonElement bean) {
				ToastUtil.showToast(BindAccountActivity.this, getString(R.string.unbind_account_sucess));
				// Resets the flag and puts the go-bind text back on the matching row, so the next
				// click on that row starts a login instead of an unbind.
				if (unBindType.equals(WEIXIN)) {
					mIsWxBind = false;
					mWeiXinView.setText(getString(R.string.go_bind_account));
				} else if (unBindType.equals(QQ)) {
					mIsQqBind = false;
					mQqView.setText(getString(R.string.go_bind_account));
				} else if (unBindType.equals(SINA)) {
					mIsWbBind = false;
					mSinaView.setText(getString(R.string.go_bind_account));
				}
			}

			@Override
			public void onFailure(FailureBean bean) {
				super.onFailure(bean);
				ToastUtil.showToast(BindAccountActivity.this, bean.getMsg());
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissProgressDialog();
			}
		});
	}

	private void login(String platformName) {
		LoginApi api = new LoginApi();
		api.setPlatform(platformName);
		api.setOnLoginListener(new OnLoginListener() {
			@Override
			public boolean onLogin(String platform, HashMap<String, Object> res) {
				return true;
			}

			@Override
			public boolean onRegister(UserInfo info) {
				return true;
			}
		});
		api.login(mActivity, false, mLoginType);
	}


	@Override
	public void onStart() {
		super.onStart();
		// onStart runs each time the activity comes back to the foreground, and EventBus rejects a
		// second registration of the same subscriber, so the check is needed.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering in onDestroy rather than onStop keeps events arriving while the activity
		// is stopped.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Subscribe
	public void onRefresh(RefreshBind refreshEvent) {
		// Only events flagged for refresh reload the list. The reload skips the loading view, so
		// the old contents stay visible until the response arrives.
		if (refreshEvent != null && refreshEvent.isRefresh()) {
			getData();
		}
	}

}
