/*
 * Lists contacts in a ListView and reports a tapped contact to the filter listener inherited from
 * BaseFilterFragment. The adapter reads mContacts on every call, so a caller replaces the list
 * with setContacts and then calls refresh to redraw. onCreateView caps the list's height so that
 * three and a half rows show when the list is long. The cap is measured from the adapter's rows at
 * that moment.
 */
package com.lorriza.lorriza.ui.ehr;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.ui.service.BaseFilterFragment;

import java.util.ArrayList;
import java.util.List;

public class ContactListFragment extends BaseFilterFragment {

	private Activity mActivity;
	private ListView mListView;
	private List<Contact> mContacts = new ArrayList<>();
	private ContactListAdapter mAdapter;
	
	@Override
	protected void refresh() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Dividers are set to zero here, so the divider term that setListViewHeight adds
		// contributes nothing for this list.
		View view = inflater.inflate(R.layout.ehr_contact_list, null);
		mListView = (ListView) view.findViewById(R.id.list_view);
		mListView.setDividerHeight(0);
		mAdapter = new ContactListAdapter();
		mListView.setAdapter(mAdapter);
		setListViewHeight(mListView,3.5f);
		return view;
	}
	
	/**
	 * 动态设置listview的高度 
	 * 
	 * @param listView
	 *            需要动态改变高度的listview
	 * @param maxChildCount 
	 *            指定listView在竖直方向上显示的 数量
	 */
	public void setListViewHeight(ListView listView, float maxChildCount) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		// Short lists keep their layout height. With 3.5, ceil gives 4 and the limit is 5, so five
		// or fewer items return here and only six or more are capped. A count of zero also
		// returns.
		if (maxChildCount == 0 || listView.getCount() <= Math.ceil(maxChildCount) + 1) {
			return;
		} else {

			// 获取listview中内容的总高度
			int totalHeight = 0;
			// With 3.5, i runs 0..3 and remainder is 3.5, 2.5, 1.5, 0.5. Only i = 3 adds half of
			// that item instead of its full height. The total is h0 + h1 + h2 + 0.5 × h3.
			for (int i = 0; i < maxChildCount; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// 获取子项宽和高
				listItem.measure(0, 0);
				// 累加子项高度
				totalHeight += maxChildCount - i >= 1 ? listItem.getMeasuredHeight() : 0;
				// 累计剩余的显示几分之几
				float remainder = maxChildCount - i;

				if (remainder > 0 && remainder < 1) {
					// 如果出现需要部分显示的情况
						totalHeight += (int) (listItem.getMeasuredHeight()
								* remainder);

				}
			}
			// Overwrites the height in the existing layout params. With 3.5 the divider is counted
			// four times, once for each row that is started.
			listView.getLayoutParams().height = totalHeight
					+ listView.getDividerHeight()
					* (int) (Math.ceil(maxChildCount));
		}
	}

	/**
	 * 设置数据源
	 * @param contacts
	 */
	public void setContacts(List<Contact> contacts) {
		// Only swaps the list reference and does not notify the adapter; call refresh afterwards
		// to show the new rows.
		mContacts = contacts;
	}

	public class ContactListAdapter extends BaseAdapter {

		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		private ViewHolder mHolder;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. A new row gets a holder stored as its tag, a reused row gets its
			// holder back, and mHolder only refers to the row being filled right now.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.ehr_contact_item, null);
				mHolder = new ViewHolder(convertView);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			final Contact contact = mContacts.get(position);
			mHolder.mNameText.setSingleLine();
			mHolder.mNameText.setEllipsize(TextUtils.TruncateAt.END);
			// The current user's entry shows a fixed string instead of its stored name.
			if (!contact.isMe()) {
				mHolder.mNameText.setText(contact.getName());
			} else {
				mHolder.mNameText.setText(R.string.me);
			}

			// A fresh listener is set on each call, so a recycled row reports the contact now at
			// its position, not the one it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mFilterStateChangeListener.onFilterSelected(contact);
				}
			});
			return convertView;
		}

		@Override
		public int getCount() {
			return mContacts.size();
		}

		@Override
		public Object getItem(int i) {
			return mContacts.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		class ViewHolder {
			@Bind(R.id.name) TextView mNameText;

			ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}
}
