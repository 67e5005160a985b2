/*
 * Fills a ListView with one row per ServiceBean. Each row shows the broker's avatar, name and rank
 * text, the service title and description, a price and an appoint button. getView reuses rows by
 * keeping a ViewHolder in the row's tag. All appoint buttons share one click listener, which reads
 * the bean back from the button's tag. A tap opens login when no user is signed in; otherwise it
 * calls the OnAppointListener given to the constructor. setIsSignedOrder changes the button state
 * only when rows are next drawn by getView.
 */
package com.lorriza.lorriza.ui.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.ServiceBean;
import com.lorriza.lorriza.common.ImageLoaderHelper;
import com.lorriza.lorriza.common.UserManager;
import com.lorriza.lorriza.db.User;
import com.lorriza.lorriza.ui.account.LoginActivity;
import com.lorriza.lorriza.utils.NumberUtils;

import java.util.List;

public class DoctorAppointServiceAdapter extends BaseAdapter {
    private List<ServiceBean> mServices;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnAppointListener mListener;
    private DisplayImageOptions mDisplayImageOptions;
    private boolean isSignedOrder;

    public DoctorAppointServiceAdapter(Context context, List<ServiceBean> serviceList, OnAppointListener listener) {
        mContext = context;
        mServices = serviceList;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
        mDisplayImageOptions = ImageLoaderHelper.getInstance().getCircleImageOptions(R.drawable.broker_avatar);
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView assume the list is not null.
        return mServices == null ? 0 : mServices.size();
    }

    @Override
    public Object getItem(int position) {
        return mServices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is stored as the tag so that a recycled row reuses its bound views
            // instead of looking them up again.
            convertView = mInflater.inflate(R.layout.doctor_appoint_service_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ServiceBean bean = mServices.get(position);
        ImageLoaderHelper.getInstance().displayImage(ImageLoaderHelper.addCDN(bean.getBrokerAvatar()), holder.avatar, mDisplayImageOptions);
        holder.name.setText(bean.getBrokerName());
        holder.ratingBar.setText(User.getBrokerStart(mContext, bean.getBrokerRank()));

        // A negative reference price means there is no online price. The struck-through price is
        // hidden and the discount slot shows the price_offline text instead.
        if (bean.getRefPriceL() < 0) {
            holder.price.setVisibility(View.GONE);
            holder.discountPrice.setText(mContext.getString(R.string.price_offline));
        } else {
            // The discount is on a scale of ten. For price 200 and discount 8, the row shows ¥200
            // struck through and ¥(200*8/10) = ¥160. A discount of zero or below, or exactly 10,
            // falls to the else branch and shows only the plain price.
            if (bean.getDiscount() > 0 && bean.getDiscount() != 10) {
                // setFlags replaces all paint flags with strike-through, and no branch clears it,
                // so a recycled row keeps the flag. It is only seen while the price view is
                // visible.
                holder.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText("¥" + NumberUtils.format(bean.getRefPriceL()));
                holder.discountPrice.setText("¥" + NumberUtils.format(bean.getRefPriceL()*bean.getDiscount()/10f));
            } else {
                holder.price.setVisibility(View.GONE);
                holder.discountPrice.setText("¥" + NumberUtils.format(bean.getRefPriceL()));
            }
        }

        // The button is disabled with the bought label only when setIsSignedOrder(true) was called
        // and the broker rank equals 10. Both branches set the enabled state and the text, because
        // a recycled row keeps its previous state.
        if (isSignedOrder && bean.getBrokerRank() == 10) {
            holder.appoint.setEnabled(false);
            holder.appoint.setText(R.string.home_doc_buyed);
        } else {
            holder.appoint.setEnabled(true);
            holder.appoint.setText(R.string.doctorapp_appoint);
        }

        // The tag is how the shared click listener learns which bean was tapped.
        holder.appoint.setTag(bean);
        holder.serviceTitle.setText(bean.getTitle());
        holder.serviceContent.setText(bean.getDescription());
        holder.appoint.setOnClickListener(mOnClickListener);

        return convertView;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The listener is called only if a user is logged in at the moment of the tap. A tap
            // made while logged out just opens LoginActivity.
            if (!UserManager.getInstance().hasLoginUser()) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
            } else {
                ServiceBean bean = (ServiceBean) v.getTag();
                if (mListener != null)
                    mListener.onAppointment(bean);
            }
        }
    };

    public void setIsSignedOrder(boolean signedOrder) {
        isSignedOrder = signedOrder;
    }

    class ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.rank)
        TextView ratingBar;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.appoint)
        TextView appoint;
        @Bind(R.id.service)
        TextView serviceTitle;
        @Bind(R.id.service_content)
        TextView serviceContent;
        @Bind(R.id.discount_price)
        TextView discountPrice;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the bean of the row whose appoint button was tapped.
     */
    interface OnAppointListener {
        void onAppointment(ServiceBean serviceBean);
    }
}
