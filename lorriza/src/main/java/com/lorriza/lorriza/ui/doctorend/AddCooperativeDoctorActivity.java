/*
 * Searches doctors by the text typed into the search box and lets the user send any of them a
 * cooperation request. As the text changes, the clear button appears or hides and the right-hand
 * label switches between cancel and search. Submitting from the keyboard or the label calls
 * loadPageData, and loadDataFromNet then queries DoctorTask.getDoctors with the trimmed text and
 * the paging fields. Tapping a row opens the doctor's info; a view carrying a position tag opens a
 * confirmation dialog that sends the request through DoctorEndTask.applyCooperation. The
 * empty-state image and text are captured in setEmptyData and toggled by hand as the query
 * changes.
 */
package com.lorriza.lorriza.ui.doctorend;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.lorriza.lorriza.R;
import com.lorriza.lorriza.bean.Doctor;
import com.lorriza.lorriza.bean.FailureBean;
import com.lorriza.lorriza.http.AsyncTaskListener;
import com.lorriza.lorriza.task.DoctorEndTask;
import com.lorriza.lorriza.task.DoctorTask;
import com.lorriza.lorriza.ui.ListViewActivity;
import com.lorriza.lorriza.ui.appointment.DoctorInfoActivity;
import com.lorriza.lorriza.ui.service.ReferralDoctorsAdapter;
import com.lorriza.lorriza.utils.ToastUtil;
import com.lorriza.lorriza.view.CustomDialog;

import java.util.List;

public class AddCooperativeDoctorActivity extends ListViewActivity<Doctor, List<Doctor>> {

    @Bind(R.id.et_search)
    EditText mSearchEt;
    @Bind(R.id.ll_clear)
    LinearLayout mClearLayout;

    @Bind(R.id.tv_cancel)
    TextView mTextView;

    private ImageView mEmptyImage;
    private TextView mEmptyTx;

    /**
     * One listener serves every tagged view, and its tag must be an Integer position; a null or
     * non-Integer tag makes the unboxing cast throw.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            showCooperativeDialog(position);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_cooperative_doctor);
        setMode(6);

        initView();
    }

    private void initView() {
        mSearchEt.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action with non-blank text reloads, but returning true consumes
                // every editor action, including ones that are ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(getEditTextString())) {
                        loadPageData(true, false);
                    }
                }
                return true;
            }
        });

        mSearchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text with only whitespace, such as "  ", counts as empty. The results are
                // cleared and the empty view hidden, so an emptied box shows a blank list rather
                // than the no-doctors message.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    if (mClearLayout.getVisibility() == View.VISIBLE) {
                        mClearLayout.setVisibility(View.GONE);
                    }
                    mTextView.setText(R.string.cancel);

                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    hideEmptyView();
                } else {
                    if (mClearLayout.getVisibility() == View.GONE) {
                        mClearLayout.setVisibility(View.VISIBLE);
                    }
                    // With the label set to search, tapping it in onClick runs a search instead of
                    // closing the screen.
                    mTextView.setText(R.string.search);
                }
            }
        });
    }

    @Override
    protected void onItemClick(int position) {
        startActivity(DoctorInfoActivity.getStartIntent(mActivity, mList.get(position)));
    }

    @Override
    protected void initAdapter() {
        // mOnClickListener is handed to the adapter, and any view it is attached to must carry the
        // row position as its tag.
        mAdapter = new ReferralDoctorsAdapter(mActivity, mList, 2, mOnClickListener);
    }

    @Override
    protected void setEmptyData(ImageView emptyImage, TextView emptyTx, TextView tipsTx, Button emptyBtn) {
        emptyBtn.setVisibility(View.GONE);
        emptyTx.setText(R.string.area_no_filter_doctors);
        // The two views are kept so hideEmptyView and showEmptyView can toggle them later. Both
        // methods dereference these fields, so they need setEmptyData to have run first.
        mEmptyImage = emptyImage;
        mEmptyTx = emptyTx;
        hideEmptyView();
    }

    /**
     * Acts only when both views are visible; if just one is visible, nothing changes.
     * showEmptyView applies the same both-or-nothing rule for GONE.
     */
    public void hideEmptyView() {
        if (mEmptyImage.getVisibility() == View.VISIBLE
                && mEmptyTx.getVisibility() == View.VISIBLE) {
            mEmptyImage.setVisibility(View.GONE);
            mEmptyTx.setVisibility(View.GONE);
        }
    }

    public void showEmptyView() {
        if (mEmptyImage.getVisibility() == View.GONE
                && mEmptyTx.getVisibility() == View.GONE) {
            mEmptyImage.setVisibility(View.VISIBLE);
            mEmptyTx.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadDataFromNet() {
        if (!TextUtils.isEmpty(getEditTextString())) {
            // The keyboard is collapsed before the request so the list area is not covered.
            collapseSoftInputMethod();
            // Only the search text is supplied, with the four preceding arguments null;
            // mCurrentPage and COUNT_PER_PAGE supply the paging.
            DoctorTask.getDoctors(mActivity, null, null, null, null, getEditTextString(), mCurrentPage, COUNT_PER_PAGE, mListener);
            // The empty view is made visible as soon as the request is sent, before any result
            // arrives.
            showEmptyView();
        } else {
            // With a blank query, no request is made; showContentView only switches the loading
            // helper to content if it exists and is not already showing it.
            showContentView();
        }
    }

    private void applyCooperation(int position) {
        // Uses the doctor's getId(), where the accepted-doctors screen uses getDoctorId(); the
        // constant 2 is passed unchanged.
        DoctorEndTask.applyCooperation(mActivity, 2, mList.get(position).getId(), new AsyncTaskListener<JsonElement>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(JsonElement bean) {
                ToastUtil.showToast(mActivity, getString(R.string.referral_send_cooperation_success));
            }

            @Override
            public void onFailure(FailureBean bean) {
                ToastUtil.showToast(mActivity, bean.getMsg());
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showCooperativeDialog(final int position) {
        // Any exception while building or showing the dialog is printed and swallowed, leaving the
        // screen as it was.
        try {
            new CustomDialog(this)
                    .setTitle(getString(R.string.referral_send_dialog_title))
                    .setMessage(getString(R.string.referral_send_dialog_content))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    applyCooperation(position);
                }
            })
                    .setMessageCenter(true)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showContentView() {
        if (mLoadingHelper != null && !mLoadingHelper.isContentViewVisible()) {
            mLoadingHelper.showContentView();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.ll_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The same label searches when the box holds text and otherwise closes the screen,
                // matching the text the TextWatcher gave it.
                if (!TextUtils.isEmpty(getEditTextString())) {
                    loadPageData(true, false);
                } else {
                    finish();
                }
                break;

            case R.id.ll_clear:
                // Clearing the text fires afterTextChanged, which already hides this layout and
                // empties the list; the explicit GONE repeats that step.
                mSearchEt.getText().clear();
                mClearLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The result is trimmed, so "  ab " becomes "ab" and whitespace-only input counts as empty in
     * every check that uses it.
     */
    public String getEditTextString() {
        return mSearchEt.getText().toString().trim();
    }
}
