/*
 * Shows medicine items as list rows with picture, name, package info and reimbursement price, and
 * routes taps. The row body opens MedicineAllowanceDetailActivity. The apply button logs an
 * analytics event, then opens ApplyAllowanceActivity, or shows a login prompt when no user is
 * logged in. getView reuses rows through a ViewHolder kept in the row's tag and resets each view's
 * state on every bind. The list is held by reference and must be non-null.
 */
package com.lorriza.docchat.c.ui.allowance.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyMedicineBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UmengHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.allowance.ApplyAllowanceActivity;
import com.lorriza.docchat.c.ui.allowance.MedicineAllowanceDetailActivity;
import com.lorriza.docchat.c.utils.NumberUtils;
import com.lorriza.docchat.c.view.CustomDialog;

import java.util.List;

/**
 * 药品报销
 */
public class MedicineAllowanceAdapter extends BaseAdapter {
    private Context mContext;
    private List<ZlyMedicineBean> mList;
    private LayoutInflater mInflater;
    /**
     * Display options built from pic_default_medicine, shared by every row's picture.
     */
    private DisplayImageOptions options = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.pic_default_medicine);
    public MedicineAllowanceAdapter(Context context, List<ZlyMedicineBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.medicine_allowance_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the final row shows the second divider: with 3 items, position 2 gives 3 == 2+1 so
        // mViewDividerLast is visible, while positions 0 and 1 show mViewDivider. Both branches
        // set both views because a reused row keeps its old visibility.
        if(mList.size()==position+1){
            holder.mViewDivider.setVisibility(View.GONE);
            holder.mViewDividerLast.setVisibility(View.VISIBLE);
        }else {
            holder.mViewDivider.setVisibility(View.VISIBLE);
            holder.mViewDividerLast.setVisibility(View.GONE);
        }
        ZlyMedicineBean zlyMedicineBean = mList.get(position);
        // Uses the first image when there is one and an empty string otherwise; getImages() must
        // return a non-null list.
        ImageLoaderHelper.getInstance().displayImage(zlyMedicineBean.getImages().size() > 0 ? zlyMedicineBean.getImages().get(0) : "",
                holder.mMedicineHead, options);
        holder.mMedicineTitle.setText(zlyMedicineBean.getName());
        holder.mMedicineDesc.setText(zlyMedicineBean.getPackageInfo());
        // The price is formatted by NumberUtils.formmatMoney without any currency prefix.
        holder.mMedicinePrice.setText(NumberUtils.formmatMoney(zlyMedicineBean.getReimbursePrice()));

        // Listeners are set again on every bind so each captures the position of the row now shown
        // and reads that item from mList at tap time.
        holder.mAllowMedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(MedicineAllowanceDetailActivity.getStartIntent(mContext, mList.get(position)));
            }
        });
        holder.mMedicineApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is logged before the login check, so it counts taps from logged-out
                // users too.
                UmengHelper.onEvent(mContext,"e_103");
                if(!UserManager.getInstance().hasLoginUser()){ //没有登录成功
                    showLoginDialog();
                }else {
                    mContext.startActivity(ApplyAllowanceActivity.getStartIntent(mContext,mList.get(position),null));
                }
            }
        });
        return convertView;
    }
    class ViewHolder {
        @Bind(R.id.iv_medicine_head)         //药品头像
        ImageView mMedicineHead;
        @Bind(R.id.tv_medicine_title)        //药品名称
        TextView mMedicineTitle;
        @Bind(R.id.tv_medicine_desc)         //药品规格
        TextView mMedicineDesc;
        @Bind(R.id.tv_medicine_price)       //药品价格
        TextView mMedicinePrice;
        @Bind(R.id.tv_medicine_apply)       //申请报销
        TextView mMedicineApply;
        @Bind(R.id.rl_allow_medicine)       //详情
        LinearLayout mAllowMedicine;
        @Bind(R.id.view_divider)            //分割线
        View mViewDivider;
        @Bind(R.id.view_divider_last)           //分割线2
        View mViewDividerLast;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    //提示用户登录
    private void showLoginDialog() {
        // The dialog can't be closed by touching outside it; the positive button opens
        // LoginInputPhoneActivity and the negative one only dismisses the dialog.
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle("您还未登录")
                .setMessage("需要登录才能获取此功能")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("登录",new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int paramAnonymousInt){
                        mContext.startActivity(new Intent(mContext,LoginInputPhoneActivity.class));
                    }
                }).setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener(){
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).show();
    }
}
