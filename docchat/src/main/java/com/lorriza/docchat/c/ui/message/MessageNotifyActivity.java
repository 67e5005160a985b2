/*
 * Shows one paged list of messages, either personal messages or system notifications, picked by
 * the "notify_type" extra. That type sets the header, the adapter, the empty-list text, what a tap
 * opens and whether a long press offers deletion. Pages are fetched by AccountTask.getMessages
 * into the listener inherited from ListObjActivity. When the first page loads, the matching unread
 * flag is cleared in UserManager and an EventB is posted on the default EventBus. A tap asks the
 * server to mark its message read and then opens a target screen; a confirmed delete removes the
 * row only once the server reports success.
 */
package com.lorriza.docchat.c.ui.message;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.MessageBean;
import com.lorriza.docchat.c.bean.MessageDetailBean;
import com.lorriza.docchat.c.bean.msgReadStatus;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.eventbean.EventB;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.base.ListObjActivity;
import com.lorriza.docchat.c.ui.citypay.PayToAdvActivity;
import com.lorriza.docchat.c.ui.doctor.DoctorInfoActivity;
import com.lorriza.docchat.c.ui.redpacket.RedPacketWebActivity;
import com.lorriza.docchat.c.ui.wallet.income.IncomeByTransActivity;
import com.lorriza.docchat.c.ui.wallet.income.IncomeRedDetailActivity;
import com.lorriza.docchat.c.utils.StringUtil;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;

public class MessageNotifyActivity extends ListObjActivity<MessageDetailBean,MessageBean> {

    /**
     * Either "personal" or "sys" in the branches below; it is read from the intent extra in
     * somethingInTheWay, and is null or empty when the extra is absent.
     */
    private String type;
    /**
     * Position of the last tapped row, -1 until the first tap.
     */
    private int mClickedPosition = -1;
    private int mLongClickedPosition=-1;

    /**
     * Builds the launch intent; the type string goes into the "notify_type" extra, which
     * somethingInTheWay reads back into the type field.
     */
    public static Intent getStartIntent(Context context,String type){
        Intent i = new Intent(context,MessageNotifyActivity.class);
        i.putExtra("notify_type",type);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notify);

        setMode(MODE_LEFT_TITLE);
        initTop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new extras instead of
        // the ones this activity was first started with.
        setIntent(intent);
        if (intent.getBooleanExtra("backtomain",false)){
            // Resetting to page 0 makes the reload fetch the first page, which also lets
            // succOtherSet clear the unread flag and post its event again.
            mPageNum = 0;
            LoadDataFromNet();
        }
    }

    /**
     * Only a non-empty type configures the header and attaches the list listeners: "personal" gets
     * a right-hand menu button and the recent-message title, "sys" keeps the left-title mode with
     * the notification title.
     */
    private void initTop(){
        if (!StringUtil.isNullOrEmpty(type)){
            switch (type){
                case "personal":
                    setMode(MODE_LEFT_TITLE_RIGHT);
                    setTopRightBg(R.drawable.liuyan_list);
                    setTitleText(R.string.recent_message);
                    break;
                case "sys":
                    setTitleText(R.string.recent_notify);
                    break;
            }
            initClickListener();
        }
    }

    @OnClick(R.id.right_menu_btn)
    public void onClick() {
        // The right menu is turned on in initTop only for "personal", and only that type opens the
        // sent-message list.
        if (type.equals("personal")){
            startActivity(new Intent(this,SendMessageListActivity.class));
        }
    }

    /**
     * 初始化点击事件
     */
    private void initClickListener(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClickedPosition=position;
                // The read mark is sent to the server asynchronously, so the screen below is
                // started without waiting for it; the row shows as read once markRead's callback
                // runs.
                markRead(mList.get(mClickedPosition).getId(),mClickedPosition);
                switch (type) {
                    case "personal":
                        startActivity(MessageDetailActivity.getStartIntent(mActivity, mList.get(mClickedPosition)));
                        break;
                    case "sys":
                        // For system notifications the link type picks the destination; an
                        // unmatched link type falls to the default branch, which opens the same
                        // detail screen as "hongbaoRefund" and "couponReward".
                        switch (mList.get(mClickedPosition).getLinkType()) {
                            case "web":
                                startActivity(RedPacketWebActivity.getStartIntent(mActivity, mList.get(mClickedPosition).getLink(), mList.get(mClickedPosition).getLinkTitle()));
                                break;
                            case "income_tf":

                                startActivity(IncomeByTransActivity.getStartIntent(mActivity, mList.get(position).getOrderId(), mList.get(position).getTitle(), mList.get(position).getOrderValue()));
                                break;
                            case "hongbaoRefund":
                            case "couponReward":
                                startActivity(IncomeRedDetailActivity.getStartIntent(mActivity, mList.get(mClickedPosition).getOrderId(), mList.get(mClickedPosition).getTrxType()));
                                break;
                            case "marketing":
                                startActivity(new Intent(mActivity, PayToAdvActivity.class));
                                break;
                            case "assistant":
                            case "user":
                                // Both "assistant" and "user" pass the item's link data to the
                                // doctor profile screen.
                                startActivity(DoctorInfoActivity.getStartIntent(mActivity, mList.get(mClickedPosition).getLinkData()));
                                break;
                            case "shop":
                                startActivity(new Intent(mActivity, PayToAdvActivity.class));
                                break;
                            default:
                                startActivity(IncomeRedDetailActivity.getStartIntent(mActivity, mList.get(mClickedPosition).getOrderId(), mList.get(mClickedPosition).getTrxType()));
                                break;
                        }
                        break;
                }
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mLongClickedPosition = position;
                if (!StringUtil.isNullOrEmpty(type) && "personal".equals(type)){
                    delPersonal(mLongClickedPosition);
                }
                // Returning true consumes the long press, so the normal item click does not also
                // fire after it, whatever the type.
                return true;
            }
        });
    }

    /**
     * The position is final so the dialog's positive-button callback can pass it to delMessage;
     * cancelling only dismisses the dialog.
     */
    private void delPersonal(final int position){
        CustomDialog mCustomDialog = new CustomDialog(mActivity);
        mCustomDialog.setMessage(getString(R.string.message_del_title))
                .setPositiveButton(R.string.message_del_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delMessage(position);
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show()
                .setMessageSize(17)
                .setMessageColor(R.color.black)
                .setMessageBold();
    }

    private void delMessage(final int position){

        // A negative position is ignored, so nothing is sent to the server.
        if (position>=0){
            // The bean is captured before the request so that onSuccess removes this exact object
            // rather than whatever sits at the index when the reply arrives, which matters if the
            // list has been reloaded in between.
            final MessageDetailBean deletedBean = mList.get(position);
            AccountTask task = new AccountTask();
            task.delMsg(mActivity,deletedBean.getId(), new AsyncTaskListener<JsonElement>(){

                @Override
                public void onStart() {
                    showProgressDialog(getString(R.string.message_del_loading));
                }

                @Override
                public void onSuccess(JsonElement bean) {
                    mList.remove(deletedBean);
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(FailureBean bean) {
                    super.onFailure(bean);
                    ToastUtil.showToast(mActivity,bean.getMsg());
                }

                @Override
                public void onFinish() {
                    dismissProgressDialog();
                }
            });

        }
    }

    @Override
    protected void somethingInTheWay() {
        super.somethingInTheWay();
        // The notification type is taken from the launch intent here; initTop, initAdapter,
        // LoadDataFromNet and every type check below depend on it.
        type=getIntent().getStringExtra("notify_type");
    }

    @Override
    protected void LoadDataFromNet() {
        AccountTask task = new AccountTask();
        // Requests page mPageNum with 20 items per page; the result goes to the listener inherited
        // from ListObjActivity.
        task.getMessages(mActivity,type,mPageNum,20,listener);
    }

    @Override
    protected void initAdapter() {
        // The adapter receives the type as well as the shared list, so it can lay out rows for
        // personal messages and notifications differently.
        mAdapter = new MessageNotifyAdapter(mActivity,mList,type);
    }

    @Override
    protected String retryViewInfo() {
        if (!StringUtil.isNullOrEmpty(type)){
            // "personal" gets the no-messages text; "sys" and any other non-empty type get the
            // no-notifications text, the same as the empty-type branch.
            return type.equals("personal") ? getString(R.string.message_message_none):(type.equals("sys") ? getString(R.string.message_notify_none) : getString(R.string.message_notify_none));
        }else{
            return getString(R.string.message_notify_none);
        }
    }

    @Override
    protected void showRetryFansView() {
        String msg;
        if (type.equals("personal")){
            msg =getString(R.string.message_message_none);
        }else if(type.equals("sys")){
            msg =getString(R.string.message_notify_none);
        }else{
            msg =getString(R.string.message_notify_none);
        }
        // Shows the retry view with the recent_non image and the same type-based text that
        // retryViewInfo chooses.
        mLoadingHelper.showRetryView(mActivity,msg, R.drawable.recent_non);
    }

    /**
     * Marks one message as viewed on the server and, on success, flags the row at the given
     * position as viewed and redraws the list; on failure the server's message is shown as a
     * toast.
     */
    public void markRead(String messageId,final int position){
        AccountTask task = new AccountTask();
        task.messageMark(mActivity,messageId, new AsyncTaskListener<JsonElement>(){
            @Override
            public void onSuccess(JsonElement bean) {
                // The position was captured at tap time; any exception here, for example an index
                // no longer in the list after a reload, is ignored, so the callback does not
                // throw.
                try {
                    mList.get(position).setIsViewed(true);
                    mAdapter.notifyDataSetChanged();
                }catch (Exception e){

                }
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(mActivity,bean.getMsg());
            }
        });
    }

    @Override
    protected void succOtherSet(MessageBean msgBean) {
        super.succOtherSet(msgBean);
        // The unread flag and the hide event are handled only when page 0 loads, not for the later
        // pages.
        if (mPageNum == 0){
            if (type.equals("personal")){
                //个人信息页
                if (UserManager.getInstance().getCurrentUser().getMsgReadStatus()!=null){
                    msgReadStatus mMsgReadStatus = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                    mMsgReadStatus.setPersonal(false);
                    UserManager.getInstance().updateMsgReadStatus(mMsgReadStatus);
                }
            }else if(type.equals("sys")){
                //系统通知页
                if (UserManager.getInstance().getCurrentUser().getMsgReadStatus() != null){
                    msgReadStatus mMsgReadStatus = UserManager.getInstance().getCurrentUser().getMsgReadStatus();
                    mMsgReadStatus.setSys(false);
                    UserManager.getInstance().updateMsgReadStatus(mMsgReadStatus);
                }
            }
            // The posted event carries type 2, this screen's notification type and isHide true;
            // its subscribers lie outside this class.
            EventB eventB = new EventB();
            eventB.setType(2);
            eventB.setContentType(type);
            eventB.setIsHide(true);
            EventBus.getDefault().post(eventB);
        }
    }
}
