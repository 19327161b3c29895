/*
 * Full-screen authorization popup that shows the app's logo and name together with either a user
 * profile or a list of proof orders being requested, then collects a password. Both constructors
 * go through setUpViews, which stores the inputs and then calls initViews. The seven-argument form
 * passes mode "2", which shows the cellphone. initViews picks the profile or proof panel by
 * checking which of profileInfo and proofSubmit is non-null. The agree button swaps the authorize
 * panel for the sign panel and opens the keyboard, and confirm or the done key sends the trimmed
 * password to the listener and closes the popup.
 */
package org.ixribex.newpay.android.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import org.ixribex.newpay.android.data.entity.hepnode.NewNetProofSubmit;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.KeyboardUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.views.widget.adapter.ProofOrderAdapter;

public class AuthorizeProfileProofPopup extends PopupWindow implements View.OnClickListener {


    private EditText passwordEditText;
    private ImageButton closeButton;
    private TextView confirmButton;
    private PasswordCompleteListener passwordListener;

    private ViewGroup contentView;
    private ConstraintLayout signLayout;
    private ConstraintLayout authorizeLayout;
    private Button agreeButton;
    private AppCompatImageButton closeImageButton;
    private ImageView logoImageView;
    private TextView appNameTextView;
    private TextView desc1TextView;
    private ProfileInfo profileInfo;
    private NewNetProofSubmit proofSubmit;
    private String logoUrl;
    private String description;
    private String appName;
    /**
     * Only compared with "1", which hides the cellphone; any other value shows it. It must be
     * non-null whenever the profile panel is shown.
     */
    private String mode;
    /**
     * Kept for building the order list's layout manager in initViews.
     */
    private Context context;

    public AuthorizeProfileProofPopup(Context context, PasswordCompleteListener passwordListener, String logoUrl, String appName, String description, ProfileInfo profileInfo, NewNetProofSubmit proofSubmit, String mode) {
        setUpViews(context, passwordListener, logoUrl, appName, description, profileInfo, proofSubmit, mode);
    }

    public AuthorizeProfileProofPopup(Context context, PasswordCompleteListener passwordListener, String logoUrl, String appName, String description, ProfileInfo profileInfo, NewNetProofSubmit proofSubmit) {
        // Defaults mode to "2", so the profile panel includes the cellphone row.
        setUpViews(context, passwordListener, logoUrl, appName, description, profileInfo, proofSubmit, "2");
    }

    private void setUpViews(Context context, PasswordCompleteListener passwordListener, String logoUrl, String appName, String description, ProfileInfo profileInfo, NewNetProofSubmit proofSubmit, String mode) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        contentView = (ViewGroup) inflater.inflate(R.layout.popuwindow_authorize2, null);
        // initViews reads these to choose which panel to show, so they must be stored before it
        // runs.
        this.profileInfo = profileInfo;
        this.proofSubmit = proofSubmit;

        this.context = context;
        this.passwordListener = passwordListener;
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        this.description = description;
        this.logoUrl = logoUrl;
        this.appName = appName;
        this.mode = mode;

        initViews();
    }

    private void initViews() {

        closeButton = contentView.findViewById(R.id.closeButton);
        passwordEditText = contentView.findViewById(R.id.passwordEditText);
        confirmButton = contentView.findViewById(R.id.confirmButton);
        TextView authTargetTextView = contentView.findViewById(R.id.authTargetTextView);

        ConstraintLayout profileLayout = contentView.findViewById(R.id.profileLayout);
        ConstraintLayout proofLayout = contentView.findViewById(R.id.proofLayout);

        // profile
        CircleImageView avatarImageView = contentView.findViewById(R.id.avatarImageView);
        TextView nameTextView = contentView.findViewById(R.id.nameTextView);
        TextView cellphoneTextView = contentView.findViewById(R.id.cellphoneTextView);

        // proof
        RecyclerView orderRecyclerView = contentView.findViewById(R.id.orderRecyclerView);
        desc1TextView = contentView.findViewById(R.id.desc1TextView);

        // Proof request, with only proofSubmit given. If both or neither of profileInfo and
        // proofSubmit are set, neither branch runs and the panels keep the visibility from the
        // layout file.
        if (profileInfo == null && proofSubmit != null) {

            profileLayout.setVisibility(View.GONE);
            proofLayout.setVisibility(View.VISIBLE);

            orderRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Each order item from getAllOrderItem becomes a row in a vertical list.
            orderRecyclerView.setAdapter(new ProofOrderAdapter(proofSubmit.getAllOrderItem()));

            // The string resource is used as a format pattern with appName as its argument.
            authTargetTextView.setText(String.format(ResourceUtils.getString(R.string.authorize_request_proof), appName));

            // In proof mode the description text is hidden, so the description argument is not
            // shown.
            desc1TextView.setVisibility(View.GONE);

        } else if (profileInfo != null && proofSubmit == null) {

            // Profile request, with only profileInfo given: the proof panel is hidden and the
            // name, avatar and optionally the cellphone are filled in.
            profileLayout.setVisibility(View.VISIBLE);
            proofLayout.setVisibility(View.GONE);

            // The avatar is loaded only when a path is present; otherwise the image view keeps
            // what the layout gives it.
            if (!TextUtils.isEmpty(profileInfo.avatarPath)) {
                Picasso.get().load(profileInfo.avatarPath).into(avatarImageView);
            }

            nameTextView.setText(profileInfo.name);

            authTargetTextView.setText(String.format(ResourceUtils.getString(R.string.authorize_request_profile), appName));

            desc1TextView.setVisibility(View.VISIBLE);
            // Only the profile branch shows the description.
            desc1TextView.setText(description);

            // Mode "1" hides the cellphone row; every other value, including the default "2",
            // shows profileInfo.cellphone.
            if (mode.equals("1")) {
                cellphoneTextView.setVisibility(View.GONE);
            } else {
                cellphoneTextView.setVisibility(View.VISIBLE);
                cellphoneTextView.setText(profileInfo.cellphone);
            }

        }


        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // The editor listener submits and dismisses the popup on done only.
        passwordEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));


        // These views sit outside the profile and proof panels and are wired the same way in both
        // cases.
        agreeButton = contentView.findViewById(R.id.agreeButton);
        agreeButton.setOnClickListener(this);
        closeImageButton = contentView.findViewById(R.id.closeBt);
        closeImageButton.setOnClickListener(this);
        authorizeLayout = contentView.findViewById(R.id.authorizeLayout);
        signLayout = contentView.findViewById(R.id.signLayout);
        logoImageView = contentView.findViewById(R.id.logoImageView);
        appNameTextView = contentView.findViewById(R.id.appNameTextView);

        // Picasso loads the logo asynchronously and sets it once it arrives.
        Picasso.get().load(logoUrl).into(logoImageView);
        appNameTextView.setText(appName);
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitPassword();
            // Dismiss runs only after the password has been submitted.
            dismiss();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agreeButton:
                // The authorize panel is marked GONE at once while its hide animation plays, and
                // the sign panel slides in over it.
                authorizeLayout.startAnimation(AnalyticsUtils.createHideAnimation());
                authorizeLayout.setVisibility(View.GONE);
                TranslateAnimation translateUp = AnalyticsUtils.createShowAnimation();
                translateUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Opening the keyboard at animation end makes it appear only once the sign
                        // panel is in place.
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
                // The keyboard is hidden first, since the password field may have opened it.
                KeyboardUtils.hideKeyboard(passwordEditText);
                dismiss();
                break;
            case R.id.confirmButton:
                // Closes the popup only if a listener is set; otherwise the tap does nothing.
                submitPassword();
                break;

        }
    }

    private void submitPassword() {
        if (passwordListener != null) {
            // The password is trimmed, so surrounding spaces never reach the listener and an empty
            // field arrives as an empty string.
            passwordListener.onPasswordComplete(passwordEditText.getText().toString().trim());
            dismiss();
        }
    }

}
