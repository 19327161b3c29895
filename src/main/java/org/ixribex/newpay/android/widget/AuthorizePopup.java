/*
 * Full-screen popup that asks the user to authorize an app and then enter a password. It first
 * shows the authorize panel with the app's logo, name and description. The agree button hides that
 * panel, slides the sign panel in and opens the keyboard on the password field. The confirm button
 * or the keyboard's done action hands the trimmed password to the PasswordCompleteListener and
 * closes the popup, while either close button hides the keyboard and dismisses without calling the
 * listener.
 */
package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.KeyboardUtils;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;

public class AuthorizePopup extends PopupWindow implements View.OnClickListener {


    private EditText passwordEditText;
    private ImageButton closeButton;
    private TextView confirmButton;
    /**
     * May be null: then the confirm button does nothing and the done key only closes the popup.
     */
    private PasswordCompleteListener passwordListener;

    private ViewGroup contentView;
    private ConstraintLayout signLayout;
    private ConstraintLayout authorizeLayout;
    private Button agreeButton;
    private AppCompatImageButton closeImageButton;
    private ImageView logoImageView;
    private TextView appNameTextView;
    private TextView descTextView;
    private String logoUrl;
    private String description;
    private String appName;

    public AuthorizePopup(Context context, PasswordCompleteListener passwordListener, String logoUrl, String appName, String description) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup) inflater.inflate(R.layout.popuwindow_authorize, null);
        this.passwordListener = passwordListener;
        // Matching the parent on both axes makes the popup cover the screen, and being focusable
        // lets the password field receive keyboard input.
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        // These must be stored before initViews runs, since it reads them to fill the logo, name
        // and description views.
        this.description = description;
        this.logoUrl = logoUrl;
        this.appName = appName;

        initViews();
    }

    private void initViews() {
        closeButton = contentView.findViewById(R.id.closeButton);
        passwordEditText = contentView.findViewById(R.id.passwordEditText);
        confirmButton = contentView.findViewById(R.id.confirmButton);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Editor actions go through onEditorAction, which returns false so the action is not
        // reported as consumed.
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));


        agreeButton = contentView.findViewById(R.id.agreeButton);
        agreeButton.setOnClickListener(this);
        closeImageButton = contentView.findViewById(R.id.closeBt);
        closeImageButton.setOnClickListener(this);
        authorizeLayout = contentView.findViewById(R.id.authorizeLayout);
        signLayout = contentView.findViewById(R.id.signLayout);
        logoImageView = contentView.findViewById(R.id.logoImageView);
        appNameTextView = contentView.findViewById(R.id.appNameTextView);
        descTextView = contentView.findViewById(R.id.desc1TextView);

        // Picasso loads the logo asynchronously and sets it on the image view once it arrives.
        Picasso.get().load(logoUrl).into(logoImageView);
        appNameTextView.setText(appName);
        descTextView.setText(description);
    }

    /**
     * Only the done action submits the password and then closes the popup.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPassword();
            dismiss();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreeButton:
                // The authorize panel is marked GONE at once while its hide animation plays, and
                // the sign panel slides in over the same area.
                authorizeLayout.startAnimation(AnalyticsUtils.createHideAnimation());
                authorizeLayout.setVisibility(View.GONE);
                TranslateAnimation translateUp = AnalyticsUtils.createShowAnimation();
                translateUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The keyboard is opened only when the slide-in ends, so it appears after
                        // the sign panel is in place.
                        KeyboardUtils.showKeyboard(passwordEditText);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                signLayout.startAnimation(translateUp);
                signLayout.setVisibility(View.VISIBLE);
                // Focus moves now so that the keyboard opened at animation end types into the
                // password field.
                passwordEditText.requestFocus();
                break;
            case R.id.closeButton:
            case R.id.closeBt:
                // The keyboard is hidden before dismissing, since the password field may have
                // opened it.
                KeyboardUtils.hideKeyboard(passwordEditText);
                dismiss();
                break;
            case R.id.confirmButton:
                // Unlike the done key, this path closes the popup only when a listener is set.
                submitPassword();
                break;

        }
    }

    private void submitPassword() {
        if (passwordListener != null) {
            // Leading and trailing spaces are trimmed, and an empty field still reaches the
            // listener as an empty string.
            passwordListener.onPasswordComplete(passwordEditText.getText().toString().trim());
            dismiss();
        }
    }

}
