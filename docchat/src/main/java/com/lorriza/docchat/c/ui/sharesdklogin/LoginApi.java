/*
 * Runs third-party sign-in through ShareSDK. login() clears any existing authorization for the
 * chosen platform, attaches a listener and asks for the user's profile. Listener callbacks are
 * posted as Messages to a main-looper Handler whose callback is this object. When a profile
 * arrives and the registered OnLoginListener accepts it, the platform's stored user id and name go
 * to the server, either as a login or as an account bind depending on isLogin. A login reply with
 * a session token leads to getPayToken, local login and sucStart, which finishes the activity;
 * setPlatform must be called before login or nothing happens.
 */
package com.lorriza.docchat.c.ui.sharesdklogin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mob.MobApplication;
import com.mob.MobSDK;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.common.SharedPreferencesManager;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.db.User;
import com.lorriza.docchat.c.eventbean.RefreshBind;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.BindPhoneActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginApi implements Handler.Callback {
	/**
	 * Values for the type argument of login; type is sent to the server with every request, and
	 * handleMessage compares it with WECHART_LOGIN to show a WeChat-specific error.
	 */
	public static final String WECHART_LOGIN="wx";
	public static final String WEIBO_LOGIN="wb";
	public static final String QQ_LOGIN="qq";
	/**
	 * ShareSDK platform name passed to ShareSDK.getPlatform; while it is null, login() returns
	 * without doing anything.
	 */
	private String platform;
	/**
	 * Chooses the branch once the profile arrives: true calls thirdLogin, false calls thirdBind.
	 */
	private boolean isLogin;
	private Context context;
	private OnLoginListener loginListener;//第三方登录回调

	/**
	 * Message codes sent from the platform listener; only callbacks for Platform.ACTION_USER_INFOR
	 * produce a message, and the action is copied into arg2.
	 */
	private static final int MSG_AUTH_CANCEL = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_AUTH_COMPLETE = 3;
	private Handler handler;
	private Activity activity;
	private String type;

	public void setPlatform(String platformStr) {
		this.platform = platformStr;
	}

	public void setOnLoginListener(
			OnLoginListener login) {
		this.loginListener = login;
	}

	public LoginApi() {
		// The main looper makes handleMessage run on the UI thread whichever thread the ShareSDK
		// callbacks arrive on, so toasts, dialogs and activity starts are allowed there.
		handler=new Handler(Looper.getMainLooper(), this);
	}

	public void login(Activity activity,boolean isLogin,String type){
		this.activity = activity;
		this.context=activity;
		this.isLogin=isLogin;
		this.type=type;
		if (platform != null) {
			if (!(this.context instanceof MobApplication)) {
				MobSDK.init(activity.getApplicationContext());
			}
			Platform plat = ShareSDK.getPlatform(platform);
			if (plat != null && plat.getDb() != null) {
				plat.getDb();
				// Removing a still-valid account forces a fresh authorization instead of reusing
				// cached credentials.
				if (plat.isAuthValid()) {
					plat.removeAccount(true);
				}
				plat.SSOSetting(false);
				plat.setPlatformActionListener(new PlatformActionListener() {
					// An error for any other action is only printed; for the profile action the
					// Throwable is sent on as msg.obj, followed by the printed stack trace.
					public void onError(Platform plat, int action, Throwable t) {
						if (action == Platform.ACTION_USER_INFOR) {
							Message msg = new Message();
							msg.what = MSG_AUTH_ERROR;
							msg.arg2 = action;
							msg.obj = t;
							handler.sendMessage(msg);
						}
						t.printStackTrace();
					}

					@Override
					public void onComplete(Platform plat, int action,
							HashMap<String, Object> res) {
						if (action == Platform.ACTION_USER_INFOR) {
							Message msg = new Message();
							msg.what = MSG_AUTH_COMPLETE;
							msg.arg2 = action;
							// handleMessage reads this array back by position: index 0 is the
							// platform name and index 1 the result map.
							msg.obj = new Object[] { plat.getName(), res };
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onCancel(Platform plat, int action) {
						if (action == Platform.ACTION_USER_INFOR) {
							Message msg = new Message();
							msg.what = MSG_AUTH_CANCEL;
							msg.arg2 = action;
							msg.obj = plat;
							handler.sendMessage(msg);
						}
					}
				});
				// showUser(null) asks for the current account's profile, which goes through
				// authorization first; the outcome arrives through the listener set just above.
				plat.showUser(null);// 手动授权，使用此段代码
			}
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Every branch returns false, including the early return for WeChat.
		switch (msg.what) {
		case MSG_AUTH_CANCEL: {
			// 取消
			Toast.makeText(activity, "取消", Toast.LENGTH_SHORT).show();
		}
			break;
		case MSG_AUTH_ERROR: {
			if (type.equals(WECHART_LOGIN)) {
				Platform weixin=	ShareSDK.getPlatform(Wechat.NAME);
				// When the WeChat client is not valid, a dedicated toast is shown and the method
				// returns before the generic failure toast.
				if(!weixin.isClientValid()){
					Toast.makeText(activity,"打开微信失败，请确认微信正常安装后重试。", Toast.LENGTH_SHORT).show();
					return false;
				}
			}

			ToastUtil.showToast(activity, "绑定失败，请重试");
		}
		break;
		case MSG_AUTH_COMPLETE: {
			Object[] objs = (Object[]) msg.obj;
			final String plat = (String) objs[0];
			@SuppressWarnings("unchecked")
			HashMap<String, Object> res = (HashMap<String, Object>) objs[1];
			// The server call happens only when a listener is set and its onLogin returns true; a
			// null listener or a false result ends the flow here.
			if (loginListener != null
					&& loginListener.onLogin(plat, res)) {
				if(ShareSDK.getPlatform(plat) != null && ShareSDK.getPlatform(plat).getDb() != null){
					Platform platform=ShareSDK.getPlatform(plat);
					PlatformDb platformDb = platform.getDb();
					if(isLogin){
						thirdLogin(platformDb);
					}else{
						thirdBind(platformDb);
					}
				}
			}

		}
		break;
		default:
			break;
		}

		return false;

	}

	private void thirdLogin(final PlatformDb platformDb) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		AccountTask accountTask = new AccountTask();
		// Sends the login type together with the platform user id and user name taken from the
		// platform's PlatformDb.
		accountTask.postThirdLogin(activity, type, platformDb.getUserId(),platformDb.getUserName(), new AsyncTaskListener<User>() {
			@Override
			public void onStart() {
				super.onStart();
				progressDialog.setMessage("正在登录...");
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
			}

			@Override
			public void onSuccess(User bean) {
				// A null or empty session token opens BindPhoneActivity with the same type, id and
				// name; a token present continues to getPayToken, which completes the login.
				if (StringUtil.isNullOrEmpty(bean.getSessionToken())) {
					activity.startActivity(BindPhoneActivity.getStartIntent(activity, type, platformDb.getUserId(), platformDb.getUserName()));
				}else{
					getPayToken(bean);
				}
			}
			@Override
			public void onFailure(FailureBean bean) {
				super.onFailure(bean);
				ToastUtil.showToast(activity, bean.getMsg());
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Closing the dialog in onFinish covers both success and failure.
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});
	}


	/**
	 * Finishes the hosting activity only if UserManager already reports a logged-in user, so it
	 * must run after UserManager.login.
	 */
	public void sucStart() {
			if(UserManager.getInstance().hasLoginUser()){
				activity.finish();
			}
	}

	private void thirdBind(final PlatformDb platformDb) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		AccountTask accountTask = new AccountTask();
		accountTask.putBindThird(activity,type,  platformDb.getUserId(),platformDb.getUserName(), new AsyncTaskListener<JsonElement>() {
			@Override
			public void onStart() {
				super.onStart();
				progressDialog.setMessage("加载中...");
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
			}

			@Override
			public void onSuccess(JsonElement bean) {
				ToastUtil.showToast(activity, activity.getString(R.string.bind_account_sucess));
				RefreshBind refreshBind=new RefreshBind();
				refreshBind.setRefresh(true);
				// Posts RefreshBind with refresh set to true on the default EventBus so
				// subscribers can reload their binding state.
				EventBus.getDefault().post(refreshBind);
			}

			@Override
			public void onFailure(FailureBean bean) {
				super.onFailure(bean);
				ToastUtil.showToast(activity, bean.getMsg());
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
			}
		});

	}

	/**
	 * 此处的三方登录先登出再登录，如果以后获取payToken请求失败  需要考虑
	 */
	private void getPayToken(final User b){
		new AccountTask().loginGetPayToken(this.activity, b.getId(), new AsyncTaskListener<JsonElement>() {
			@Override
			public void onSuccess(JsonElement bean) {
				Log.e("NIRVANA",""+bean.toString());
				JsonObject jb=bean.getAsJsonObject();
				// token_id is optional: without it the stored pay token is left as it was, yet the
				// user is still logged in below.
				if(jb.has("token_id")){
					String token=jb.get("token_id").getAsString();
					SharedPreferencesManager.getInstance().setPayToken(token);
				}
				// Must come before sucStart, which finishes the activity only once hasLoginUser is
				// true.
				UserManager.getInstance().login(b);
				sucStart();
			}

			@Override
			public void onFailure(FailureBean bean) {
				super.onFailure(bean);
			}
		});
	}

}
