/*
 * Lists a broker's doctors for one hospital department and lets the broker start or stop acting as
 * agent for each one under a given service. getView fills each recycled row from the shared
 * BrokerDoctor list and styles a status button by the doctor's status. Tapping that button opens
 * either a price dialog, whose valid entry leads to an add request, or a confirmation dialog,
 * which leads to a remove request. A successful request flips the doctor's status in the list,
 * marks the DoctorListActivity as changed and redraws the list. The context is cast to that
 * activity in these callbacks, and also to BaseTopActivity on the add path.
 */
package com.lorriza.lorriza.ui.broker.service;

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
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.ServiceTask;
import com.lorriza.lorriza.ui.BaseTopActivity;
import com.lorriza.lorriza.ui.broker.DoctorListActivity;
import com.lorriza.lorriza.utils.LayoutUtil;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DoctorAppointmentListAdapter extends BaseAdapter {
   private Context mContext;
   private String mHospitalId;
   private String mDepartmentId;
   private LayoutInflater mInflater;
   private List<BrokerDoctor> mList;
   private ServiceBean mServiceBean;
   private DisplayImageOptions mDisplayImageOptions;

   /**
    * The list is held by reference, not copied, so status and price updates made here land in the
    * caller's BrokerDoctor objects. hospitalId and departmentId are only used when adding a
    * doctor.
    */
   public DoctorAppointmentListAdapter(
         Context context, ServiceBean serviceBean,
         String hospitalId, String departmentId,
         List<BrokerDoctor> list) {
      this.mContext = context;
      this.mInflater = LayoutInflater.from(context);
      this.mServiceBean = serviceBean;
      this.mHospitalId = hospitalId;
      this.mDepartmentId = departmentId;
      this.mList = list;
      // Built once here and shared by every row's avatar request.
      mDisplayImageOptions = ImageLoaderHelper.getInstance().getRoundDisplayOptions(
            R.drawable.avatar, R.drawable.avatar, LayoutUtil.GetPixelByDIP(
            context, 3));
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
      // The row position serves as the item id.
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder = null;
      // Only a fresh view is inflated and bound. A recycled view carries its holder in its tag, so
      // every field below must be set on each call to overwrite the previous row's values.
      if (convertView == null) {
         convertView = mInflater.inflate(R.layout.docotor_list_item, null);
         holder = new ViewHolder(convertView);
         convertView.setTag(holder);
      } else {
         holder = (ViewHolder) convertView.getTag();
      }

      BrokerDoctor doctor = mList.get(position);
      ImageLoaderHelper.getInstance().displayImage(doctor.getAvatar(), holder.avatar, mDisplayImageOptions);
      holder.name.setText(doctor.getName());
      holder.title.setText(doctor.getPosition());
      holder.specialty.setText(doctor.getSpecialize());

      // Status 1 gets the gray stop-agency label. Any other value gets the blue agency label.
      if (doctor.getStatus() == 1) { //已代理
         holder.status.setText(R.string.un_agency_doc);
         holder.status.setTextColor(mContext.getResources().getColor(R.color.text_gray));
         holder.status.setBackgroundResource(R.drawable.shape_gray_round_stroke);
      } else { //待代理
         holder.status.setText(R.string.agency_doc);
         holder.status.setTextColor(mContext.getResources().getColor(R.color.text_blue));
         holder.status.setBackgroundResource(R.drawable.shape_blue_round_stroke);
      }

      // The tag is reset on every bind because a recycled view may now show a different position.
      // The one shared listener reads it back to find the row.
      holder.status.setTag(position);
      holder.status.setOnClickListener(mStatusClickListener);

      return convertView;
   }

   /**
    * One listener serves all rows. The cast below relies on getView having stored an Integer
    * position in the tag.
    */
   private View.OnClickListener mStatusClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         int position = (Integer) v.getTag();
         showAgencyOrUnAgencyDialog(position);
      }
   };

   /**
    * Status 0 goes to the price dialog. Every other status goes to a confirmation dialog for
    * stopping the agency, whose message inserts the doctor's name into a format string.
    */
   private void showAgencyOrUnAgencyDialog(final int position) {
      final BrokerDoctor doctor = mList.get(position);
//      待代理
      if (doctor.getStatus() == 0) {
         showPriceDialog(position);
      }
//      已代理
      else {
         new CustomDialog(mContext)
               .setMessage(String.format(mContext.getString(R.string.unagency_doctor_message), doctor.getName()))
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
    * Sends the remove request with the service category as a string and the doctor's id. On
    * success the status becomes 0, so after notifyDataSetChanged the row shows the blue agency
    * button again. The progress dialog opens in onStart and closes in onFinish. A failure only
    * shows the server's message.
    */
   private void unAgencyDoctor(final int position) {
      final ProgressDialog progressDialog = new ProgressDialog(mContext);
      new ServiceTask().unAgencyDoctor(mContext, String.valueOf(mServiceBean.getCategory()), mList.get(position).getId(), new AsyncTaskListener<JsonElement>() {
         @Override public void onStart() {
            progressDialog.setMessage(mContext.getString(R.string.unagency_waiting));
            progressDialog.show();
            progressDialog.setCanceledOnTouchOutside(false);
         }

         @Override public void onSuccess(JsonElement bean) {
            ToastUtil.showToast(mContext, R.string.brokerdoctor_delete);
            mList.get(position).setStatus(0);
            ((DoctorListActivity) mContext).setIsChanged(true);
            notifyDataSetChanged();
         }

         @Override public void onFailure(FailureBean bean) {
            ToastUtil.showToast(mContext, bean.getMsg());
         }

         @Override public void onFinish() {
            if (progressDialog != null && progressDialog.isShowing()) {
               progressDialog.dismiss();
            }
         }
      });
   }

   /**
    * Price dialog. The entry must be a whole number above zero; empty, non-integer or zero input
    * only shows a toast and sends no request.
    */
   private void showPriceDialog(final int position) {
      final CustomDialog customDialog = new CustomDialog(mContext);
      customDialog.setTitle(mContext.getString(R.string.add_service_price));
      customDialog.setEditMode(true);
      customDialog.setNegativeButton(R.string.cancel, null);
      customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            EditText editText = customDialog.getEditView();
            String priceString = editText.getText().toString().trim();
            Integer price = NumberUtils.parseInt(priceString);
            // For example, "150" stores 150 and sends the request. "0" parses, so it passes this
            // check and stops at the too-low toast.
            if (TextUtils.isEmpty(priceString) || price == null) {
               ToastUtil.showToast(mContext, R.string.add_service_price_tips);
            } else if (price <= 0) {
               ToastUtil.showToast(mContext, R.string.addagency_price_low);
            } else {
               // The price goes onto the list item first because addAppointmentDoctor reads it
               // from there rather than taking it as an argument.
               mList.get(position).setPrice(price);
               addAppointmentDoctor(position);
            }
         }
      });
      customDialog.show();
   }

   /**
    * Adds the doctor with the current user's id, the service category, the price set in the
    * dialog, this adapter's hospital and its single department. The progress dialog follows the
    * same onStart and onFinish pattern as the remove request.
    */
   private void addAppointmentDoctor(final int position) {
      final ProgressDialog progressDialog = new ProgressDialog(mContext);
      BrokerDoctor doctor = mList.get(position);
      // The request takes a set of department ids. Here it gets a set holding only this adapter's
      // one department.
      Set<String> departmentIdSet = new HashSet<String>();
      departmentIdSet.add(mDepartmentId);
      ServiceTask.addAppointmentDoctor(
            mContext, UserManager.getInstance().getUserId(), mServiceBean.getCategory(),
            doctor.getPrice(), mHospitalId, departmentIdSet, doctor.getId(), new AsyncTaskListener<JsonElement>() {
               @Override
               public void onStart() {
                  progressDialog.setMessage(mContext.getString(R.string.loading));
                  progressDialog.show();
                  progressDialog.setCanceledOnTouchOutside(false);
               }

               @Override
               public void onSuccess(JsonElement bean) {
                  ToastUtil.showToast(mContext, R.string.addagency_success);
                  ((BaseTopActivity) mContext).collapseSoftInputMethod();
                  ((DoctorListActivity)mContext).setIsChanged(true);
                  // Status 1 makes the row redraw with the gray stop-agency button. The soft
                  // keyboard is collapsed first because the price entry may have raised it.
                  mList.get(position).setStatus(1);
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

   /**
    * Holds one row's views. The constructor lets ButterKnife fill them from the annotated ids
    * through the generated ViewBinder.
    */
   class ViewHolder {
      @Bind(R.id.avatar)
      ImageView avatar;
      @Bind(R.id.name)
      TextView name;
      @Bind(R.id.title)
      TextView title;
      @Bind(R.id.specialty)
      TextView specialty;
      @Bind(R.id.status)
      TextView status;

      public ViewHolder(View view) {
         ButterKnife.bind(this, view);
      }
   }
}
