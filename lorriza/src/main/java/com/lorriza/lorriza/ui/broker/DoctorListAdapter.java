/*
 * Lists BrokerDoctor rows, each with a status label that the user taps to start or end agency for
 * that doctor. Tapping a row whose status is 0 opens a price dialog. A valid price is stored on
 * the bean and then sent through ServiceTask.addAppointmentDoctor. Tapping any other status opens
 * a confirmation that calls delDoctor. Both requests show a progress dialog while they run. On
 * success they set the bean's status in the shared list to 1 or 0 and redraw, and they also flag
 * the hosting DoctorListActivity as changed. The context must therefore be that activity.
 */
package com.lorriza.lorriza.ui.broker;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.BrokerDoctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.SharedPreferencesManager;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DoctorListAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, read strings, colors and toasts. Request callbacks also cast it to
     * BaseTopActivity and DoctorListActivity, so passing any other context fails on success.
     */
    private Context mContext;

    /**
     * Held by reference from the constructor. The adapter writes price and status into its items,
     * so the caller sees those changes.
     */
    private List<BrokerDoctor> mList;

    private LayoutInflater mInflater;

    private DisplayImageOptions mDisplayImageOptions;

    /**
     * Sent as the hospital of each add request.
     */
    private String mHospitalId;

    /**
     * Wrapped as the only element of the set that the add request takes.
     */
    private String mDepartmentId;

    /**
     * Its category goes with both the add and the delete request.
     */
    private ServiceBean mServiceBean;

    public DoctorListAdapter(Context context, ServiceBean serviceBean, String hospitalId, String departmentId,
                             List<BrokerDoctor> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mServiceBean = serviceBean;
        mHospitalId = hospitalId;
        mDepartmentId = departmentId;
        mList = list;
        // Round options use the avatar drawable for both fallback arguments, with a value of 3dp
        // converted to pixels for the current screen.
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(R.drawable.avatar,
                R.drawable.avatar, LayoutUtil.GetPixelByDIP(context, 3));
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Reuses a recycled row when one is given, taking its holder from the tag. Only a fresh
        // inflate creates a new holder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.docotor_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BrokerDoctor bean = mList.get(position);
        ImageLoaderHelper.getInstance().displayImage(bean.getAvatar(), holder.avatar, mDisplayImageOptions);
        holder.name.setText(bean.getName());
        holder.title.setText(bean.getPosition());
        holder.specialty.setText(bean.getSpecialize());
        // Only status 1 gets the gray un-agency label. Every other value, including 0, gets the
        // blue agency label.
        if (bean.getStatus() == 1) {
            holder.status.setText(R.string.un_agency_doc);
            holder.status.setTextColor(mContext.getResources().getColor(R.color.text_gray));
            holder.status.setBackgroundResource(R.drawable.shape_gray_round_stroke);
        } else {
            holder.status.setText(R.string.agency_doc);
            holder.status.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            holder.status.setBackgroundResource(R.drawable.shape_blue_round_stroke);
        }
        // The position is rewritten on every bind because rows are recycled. The one shared
        // listener reads it back to know which doctor was tapped.
        holder.status.setTag(position);
        holder.status.setOnClickListener(mStatusClickListener);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.avatar) ImageView avatar;
        @Bind(R.id.name) TextView name;
        @Bind(R.id.title) TextView title;
        @Bind(R.id.specialty) TextView specialty;
        @Bind(R.id.status) TextView status;

        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }
    }

    /**
     * A single instance serves all rows. It depends on the Integer tag set in getView.
     */
    private View.OnClickListener mStatusClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            showAgencyOrUnAgencyDialog(position);
        }

    };

    /**
     * Status 0 asks for a price before adding. Any other status asks only for confirmation before
     * removing.
     */
    private void showAgencyOrUnAgencyDialog(final int position) {
        BrokerDoctor bean = mList.get(position);
        if (bean.getStatus() == 0) {
            showPriceDialog(position);
        } else {
            // The message string is formatted with the doctor's name as its argument.
            new CustomDialog(mContext)
                    .setMessage(String.format(mContext.getString(R.string.unagency_doctor_message), bean.getName()))
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            unAgencyDoctor(position);
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * The positive button checks the trimmed input. Empty or non-integer input shows a tip, and zero or a
     * negative number shows a price-too-low message. In both cases no request is sent.
     */
    private void showPriceDialog(final int position) {
        final CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.setTitle(mContext.getString(R.string.add_service_price));
        // Edit mode makes the dialog show the input that the positive button later reads through
        // getEditView.
        customDialog.setEditMode(true);
        customDialog.setNegativeButton(R.string.cancel, null);
        customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText et = customDialog.getEditView();
                // The input is trimmed first, so a blank entry counts as empty.
                String editString = et.getText().toString().trim();
                if (TextUtils.isEmpty(editString)) {
                    ToastUtil.showToast(mContext, R.string.add_service_price_tips);
                } else if (NumberUtils.parseInt(editString) == null) {
                    ToastUtil.showToast(mContext, R.string.add_service_price_tips);
                } else if (Integer.parseInt(editString) <= 0) {
                    ToastUtil.showToast(mContext, R.string.addagency_price_low);
                } else {
                    // The price is stored on the bean because addAppointmentDoctor reads it from
                    // there. It stays stored even if the request then fails.
                    mList.get(position).setPrice(Integer.parseInt(editString));
                    addAppointmentDoctor(position);
                }

            }
        });
        customDialog.show();
    }

    /**
     * Sends the add request for the doctor at position. A success marks the row as agency without
     * reloading the list.
     */
    private void addAppointmentDoctor(final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        BrokerDoctor bean = mList.get(position);
        // The request takes a set, and here it holds only this list's department id.
        Set<String> offDutys = new HashSet<String>();
        offDutys.add(mDepartmentId);
        // Sends, in order: the template id from shared preferences, the current user id, the
        // service category, the price just stored, the hospital id, the department set and the
        // doctor's id.
        ServiceTask.addAppointmentDoctor(mContext,
                SharedPreferencesManager.getInstance(mContext).getTemplateId(),
                UserManager.getInstance().getUserId(), mServiceBean.getCategory(), bean.getPrice(), mHospitalId,
                offDutys, bean.getId(), new AsyncTaskListener<JsonElement>() {

                    @Override
                    public void onStart() {
                        // The progress dialog cannot be dismissed by an outside touch while the
                        // request runs.
                        progressDialog.setMessage(mContext.getString(R.string.loading));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        // Besides the toast, success hides the soft keyboard and flags the
                        // activity as changed.
                        ToastUtil.showToast(mContext, R.string.addagency_success);
                        ((BaseTopActivity) mContext).collapseSoftInputMethod();
                        ((DoctorListActivity) mContext).setIsChanged(true);
                        // Setting status 1 locally makes the redraw show the gray label, and the
                        // next tap leads to removal.
                        mList.get(position).setStatus(1);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        // The failure message from the server is shown as is, and the row stays
                        // unchanged.
                        ToastUtil.showToast(mContext, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        // onFinish closes the progress dialog after both success and failure.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Sends the removal request for the doctor at position. Unlike the add request, this one
     * passes the category as a string.
     */
    private void unAgencyDoctor(final int position) {
        final ProgressDialog progressDialog = new ProgressDialog(mContext);
        new ServiceTask().delDoctor(mContext, mServiceBean.getCategory() + "", mList.get(position).getId(),
                new AsyncTaskListener<JsonElement>() {

                    @Override
                    public void onStart() {
                        progressDialog.setMessage(mContext.getString(R.string.unagency_waiting));
                        progressDialog.show();
                        progressDialog.setCanceledOnTouchOutside(false);
                    }

                    @Override
                    public void onSuccess(JsonElement bean) {
                        ToastUtil.showToast(mContext, R.string.brokerdoctor_delete);
                        ((DoctorListActivity) mContext).setIsChanged(true);
                        // Status 0 makes the next tap open the price dialog again.
                        mList.get(position).setStatus(0);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(FailureBean bean) {
                        ToastUtil.showToast(mContext, bean.getMsg());
                    }

                    @Override
                    public void onFinish() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }
}
