/*
 * Shows one paged, network-loaded list of relations through the FragmentListView base class. Two
 * flags, which must be set before the list loads, pick both the request and the empty-state text.
 * In doctor mode it loads up-line or down-line doctors. Otherwise it loads the person's own or
 * favourite doctors. The id arrives in the arguments.
 */
package com.lorriza.lorriza.ui.broker.relation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Relation;
import com.lorriza.lorriza.task.BrokerTask;
import com.lorriza.lorriza.ui.FragmentListView;

import java.util.List;

public class RelationFragment extends FragmentListView<Relation, List<Relation>> {
    private boolean mIsUpLine;
    private boolean mIsDoctor;

    /**
     * The arguments carry only the id, so the two flags are not kept in them.
     */
    public static Bundle getBundle(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        return bundle;
    }

    public void setIsUpLine(boolean isUpLine) {
        this.mIsUpLine = isUpLine;
    }

    public void setIsDoctor(boolean isDoctor) {
        mIsDoctor = isDoctor;
    }

    @Override
    protected void initAdapter() {
        // The adapter fixes its mode here, so setIsDoctor must be called before initAdapter runs.
        mAdapter = new RelationAdapter(mActivity, mList, mIsDoctor);
    }

    @Override
    protected void loadDataFromNet() {
        // This assumes getBundle's arguments are set, so getArguments must not be null here.
        String id = getArguments().getString("id");
        if (mIsDoctor) {
            // The page comes from mCurrentPage with COUNT_PER_PAGE rows, and results go to the
            // shared mListener.
            BrokerTask.getRelationDoctors(mActivity, id,
                    mIsUpLine ? Relation.UP_DOCTOR : Relation.DOWN_DOCTOR,
                    Relation.DEFAULT_SIGN_STATUS, mCurrentPage, COUNT_PER_PAGE, mListener);
        } else {
            BrokerTask.getUserConcerns(mActivity, id, mIsUpLine ? Relation.MY_DOCTOR : Relation.FAV_DOCTOR,
                            mCurrentPage, COUNT_PER_PAGE, mListener);
        }
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        // Only the empty message is kept. Its text comes from the pair of flags, giving four
        // possible messages.
        tipsTx.setVisibility(View.GONE);
        emptyBtn.setVisibility(View.GONE);
        if (mIsUpLine) {
            if (mIsDoctor) {
                emptyTx.setText(R.string.up_line_none);
            } else {
                emptyTx.setText(R.string.sign_patient_none);
            }
        } else {
            if (mIsDoctor) {
                emptyTx.setText(R.string.down_line_none);
            } else {
                emptyTx.setText(R.string.concern_patient_none);
            }
        }
    }
}
