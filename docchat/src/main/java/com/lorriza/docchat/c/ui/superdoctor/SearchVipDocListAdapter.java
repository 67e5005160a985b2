/*
 * A list adapter that shows product rows and runs the reimbursement flow behind each row's apply
 * button. getView reuses rows through ViewHolder, fills the picture, name, detail and price, and
 * attaches two click handlers. A tap on the row opens ZlyHealthMedicineActivity. A tap on apply
 * first requires a logged-in user, then fetches member info, and distinctMember picks one of four
 * dialogs from the balance and the product's real price. Only the submit dialog goes further,
 * calling certification, which opens VipSubmitSucActivity on success or shows a toast on failure.
 * The other dialogs lead to the login screen or to the wallet for the member type.
 */
package com.lorriza.docchat.c.ui.superdoctor;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lorriza.docchat.c.R;
import com.lorriza.docchat.c.bean.CertificationBean;
import com.lorriza.docchat.c.bean.FailureBean;
import com.lorriza.docchat.c.bean.MemberInfo;
import com.lorriza.docchat.c.bean.zlyhealth.ZlyHealthProductBean;
import com.lorriza.docchat.c.common.ImageLoaderHelper;
import com.lorriza.docchat.c.common.UserManager;
import com.lorriza.docchat.c.http.AsyncTaskListener;
import com.lorriza.docchat.c.task.AccountTask;
import com.lorriza.docchat.c.ui.account.LoginInputPhoneActivity;
import com.lorriza.docchat.c.ui.healthy.HealthVipWalletActivity;
import com.lorriza.docchat.c.ui.index.zlyhealth.ZlyHealthFragment;
import com.lorriza.docchat.c.utils.ToastUtil;
import com.lorriza.docchat.c.utils.ToolUtils;
import com.lorriza.docchat.c.view.CustomDialog;

import java.util.List;

public class SearchVipDocListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list by reference, so getCount and getView reflect whatever the owning
     * screen puts in it.
     */
    private List<ZlyHealthProductBean> mList;
    private String type;
    /**
     * Built once per adapter and used as display options for every product picture, with
     * pic_default_medicine as the default image.
     */
    private DisplayImageOptions options = ImageLoaderHelper.getInstance().getDisplayOptions(R.drawable.pic_default_medicine);

    public SearchVipDocListAdapter(Context mContext, List<ZlyHealthProductBean> mList, String type) {
        this.mContext = mContext;
        this.mList = mList;
        this.type = type;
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
        // Row ids are simply positions, so an id does not stay with a product when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row keeps its ViewHolder in the tag, so the ButterKnife lookups run only when
        // a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_vipdoc_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ZlyHealthProductBean productsBean = mList.get(position);
        // Uses the first product picture, or passes an empty string when the product has no
        // pictures.
        ImageLoaderHelper.getInstance().displayImage(productsBean.getProduct_pics().size() > 0 ? productsBean.getProduct_pics().get(0) : "", holder.mMedicineHead, options);
        holder.mMedicineTitle.setText(productsBean.getProduct_name());
        holder.mMedicineDesc.setText(productsBean.getProduct_detail());
        // The marketing price goes through String.valueOf and then ToolUtils.getFloatToInt before
        // being displayed.
        holder.mMedicinePrice.setText(ToolUtils.getFloatToInt(String.valueOf(productsBean.getMarketing_price())));
        // Listeners are replaced on every bind because rows are reused. The captured position is
        // read from mList at click time.
        holder.mMedicineApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, only the login dialog is shown and no member request is sent.
                if (!UserManager.getInstance().hasLoginUser()) {
                    showLoginDialog();
                    return;
                }
                getMemnerInfo(mList.get(position));
            }
        });
        holder.mItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(ZlyHealthMedicineActivity.getStartIntent(mContext, mList.get(position), true, type, mList.get(position).isNormal()));
            }
        });
        return convertView;
    }


    private void getMemnerInfo(final ZlyHealthProductBean productsBean) {
        // The member type is read from the static ZlyHealthFragment.type when the request starts
        // and is passed to every dialog that follows.
        final String memberType = ZlyHealthFragment.type;
        new AccountTask().getMemberInfo(mContext, memberType, new AsyncTaskListener<MemberInfo>() {
            @Override
            public void onSuccess(MemberInfo bean) {
                // A null member bean shows nothing.
                if (bean != null)
                    distinctMember(bean, productsBean, memberType);
            }

            @Override
            public void onFailure(FailureBean bean) {
                super.onFailure(bean);
                ToastUtil.showToast(mContext, bean.getMsg());
            }
        });
    }

    /**
     * The checks run in order and the first match wins. For example, a balance of 50 against a
     * real price of 80 opens the recharge dialog. A balance of 100 against a price of 80 on a
     * normal product with a normal quota of 30 opens the not-enough dialog, and the same product
     * with isNormal false opens the submit dialog. A zero balance goes to recharge even when the
     * price is 0.
     */
    private void distinctMember(MemberInfo bean, ZlyHealthProductBean productsBean, String memberType) {
        if (bean.getValue() <= -1) {//余额未开通VIP
            applyVipDialog(memberType);
        } else if (bean.getValue() == 0 || bean.getValue() < productsBean.getReal_price()) {
            rechargeVipDialog(memberType);
        } else if ((productsBean.isNormal() && bean.getNormalValue() < productsBean.getReal_price())) {//常用药品报销额度不足
            showNotEnoughDialog(memberType);
        } else //报销提交审核中
        {
            submitVipDialog(memberType, productsBean);
        }
    }


    /**
     * Member has no VIP yet. The message differs when memberType is "lorriza", and "是" opens the
     * wallet for that type.
     */
    private void applyVipDialog(final String memberType) {
        new CustomDialog(mContext)
                .setTitle("获取报销资格")
                .setMessage("lorriza".equals(memberType) ? mContext.getString(R.string.web_senior_dialog_title) : mContext.getString(R.string.web_vip_dialog_title))
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(HealthVipWalletActivity.getStartIntent(mContext, memberType));
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reached when the balance is 0 or below the product's real price; buying opens the wallet for
     * the same member type.
     */
    private void rechargeVipDialog(final String memberType) {
        new CustomDialog(mContext)
                .setTitle("报销额度不足")
                .setMessage("您的报销额度不足，购买后可继续报销")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(HealthVipWalletActivity.getStartIntent(mContext, memberType));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reached for normal products when the general balance covers the price but the normal quota
     * does not; it leads to the same wallet screen.
     */
    private void showNotEnoughDialog(final String memberType) {
        new CustomDialog(mContext)
                .setTitle("常用药品报销额度不足")
                .setMessage("您的常用药品报销额度不足，购买后可继续报销")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("立即购买", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(HealthVipWalletActivity.getStartIntent(mContext, memberType));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Title and message both show the product's real price. The message wording depends on whether
     * memberType is "lorriza".
     */
    private void submitVipDialog(final String memberType, final ZlyHealthProductBean productsBean) {
        new CustomDialog(mContext)
                .setTitle(String.format(mContext.getString(R.string.vip_dialog_submit_title), String.valueOf(productsBean.getReal_price())))
                .setMessage(String.format("lorriza".equals(memberType) ? mContext.getString(R.string.vip_dialog_submit_senior_message) : mContext.getString(R.string.vip_dialog_submit_vip_message), String.valueOf(productsBean.getReal_price())))
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming here is the only path in the adapter that calls
                        // certification.
                        certification(productsBean.getProduct_id(), productsBean);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * After logging in, the user must tap apply again, because the click handler returned before
     * any member request was made.
     */
    private void showLoginDialog() {
        new CustomDialog(mContext)
                .setTitle("您还未登录")
                .setMessage("需要登录才能获取此功能")
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(mContext, LoginInputPhoneActivity.class));
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * On success, the certification result and product name are passed to VipSubmitSucActivity. On
     * failure, the server message is shown as a toast.
     */
    public void certification(String productId, final ZlyHealthProductBean productsBean) {
        new AccountTask().certification(mContext, productId, new AsyncTaskListener<CertificationBean>() {
            @Override
            public void onSuccess(CertificationBean bean) {
                mContext.startActivity(VipSubmitSucActivity.getStartIntent(mContext, bean, true, productsBean.getProduct_name()));
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(mContext, bean.getMsg());
            }
        });
    }

    /**
     * Created once per inflated row and kept in the row's tag. ButterKnife fills the fields
     * through the generated binder.
     */
    class ViewHolder {
        @Bind(R.id.iv_medicine_head)
        ImageView mMedicineHead;
        @Bind(R.id.tv_medicine_title)
        TextView mMedicineTitle;
        @Bind(R.id.tv_medicine_desc)
        TextView mMedicineDesc;
        @Bind(R.id.tv_medicine_price)
        TextView mMedicinePrice;
        @Bind(R.id.tv_medicine_apply)
        TextView mMedicineApply;
        @Bind(R.id.rl_item)
        RelativeLayout mItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
