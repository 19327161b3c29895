package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ixribex.newpay.android.R;

/**
 * An input field with a title above it and a helper line below it. The helper line shows an error
 * in red until the user types again. android:title, android:hint and android:inputType set in the
 * layout go to the title and to the field.
 */
public class HelperEditTextLayout extends LinearLayout {

    private TextView titleText;
    private EditText editText;
    private TextView helperText;

    public HelperEditTextLayout(Context context) {
        this(context, null);
    }

    public HelperEditTextLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HelperEditTextLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        titleText = new TextView(context);
        titleText.setTextColor(ContextCompat.getColor(context, R.color.textPrimary));
        titleText.setVisibility(GONE);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        helperText = new TextView(context);
        helperText.setVisibility(GONE);
        addView(helperText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HelperEditTextLayout);
        CharSequence title = array.getText(R.styleable.HelperEditTextLayout_android_title);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
            titleText.setVisibility(VISIBLE);
        }
        editText.setHint(array.getText(R.styleable.HelperEditTextLayout_android_hint));
        editText.setInputType(array.getInt(R.styleable.HelperEditTextLayout_android_inputType,
                InputType.TYPE_CLASS_TEXT));
        array.recycle();

        // Typing again takes the last error away.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                clearError();
            }
        });
    }

    public EditText getEditTextView() {
        return editText;
    }

    /**
     * The typed text without leading and trailing spaces.
     */
    public String getEditText() {
        return editText.getText().toString().trim();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * A field that cannot be edited takes no touches, so a tap reaches this layout's own click
     * listener (a picker such as the country code).
     */
    public void setEditEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setClickable(enabled);
        editText.setLongClickable(enabled);
    }

    public void setTitleText(@StringRes int resId) {
        titleText.setText(resId);
        titleText.setVisibility(VISIBLE);
    }

    public void setError(@StringRes int resId) {
        helperText.setTextColor(ContextCompat.getColor(getContext(), android.R.color.holo_red_dark));
        helperText.setText(resId);
        helperText.setVisibility(VISIBLE);
        editText.requestFocus();
    }

    private void clearError() {
        helperText.setText(null);
        helperText.setVisibility(GONE);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
