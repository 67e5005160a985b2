/*
 * Feeds the selection list with either departments or inspect items, depending on which
 * constructor built it. Each row shows the item's name, plus a mark on the right when the bean's
 * selected flag is set. The activity passes in its own lists and fills them later, so their
 * contents change here only after notifyDataSetChanged. After a tap, the activity uses the two
 * set…Selected methods to redraw a single row's mark.
 */
package com.lorriza.lorriza.ui.broker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Department;
import com.lorriza.lorriza.bean.InspectItemBean;

import java.util.List;

public class ServiceProxyDepartmentAdapter extends BaseAdapter {

    private Context mContext;
    private List<Department> mDepartments;
    private List<InspectItemBean> mInspectItems;
    private LayoutInflater mInflater;

    /**
     * Sets only the department list, so mInspectItems stays null. getCount, getItem and getView
     * use that null to tell which mode they are in.
     */
    public ServiceProxyDepartmentAdapter(Context mContext, List<Department> mDepartments) {
        this.mContext = mContext;
        this.mDepartments = mDepartments;
        this.mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Sets only the inspect-item list and leaves mDepartments null, which puts every method in
     * inspect-item mode.
     */
    public ServiceProxyDepartmentAdapter(List<InspectItemBean> inspectItems,Context context) {
        this.mContext = context;
        this.mInspectItems = inspectItems;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Checks departments first, then inspect items, and returns 0 if both are null. For
        // example, an empty department list gives 0 rows.
        return mDepartments!=null?mDepartments.size():mInspectItems!=null?mInspectItems.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mDepartments!=null?mDepartments.get(position):mInspectItems!=null?mInspectItems.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, which the activity's onItemClick also uses as the list
        // index.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A new view is inflated only when none is offered, and its holder is
        // kept in the tag, which onItemClick also reads.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.service_proxy_department_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mDepartments!=null){
            Department department = mDepartments.get(position);
            holder.department.setText(department.getName());
            // The mark is set or cleared on every bind, because a recycled view may still carry
            // the previous row's mark.
            if (department.isSelected()){
                holder.department.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.disease_selected),null);
            }else{
                holder.department.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }else{
            InspectItemBean inspectItem = mInspectItems.get(position);
            holder.department.setText(inspectItem.getInspectItem());
            if (inspectItem.isSelected()){
                holder.department.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.disease_selected),null);
            }else{
                holder.department.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * Changes only this row's drawable. The bean's flag, set by the caller, is what getView uses
     * when the row is redrawn later.
     */
    public void setDepartmentSelected(ViewHolder holder,Boolean isSelected){
        if (isSelected){
            holder.department.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.disease_selected),null);
        }else{
            holder.department.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    /**
     * Same drawing as setDepartmentSelected, used for inspect-item rows.
     */
    public void setInspectItemSelected(ViewHolder holder,Boolean isSelected){
        if (isSelected){
            holder.department.setCompoundDrawablesWithIntrinsicBounds(null,null,mContext.getResources().getDrawable(R.drawable.disease_selected),null);
        }else{
            holder.department.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    /**
     * Holds the row's single TextView. It shows either a department name or an inspect item name.
     */
    public static class ViewHolder {

        @Bind(R.id.department)
        TextView department;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
