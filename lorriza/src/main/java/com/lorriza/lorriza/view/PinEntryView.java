/*
 * Shows a fixed number of digit boxes over a transparent EditText that takes the actual typing. A
 * watcher on that EditText redraws the boxes after every change, and tapping the view focuses it
 * and opens the keyboard. The typed text never leaves the EditText; callers read it through their
 * own text watchers.
 */
package com.lorriza.lorriza.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Entry for a numeric PIN of getDigits() digits: one box per digit showing a dot once typed. The
 * typing goes to a hidden EditText whose text watchers are added with addTextChangedListener.
 */
public class PinEntryView extends LinearLayout {

    /**
     * Six boxes; the length filter and the redraw loop both use this count.
     */
    private static final int DIGITS = 6;
    private EditText mEditText;
    private TextView[] mDigitViews = new TextView[DIGITS];

    public PinEntryView(Context context) {
        this(context, null);
    }

    public PinEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DIGITS; i++) {
            TextView digit = new TextView(context);
            digit.setGravity(Gravity.CENTER);
            // 10dp of vertical padding gives the boxes their height.
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            digit.setPadding(0, padding, 0, padding);
            // Width 0 with weight 1 shares the row equally among the boxes.
            addView(digit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mDigitViews[i] = digit;
        }
        mEditText = new EditText(context);
        // A numeric keyboard whose text is treated as a password.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the input at six characters, so extra key presses are dropped.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(DIGITS)});
        // Fully transparent but still focusable and able to take input, unlike an invisible or
        // gone view.
        mEditText.setAlpha(0);
        // A 1x1 pixel size keeps it from taking space among the boxes.
        addView(mEditText, new LayoutParams(1, 1));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < DIGITS; i++) {
                    // Shows a dot in each box up to the text length: after three digits boxes 0 to
                    // 2 show a dot and 3 to 5 are blank, and deleting a digit clears its box.
                    mDigitViews[i].setText(i < s.length() ? "\u25CF" : "");
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row sends the typing to the hidden field.
                requestEditFocus();
            }
        });
    }

    public int getDigits() {
        return DIGITS;
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Watchers added here run after the internal one that draws the dots, and can read the
        // digits from the Editable.
        mEditText.addTextChangedListener(watcher);
    }

    public void requestEditFocus() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the soft keyboard without forcing it to stay open.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
