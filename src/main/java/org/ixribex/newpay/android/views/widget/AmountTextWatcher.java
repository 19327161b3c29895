/*
 * Filters each edit of an amount field. afterTextChanged runs the text through clean, writes the
 * cleaned text back into the Editable only when it differs, and then shows or hides the unit view
 * by whether the field is empty. The editing flag guards that write-back, because replacing the
 * Editable fires afterTextChanged again.
 */
package org.ixribex.newpay.android.views.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Keeps an amount field to a NEW amount: digits with at most one point and at most 18 decimals
 * (a leading point becomes "0."). A unit view, when given, shows the unit while the field holds
 * text.
 */
public class AmountTextWatcher implements TextWatcher {

    private static final int MAX_DECIMALS = 18;

    private final EditText editText;
    private TextView unitView;
    /**
     * True only while afterTextChanged rewrites the text itself, so the nested callback returns at
     * once instead of cleaning again.
     */
    private boolean editing;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setUnitView(TextView unitView, String unit) {
        this.unitView = unitView;
        unitView.setText(unit);
        updateUnit(editText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing) return;
        String text = s.toString();
        String cleaned = clean(text);
        if (!cleaned.equals(text)) {
            editing = true;
            s.replace(0, s.length(), cleaned);
            editing = false;
        }
        updateUnit(s);
    }

    private void updateUnit(CharSequence text) {
        if (unitView != null) {
            unitView.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Letters, signs and any second point are dropped. For example, ".5a.3" gives "0." at the
     * first point, then "0.5", drops the 'a' and the second point, and ends as "0.53".
     */
    private static String clean(String text) {
        StringBuilder builder = new StringBuilder();
        int point = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                // builder.length() - point is one more than the decimals already kept. Once 18
                // digits sit after the point this is 19, so each further digit is skipped.
                if (point >= 0 && builder.length() - point > MAX_DECIMALS) continue;
                builder.append(c);
            } else if (c == '.' && point < 0) {
                if (builder.length() == 0) builder.append('0');
                point = builder.length();
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
