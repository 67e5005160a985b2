/*
 * Serves a two-level list of areas to an ExpandableListView, with each Area as a group and its
 * sub-areas as children, and draws a check image for each row from the row's status. Status -1
 * means unchecked and 1 means checked, and a group uses 0 when only some of its children are
 * checked. Clicking a child row toggles that child and recomputes its group's status. Clicking a
 * group's checkbox sets the group and all its children to the same value. Both listeners change
 * the Area objects in the list given to the constructor, then call notifyDataSetChanged so every
 * visible row is redrawn; onGroupExpanded keeps at most one group open.
 */
package com.lorriza.lorriza.ui.broker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Area;

import java.util.List;

public class SelectAreaAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private List<Area> mArea;
    private ExpandableListView mExpandableListView;
    /**
     * Defaults to 0, so the first expansion of any group other than 0 asks the list to collapse
     * group 0.
     */
    private int lastExpandedGroupPosition;
    private LayoutInflater mInflater;
    /**
     * One listener of each kind is shared by all rows; it finds its row through the position tags
     * that getChildView and getGroupView put on the clicked view.
     */
    private GroupCheckBoxClick mGroupCheckBoxClick = new GroupCheckBoxClick();
    private ChildCheckBoxClick mChildCheckBoxClick = new ChildCheckBoxClick();

    public SelectAreaAdapter(Context context, List<Area> bean, ExpandableListView accordion) {
        mContext = context;
        mArea = bean;
        mInflater = LayoutInflater.from(context);
        mExpandableListView = accordion;
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return mArea.get(groupPosition).getSubArea()
                .get(childPosition).getName();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        SecondViewHolder holder;
        // Inflates a row only when there is none to reuse, and keeps its holder in the view's
        // plain tag so a recycled row skips the id lookups.
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.groups_second, null);
            holder = new SecondViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SecondViewHolder) convertView.getTag();
        }
        holder.child.setText(mArea.get(groupPosition).getSubArea().get(childPosition).getName());
        // Only -1 shows the unchecked image; any other child status shows checked.
        holder.childCheckbox.setImageResource(mArea.get(groupPosition).getSubArea().get(childPosition).getStatus() == -1 ? R.drawable.checkbox_unchecked : R.drawable.checkbox_checked);
        // The whole child row takes clicks. Its positions are stored under keyed tags, separate
        // from the holder tag, and are rewritten on every bind because a recycled row may now
        // stand for a different child.
        convertView.setOnClickListener(mChildCheckBoxClick);
        convertView.setTag(R.id.textgroup_first, groupPosition);
        convertView.setTag(R.id.textgroup_second, childPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mArea.get(groupPosition).getSubArea().size();
    }

    @Override
    public String getGroup(int groupPosition) {
        return mArea.get(groupPosition).getName();
    }

    @Override
    public int getGroupCount() {
        return mArea.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        FirstViewHolder holder;
        if (convertView == null) {
            convertView = mInflater
                    .inflate(R.layout.groups_first, null);
            holder = new FirstViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FirstViewHolder) convertView.getTag();
        }
        holder.group.setText(mArea.get(groupPosition)
                .getName());
        // The three statuses map to unchecked, checked and mixed images; 0 is the mixed state set
        // by ChildCheckBoxClick.
        if (mArea.get(groupPosition).getStatus() == -1) {
            holder.groupCheckbox.setImageResource(R.drawable.checkbox_unchecked);
        } else if (mArea.get(groupPosition).getStatus() == 1) {
            holder.groupCheckbox.setImageResource(R.drawable.checkbox_checked);
        } else if (mArea.get(groupPosition).getStatus() == 0) {
            holder.groupCheckbox.setImageResource(R.drawable.checkbox_m);
        }
        // Only the checkbox image gets this listener, so a click elsewhere on the group row goes
        // to the list's own expand and collapse handling.
        holder.groupCheckbox.setOnClickListener(mGroupCheckBoxClick);
        holder.groupCheckbox.setTag(R.id.textgroup_first, groupPosition);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // Keeps only one group expanded at a time
    @Override
    public void onGroupExpanded(int groupPosition) {
        // Example: group 2 is open and group 4 is expanded, so group 2 is collapsed and 4 becomes
        // the last expanded group.
        if (groupPosition != lastExpandedGroupPosition) {
            mExpandableListView.collapseGroup(lastExpandedGroupPosition);
        }
        super.onGroupExpanded(groupPosition);
        lastExpandedGroupPosition = groupPosition;
    }

    class ChildCheckBoxClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int groupPosition = (int) v.getTag(R.id.textgroup_first);
            int childPosition = (int) v.getTag(R.id.textgroup_second);
            Area child = mArea.get(groupPosition).getSubArea().get(childPosition);
            // Toggles -1 to 1, and any other value to -1.
            int status = child.getStatus() == -1 ? 1 : -1;
            child.setStatus(status);
            int count = 0;
            // Counts the checked children, e.g. 2 checked out of 3 gives a count of 2 and a group
            // status of 0. With no children, the count 0 equals the size 0, so the first branch
            // sets the group to 1.
            for (int i = 0; i < mArea.get(groupPosition).getSubArea().size(); i++) {
                if (mArea.get(groupPosition).getSubArea().get(i).getStatus() == 1) {
                    count++;
                }
            }
            // Group status: 1 all children checked, -1 none checked, 0 partially checked
            if (count == mArea.get(groupPosition).getSubArea().size()) {
                mArea.get(groupPosition).setStatus(1);
            } else if (count == 0) {
                mArea.get(groupPosition).setStatus(-1);
            } else {
                mArea.get(groupPosition).setStatus(0);
            }
            notifyDataSetChanged();
        }
    }

    class GroupCheckBoxClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int groupPosition = (int) v.getTag(R.id.textgroup_first);
            // Only a fully checked group (1) is cleared; an unchecked (-1) or partial (0) group,
            // e.g. one with 1 of 3 children checked, has every child set to 1.
            boolean isChecked = mArea.get(groupPosition).getStatus() == 1 ? true : false;
            mArea.get(groupPosition).setStatus(isChecked ? -1 : 1);
            for (int i = 0; i < mArea.get(groupPosition).getSubArea().size(); i++) {
                mArea.get(groupPosition).getSubArea().get(i).setStatus(isChecked ? -1 : 1);
            }
            notifyDataSetChanged();
        }
    }

    class SecondViewHolder {
        @Bind(R.id.textgroup_second) TextView child;
        @Bind(R.id.group_second_checkbox) ImageView childCheckbox;

        public SecondViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class FirstViewHolder {
        @Bind(R.id.textgroup_first) TextView group;
        @Bind(R.id.group_first_checkbox) ImageView groupCheckbox;

        public FirstViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
