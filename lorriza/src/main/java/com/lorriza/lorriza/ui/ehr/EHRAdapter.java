/*
 * Fills a list widget with one row per HealthRecord, showing the record's consult notes, self
 * description, image pagers, contact name, EMR summary and rating. getView inflates ehr_item only
 * when no row is offered for reuse and keeps a ViewHolder in the row's tag. It then resets every
 * part of the row for the current record, because a reused row still shows the previous record.
 * Contact names come from the given contact list, with a fallback to the default contact in
 * DBInstance. Row clicks, long clicks and clicks on a consultable EMR status go to caller-supplied
 * listeners.
 */
package com.lorriza.lorriza.ui.ehr;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.EMR;
import com.lorriza.lorriza.bean.HealthRecord;
import com.lorriza.lorriza.db.Contact;
import com.lorriza.lorriza.db.DBInstance;
import com.lorriza.lorriza.image.ImageViewPagerAdapter;
import com.lorriza.lorriza.utils.DateUtils;
import com.lorriza.lorriza.view.CirclePageIndicator;

import java.util.List;

public class EHRAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<HealthRecord> mHealthRecords;
    private List<Contact> mContacts;
    /**
     * Holds the row currently being filled. It is overwritten at the start of every getView call,
     * so it means something only inside one call.
     */
    private ViewHolder mHolder;


    public interface OnItemLongClick {
        void onLongClick(int position);
    }

    /**
     * getView's long-click handler calls this listener, so it must be set before any row is
     * long-pressed.
     */
    public void setOnItemLongClick(OnItemLongClick onItemLongClick) {
        this.mOnItemLongClick = onItemLongClick;
    }



    private OnItemLongClick mOnItemLongClick;
    private OnItemClick mOnItemClick;

    public interface OnItemClick {
        void onClick(int position);
    }

    private View.OnClickListener mSendEmrToDoctorListener;
    /**
     * Both lists are stored as given, so later changes to them show up in getCount and getView.
     * onItemClick serves every row. listener is attached only to status texts that show the
     * consultable status.
     */
    public EHRAdapter(Context context, List<HealthRecord> healthRecords, List<Contact> contacts, OnItemClick onItemClick, View.OnClickListener listener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mHealthRecords = healthRecords;
        mContacts = contacts;
        mOnItemClick = onItemClick;
        this.mSendEmrToDoctorListener = listener;
    }

    @Override
    public int getCount() {
        return mHealthRecords.size();
    }

    @Override
    public Object getItem(int i) {
        return mHealthRecords.get(i);
    }

    /**
     * The position serves as the id, so an id follows the slot in the list rather than the record
     * in it.
     */
    @Override
    public long getItemId(final int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        // A holder and the rating maximum of 100 are set up only for a new row. The maximum pairs
        // with the progress of ten times the rank set further down.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ehr_item, null);
            mHolder = new ViewHolder(convertView);
            mHolder.ratingBar.setMax(100);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final HealthRecord healthRecord = mHealthRecords.get(position);

        // Each visibility below is set both ways because a reused row may still show sections from
        // its previous record.
        mHolder.mConsultView.setVisibility(healthRecord.haveZlyRecord() ? View.VISIBLE : View.GONE);
        mHolder.mConsultInfoText.setVisibility(healthRecord.haveConsultRecord() ? View.VISIBLE : View.GONE);
        mHolder.mConsultInfoText.setText(healthRecord.haveConsultRecord() ? healthRecord.getZlyRecord().getConsultRecord() : null);
        mHolder.mConsultImageLayout.setVisibility(healthRecord.haveConsultImages() ? View.VISIBLE : View.GONE);
        // A new ImageViewPagerAdapter is built on every bind. When there are no images the pager
        // keeps its old adapter, but its enclosing layout is hidden.
        if (healthRecord.haveConsultImages()) {
            ImageViewPagerAdapter mConsultAdapter = new ImageViewPagerAdapter(mContext, healthRecord.getZlyRecord().getZlyImgs(), false ,convertView);
            mHolder.mConsultViewPager.setAdapter(mConsultAdapter);
            mHolder.mConsultIndicator.setViewPager(mHolder.mConsultViewPager);
            // With exactly one image the page dots are hidden. With two or more they are shown.
            mHolder.mConsultIndicator.setVisibility(healthRecord.getZlyRecord().getZlyImgs().size() == 1? View.GONE: View.VISIBLE);
        }

        mHolder.mReadmeView.setVisibility(healthRecord.haveSelfRecord() ? View.VISIBLE : View.GONE);
        mHolder.mReadmeInfoText.setVisibility(healthRecord.haveSelfDescribe() ? View.VISIBLE : View.GONE);
        mHolder.mReadmeInfoText.setText(healthRecord.haveSelfDescribe() ? healthRecord.getSelfDescribe() : null);
        mHolder.mReadmeImageLayout.setVisibility(healthRecord.haveDescribeImages() ? View.VISIBLE : View.GONE);
        if (healthRecord.haveDescribeImages()) {
            ImageViewPagerAdapter mAdapter = new ImageViewPagerAdapter(mContext, healthRecord.getImages(), false ,convertView);
            mHolder.mViewPager.setAdapter(mAdapter);
            mHolder.mIndicator.setViewPager(mHolder.mViewPager);
            mHolder.mIndicator.setVisibility(healthRecord.getImages().size() == 1? View.GONE: View.VISIBLE);
        }

        // The text is whatever DateUtils.daysBetween returns for the self-description time and the
        // current clock.
        mHolder.mDayText.setText(DateUtils.daysBetween(healthRecord.getSelfDescribeTime(), System.currentTimeMillis()));

        String temp_contactName;
        HealthRecord.ArchivedContact archivedContact;
        archivedContact = healthRecord.getArchivedContact();
        // A name is chosen in this order. An archived contact id found in mContacts gives that
        // contact's name, or the me string when that name is empty. An id not in the list, or no
        // archived id at all, falls back to the default contact's name from DBInstance.
        if (archivedContact != null && archivedContact.getId() != null){
            final Contact contact = getContect(archivedContact.getId());
            if (contact == null) {
                temp_contactName = DBInstance.getInstance(mContext).getDefaultContactWithUserInfo().getName();
            }else if(TextUtils.isEmpty(contact.getName())){
                temp_contactName=mContext.getString(R.string.me);
            }else{
                temp_contactName= contact.getName();
            }
        }else{
            temp_contactName = DBInstance.getInstance(mContext).getDefaultContactWithUserInfo().getName();
        }
        mHolder.customerName.setText(temp_contactName);

        EMR emr = healthRecord.getEmr();
        // The EMR block is hidden when there is no EMR or its id is empty.
        if (emr == null || TextUtils.isEmpty(emr.getEmrId())) {
            mHolder.mLL_root_emr.setVisibility(View.GONE);
        } else {
            mHolder.mLL_root_emr.setVisibility(View.VISIBLE);
            // EMR type 1 shows its own title. Every other type shows the fixed expert-consultation
            // label.
            mHolder.mTV_emr.setText(healthRecord.getEmr().getEmrType()== 1 ? healthRecord.getEmr().getTitle() : mContext.getString(R.string.ehr_expert_consultation));
            mHolder.mTV_info_emr.setText(emr.getReport());
        }

        // The status view is reset to its default color and no listener because a reused row may
        // carry the previous record's clickable state. The position is stored in its tag so a
        // click listener receiving this view can read it.
        mHolder.emrStatus.setTag(position);
        mHolder.emrStatus.setTextColor(mContext.getResources().getColor(R.color.gray_bf));
        mHolder.emrStatus.setOnClickListener(null);

        // With no operation status, both texts are cleared and the rating bar is hidden.
        if (emr == null || emr.getOperation() == null || TextUtils.isEmpty(emr.getOperation().getStatus())) {
            mHolder.emrStatus.setText("");
            mHolder.emrRank.setText("");
            mHolder.ratingBar.setVisibility(View.GONE);
        } else {
            mHolder.emrStatus.setText(emr.getOperation().getStatus());
            mHolder.emrRank.setText(emr.getOperation().getRank()+"");
            mHolder.ratingBar.setVisibility(View.VISIBLE);
            // The rank is scaled by ten onto the 0–100 maximum, so a rank of 4 gives progress 40.
            // A fractional rank is truncated after scaling.
            mHolder.ratingBar.setProgress((int)(10*emr.getOperation().getRank()));
            // Only this exact status literal makes the status clickable and blue. Any other status
            // stays gray with no listener.
            if ("可会诊".equals(emr.getOperation().getStatus())) {
                mHolder.emrStatus.setOnClickListener(mSendEmrToDoctorListener);
                mHolder.emrStatus.setTextColor(mContext.getResources().getColor(R.color.text_blue));
            }
        }

        // The listeners are replaced on each bind so that each one captures the position this row
        // shows now.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClick.onClick(position);
            }
        });

        // Returning true consumes the long press, so the ordinary click is not also delivered.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemLongClick.onLongClick(position);
                return true;

            }
        });

        return convertView;
    }

    /**
     * Scans mContacts in order and returns the first contact whose id equals contactId, or null
     * when none matches. contactId must be non-null; the single caller checks this.
     */
    private Contact getContect(String contactId) {
        Contact contact = null;
        for (int i = 0; i < mContacts.size(); i++) {
            if (contactId.equals(mContacts.get(i).getContactId())) {

                contact = mContacts.get(i);
                break;
            }
        }
        return contact;
    }


    /**
     * The fields are package-private so that the binder can assign them directly.
     */
    class ViewHolder {
        @Bind(R.id.day)
        TextView mDayText;

        @Bind(R.id.consult_info)
        TextView mConsultInfoText;

        @Bind(R.id.consult_view)
        LinearLayout mConsultView;

        @Bind(R.id.readme_info)
        TextView mReadmeInfoText;

        @Bind(R.id.view_pager)
        ViewPager mViewPager;

        @Bind(R.id.indicator)
        CirclePageIndicator mIndicator;

        @Bind(R.id.readme_image)
        FrameLayout mReadmeImageLayout;

        @Bind(R.id.readme_view)
        LinearLayout mReadmeView;

        @Bind(R.id.consult_image)
        FrameLayout mConsultImageLayout;

        @Bind(R.id.consult_view_pager)
        ViewPager mConsultViewPager;

        @Bind(R.id.consult_indicator)
        CirclePageIndicator mConsultIndicator;

        @Bind(R.id.customer_name)
        TextView customerName;

        @Bind(R.id.consult_view_emr)
        LinearLayout mLL_root_emr;

        @Bind(R.id.consult_info_emr)
        TextView mTV_info_emr;

        @Bind(R.id.tv_emr)
        TextView mTV_emr;

        /**
         * Fills every annotated field from view at once, and throws if any id is missing from the
         * layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Bind(R.id.emr_status)
        TextView emrStatus;
        @Bind(R.id.emr_rank)
        TextView emrRank;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
    }
}
