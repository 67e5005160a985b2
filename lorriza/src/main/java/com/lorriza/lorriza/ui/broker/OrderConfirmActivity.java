/*
 * Lets a broker pick a service date and write notes before accepting an order, or lets a customer
 * view those details and ask for a callback. onCreate reads the Order and the mode from the
 * intent, works out whether the order still needs input and whether it already carries a schedule,
 * and then initViewData sets up the views to match. Clicks arrive at onClick. select_time opens a
 * date picker, and submit either validates, confirms and sends the acceptance, or opens the
 * callback dialog. mRenderedTime is shared by all of these and can come from the order, its
 * schedule or the picker.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.Order;
import com.lorriza.lorriza.bean.Schedule;
import com.lorriza.lorriza.common.CallbackUtil;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.OrderTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.Calendar;
import java.util.Locale;

@Deprecated
public class OrderConfirmActivity extends BaseTopActivity {

    @Bind(R.id.select_time)
    LinearLayout mSelectTimeLayout;
    @Bind(R.id.time_show)
    TextView mTimeShowText;
    @Bind(R.id.announcements)
    EditText mAnnouncementsEdit;
    @Bind(R.id.broker_tips)
    TextView mBrokerTipsText;
    @Bind(R.id.submit)
    TextView mSubmitBtn;
    @Bind(R.id.select_image)
    ImageView mSelectImageView;
    @Bind(R.id.time_slot)
    TextView mTimeSlotText;
    @Bind(R.id.select_time_title)
    TextView mSelectTimeTitleText;

    private Order mOrder;
    /**
     * Read from the "status" extra and false when that extra is absent, so a missing flag means
     * the customer view.
     */
    private boolean mIsBrokerMode;
    /**
     * Chosen service date in epoch milliseconds. 0 means no date has been chosen, and submit
     * refuses it.
     */
    private long mRenderedTime;
    /**
     * Notes from the order. On submit they are replaced with the text field's contents.
     */
    private String mAnnouncements;
    //mIsInputMode true:"填写提醒"，false:"订单确认（服务时间 服务详情）"顾客看到
    private boolean mIsInputMode;
    /**
     * True when the order has a Schedule. Its date then replaces mRenderedTime and the date picker
     * stays closed.
     */
    private boolean mIsOutCallOrder = false;

    /**
     * The "order" and "status" keys must match what onCreate reads back.
     */
    public static Intent getStartIntent(Context context, Order order, boolean isBrokerMode) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("status", isBrokerMode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm);
        // The order extra must be present, because the next line dereferences it.
        mOrder = (Order) getIntent().getSerializableExtra("order");
        mIsBrokerMode = getIntent().getBooleanExtra("status", false);
        mRenderedTime = mOrder.getRenderedAt();
        mAnnouncements = mOrder.getNotes();
        // Input is still needed when either part is missing. For example, notes "x" with time 0
        // still gives input mode.
        mIsInputMode = TextUtils.isEmpty(mAnnouncements) || mRenderedTime == 0L;
        mIsOutCallOrder =  mOrder.getOrderTime() != null;
        initViewData();
    }

    /**
     * Picks one of three layouts: broker input, broker read-only, or customer read-only. In broker
     * mode the schedule block runs afterwards, so a scheduled order shows the schedule's date and
     * time slot over any stored date.
     */
    private void initViewData() {
        if (mIsBrokerMode) {
            mSelectImageView.setImageResource(R.drawable.date_blue);
            if (mIsInputMode) {
                setTitleText(R.string.order_confirm_broker_add_remind);
                mSubmitBtn.setText(R.string.ok);
                mSubmitBtn.setBackgroundResource(R.drawable.selector_blue_r);
            } else {
                setTitleText(R.string.order_confirm_customer_title);
                //设置不可见
                mSubmitBtn.setVisibility(View.INVISIBLE);
                mSelectTimeTitleText.setText(getString(R.string.order_confirm_service_time));
                //订单已经确认过了，这时候时间也就显示取了设置过的时间显示
                mTimeShowText.setText(DateUtils.format(mRenderedTime, "yyyy-MM-dd"));
                mAnnouncementsEdit.setText(mAnnouncements);
                mAnnouncementsEdit.setEnabled(false);
            }

            if (mIsOutCallOrder) {
                Schedule schedule = mOrder.getOrderTime();
                // Overwriting mRenderedTime here means submit sends the schedule's time and never
                // hits the zero-time warning.
                mRenderedTime = schedule.getTime();
                mTimeShowText.setText(DateUtils.format(schedule.getTime(), "yyyy-MM-dd"));
                mTimeSlotText.setText(schedule.getTimeSlot());
            }
        } else {
            setTitleText(R.string.order_confirm_customer_title);
            mSelectImageView.setImageResource(R.drawable.date_gray);
            mSubmitBtn.setText(R.string.callback_contact);
            mSelectTimeTitleText.setText(getString(R.string.order_confirm_service_time));
            mSubmitBtn.setBackgroundResource(R.drawable.selector_orange_r);
            mTimeShowText.setText(DateUtils.format(mRenderedTime, "yyyy-MM-dd"));
            mAnnouncementsEdit.setText(mAnnouncements);
            mAnnouncementsEdit.setEnabled(false);
            mBrokerTipsText.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick({R.id.select_time, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                if (mIsBrokerMode) {
                    // Notes are read only at submit time. Typing alone does not change
                    // mAnnouncements.
                    mAnnouncements = mAnnouncementsEdit.getText().toString();
                    // The date is checked before the notes, so with both missing only the date
                    // warning shows. In broker read-only mode submit is invisible, so this path
                    // comes from input mode.
                    if (mRenderedTime == 0L) {
                        ToastUtil.showToast(this, R.string.order_confirm_time_warning);
                    } else if (TextUtils.isEmpty(mAnnouncements)) {
                        ToastUtil.showToast(this, R.string.order_confirm_note_warning);
                    } else {
                        showWarningDialog();
                    }
                } else {
                    // The customer asks for a callback using their own id and phone and the
                    // broker's id and phone from the order.
                    new CallbackUtil(this, UserManager.getInstance().getUserId(), mOrder.getBrokerId(), UserManager.getInstance().getUserPhoneNum(), mOrder.getBrokerPhone(), true).showCallbackDialog();
                }
                break;

            case R.id.select_time:
                // The picker opens only for a broker still entering data on an order without a
                // schedule. Every other case ignores the click.
                if (mIsBrokerMode && mIsInputMode && !mIsOutCallOrder) {
                    showTimeSelectDialog();
                }
                break;
        }
    }

    private void showTimeSelectDialog() {
        // This calendar starts at the current moment and is reused for the result. Setting year,
        // month and day later keeps today's clock time, so the stored value is the chosen date at
        // the time of picking.
        final Calendar calendar = Calendar.getInstance(Locale.CHINA);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.select_day, null);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.order_confirm_select_time_title);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        if (Build.VERSION.SDK_INT >= 11) {
            // The minimum is one second before now, so earlier days can't be picked while today
            // still can.
            datePicker.setMinDate(System.currentTimeMillis() - 1000);
            datePicker.setCalendarViewShown(false);
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        } else {
            // Without setMinDate, this listener enforces the same limit. For example, choosing
            // yesterday makes calendar after newDate, so the picker resets to today and passes
            // this listener back in.
            final int minYear = calendar.get(Calendar.YEAR);
            final int minMonth = calendar.get(Calendar.MONTH);
            final int minDay = calendar.get(Calendar.DAY_OF_MONTH);
            datePicker.init(minYear, minMonth, minDay, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    if (calendar.after(newDate)) {
                        view.init(minYear, minMonth, minDay, this);
                    }
                }
            });
        }
        builder.setView(view);

        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the date fields change. The hour, minute and second stay as they were when
                // the dialog opened.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                mRenderedTime = calendar.getTime().getTime();
                mTimeShowText.setText(DateUtils.format(mRenderedTime, "yyyy-MM-dd"));
            }
        });

        // A null listener means cancel only closes the dialog and leaves mRenderedTime unchanged.
        builder.setNegativeButton(R.string.cancel, null);

        builder.create().show();
    }

    /**
     * Asks the broker to confirm before anything is sent. Only the positive button goes on to
     * confirmOrder.
     */
    private void showWarningDialog() {
        new CustomDialog(this)
                .setTitle(getString(R.string.broker_order_accept))
                .setMessage(getString(R.string.order_confirm_accept_tips))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmOrder();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Sends the order number, chosen time and notes. The progress dialog appears in onStart and is
     * dismissed in onFinish, which runs for both success and failure.
     */
    private void confirmOrder() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        OrderTask.acceptOrder(this, mOrder.getOrderNo(), mRenderedTime, mAnnouncements, new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {
                progressDialog.setMessage(getString(R.string.broker_info_edit_waiting));
                progressDialog.show();
                progressDialog.setCanceledOnTouchOutside(false);
            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(OrderConfirmActivity.this, R.string.broker_detail_accept_success);
                // The local copy gets the sent values and step 25, then goes back to the caller
                // with RESULT_OK before the screen closes.
                mOrder.setRenderedAt(mRenderedTime);
                mOrder.setNotes(mAnnouncements);
                mOrder.setStep(25);
                Intent intent = new Intent();
                intent.putExtra("order", mOrder);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(FailureBean bean) {
                // A failure only shows the server message and keeps the screen open, so the broker
                // can submit again.
                ToastUtil.showToast(OrderConfirmActivity.this, bean.getMsg());
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        });
    }

}
