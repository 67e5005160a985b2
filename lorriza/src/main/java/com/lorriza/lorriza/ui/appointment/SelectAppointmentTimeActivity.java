/*
 * Lists the schedule entries of one service and turns a picked day plus a picked hour and minute
 * into a time stored back on the service. It then opens AppointmentActivity with the doctor and
 * service. The doctor and service arrive as serializable extras under the keys written by
 * getStartIntent. Tapping a row records the chosen entry on mServiceBean before the time dialog
 * appears, and the dialog's confirm callback depends on that entry already being set.
 */
package com.lorriza.lorriza.ui.appointment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.view.SelectTimeDialog;

public class SelectAppointmentTimeActivity extends BaseTopActivity {
	private Doctor mDoctor;
	private ServiceBean mServiceBean;
	private SelectAppointmentTimeAdapter mSelectAppointmentTimeAdapter;

	@Bind(R.id.service_list)
	ListView mList;
	@Bind(R.id.tips)
	TextView mTipsText;

	/**
	 * The "doctor" and "service" keys must match the reads in onCreate.
	 */
	public static Intent getStartIntent(Context context, Doctor doctor,
			ServiceBean serviceBean) {
		Intent intent = new Intent(context, SelectAppointmentTimeActivity.class);
		intent.putExtra("doctor", doctor);
		intent.putExtra("service", serviceBean);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_appointment_time);

		setTitleText(R.string.select_time_title);

		mDoctor = (Doctor) getIntent().getSerializableExtra("doctor");
		mServiceBean = (ServiceBean) getIntent().getSerializableExtra(
				"service");

		initViewData();
	}

	private void initViewData() {

		// Signed orders and assistant users see select_time_tips. Everyone else sees
		// select_time_sign_tips.
		mTipsText
				.setText(mServiceBean.isSignedOrder()||UserManager.getInstance().isAssistant() ? getResources()
						.getString(R.string.select_time_tips) : getResources()
						.getString(R.string.select_time_sign_tips));

		mSelectAppointmentTimeAdapter = new SelectAppointmentTimeAdapter(this,
				mServiceBean.getSchedule());
		mList.setAdapter(mSelectAppointmentTimeAdapter);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stored before the dialog opens, because onConfirm reads the selection back from
				// mServiceBean rather than from the row.
				mServiceBean.setSelectSchedule(mServiceBean.getSchedule().get(
						position));
				new SelectTimeDialog(SelectAppointmentTimeActivity.this,mDialogClickListener).show(mServiceBean
						.getSchedule().get(position));
			}
		});
	}

	private SelectTimeDialog.OnClickListener mDialogClickListener = new SelectTimeDialog.OnClickListener() {
		@Override
		public void onConfirm(String hourString, String minuteString) {
			// Keeps only the yyyy-MM-dd day of the selected entry, then appends the dialog's hour
			// and minute and ":00". For example, hour "09" and minute "30" parse as that day at
			// 09:30:00.
			long selectTime = DateUtils.timeByFormatYMDHM(
					DateUtils.format(mServiceBean.getSelectSchedule()
							.getTime(), "yyyy-MM-dd")
							+ " "
							+ hourString
							+ ":"
							+ minuteString
							+ ":00");
			mServiceBean.getSelectSchedule().setTime(selectTime);
			startActivity(AppointmentActivity.getStartIntent(
					SelectAppointmentTimeActivity.this, mDoctor,
					mServiceBean));
		}
	};
}
