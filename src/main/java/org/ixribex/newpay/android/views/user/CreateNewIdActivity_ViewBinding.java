/*
 * Connects CreateNewIdActivity's annotated fields to the views of its layout and routes clicks on
 * eight of them to onViewClicked. The constructor looks up each id in the source view, casts it to
 * the field's type and assigns it. For clickable views it also keeps the view and sets a
 * debouncing listener. unbind reverses this: it clears the target's fields and listeners, then
 * hands off to the base binding, and it may run only once.
 */
package org.ixribex.newpay.android.views.user;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;
import org.ixribex.newpay.android.widget.CircleImageView;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;

/**
 * super(target, source) binds the base activity's views before this class binds its own.
 */
public class CreateNewIdActivity_ViewBinding extends BaseImplActivity_ViewBinding {
    /**
     * Cleared in unbind; a null target marks the bindings as already released.
     */
    private CreateNewIdActivity target;

    /**
     * Each clickable view is held only so unbind can remove its listener.
     */
    private View verifyInviteCodeButtonView;
    private View verifyInviteCodeLayoutView;
    private View stateCodeView;
    private View verifyCellphoneButtonView;
    private View resentCodeView;
    private View submitView;
    private View avatarView;
    private View resentVoiceCodeView;

    @UiThread
    public CreateNewIdActivity_ViewBinding(CreateNewIdActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing from the layout
        // or the view has a different type.
        target.inviteCodeEdittext = Utils.findRequiredViewAsType(source, R.id.inviteCodeEdittext, "field 'inviteCodeEdittext'", HelperEditTextLayout.class);
        // For views with a click handler, lookup and cast are split so the same view can be stored
        // and given a listener. The description names both the field and the method for the error
        // message.
        view = Utils.findRequiredView(source, R.id.verifyInviteCodeButton, "field 'verifyInviteCodeButton' and method 'onViewClicked'");
        target.verifyInviteCodeButton = Utils.castView(view, R.id.verifyInviteCodeButton, "field 'verifyInviteCodeButton'", Button.class);
        verifyInviteCodeButtonView = view;
        // The debouncing listener drops rapid repeat clicks and forwards the view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This layout gets a listener too, but onViewClicked has no case for its id, so its clicks
        // reach the default branch.
        view = Utils.findRequiredView(source, R.id.verifyInviteCodeLayout, "field 'verifyInviteCodeLayout' and method 'onViewClicked'");
        target.verifyInviteCodeLayout = Utils.castView(view, R.id.verifyInviteCodeLayout, "field 'verifyInviteCodeLayout'", ConstraintLayout.class);
        verifyInviteCodeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound without a listener need only the typed lookup.
        target.stateCodeTextView = Utils.findRequiredViewAsType(source, R.id.stateCodeTextView, "field 'stateCodeTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.stateCodeLayout, "field 'stateCodeLayout' and method 'onViewClicked'");
        target.stateCodeLayout = Utils.castView(view, R.id.stateCodeLayout, "field 'stateCodeLayout'", LinearLayout.class);
        stateCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cellphoneEdittext = Utils.findRequiredViewAsType(source, R.id.cellphoneEdittext, "field 'cellphoneEdittext'", EditText.class);
        view = Utils.findRequiredView(source, R.id.verifyCellphoneButton, "field 'verifyCellphoneButton' and method 'onViewClicked'");
        target.verifyCellphoneButton = Utils.castView(view, R.id.verifyCellphoneButton, "field 'verifyCellphoneButton'", Button.class);
        verifyCellphoneButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cellphoneTextView = Utils.findRequiredViewAsType(source, R.id.cellphoneTextView, "field 'cellphoneTextView'", TextView.class);
        // Bound here with the others, although the activity declares this field apart from the
        // rest.
        target.countdownTextView = Utils.findRequiredViewAsType(source, R.id.countdownTextView, "field 'countdownTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.resentCodeTextView, "field 'resentCodeTextView' and method 'onViewClicked'");
        target.resentCodeTextView = Utils.castView(view, R.id.resentCodeTextView, "field 'resentCodeTextView'", TextView.class);
        resentCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onViewClicked'");
        target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submitLayout, "field 'submitLayout'", ConstraintLayout.class);
        target.verifyCodeEdittext = Utils.findRequiredViewAsType(source, R.id.verifyCodeEdittext, "field 'verifyCodeEdittext'", EditText.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.avatarImageView, "field 'avatarImageView' and method 'onViewClicked'");
        target.avatarImageView = Utils.castView(view, R.id.avatarImageView, "field 'avatarImageView'", CircleImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.nameEdittextLayout = Utils.findRequiredViewAsType(source, R.id.nameEdittextLayout, "field 'nameEdittextLayout'", HelperEditTextLayout.class);
        target.newIDConditionTextView = Utils.findRequiredViewAsType(source, R.id.text_new_id_condition_placeholder, "field 'newIDConditionTextView'", TextView.class);
        target.verifyNameLayout = Utils.findRequiredViewAsType(source, R.id.verifyNameLayout, "field 'verifyNameLayout'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.resentVoiceCodeTextView, "field 'resentVoiceCodeTextView' and method 'onViewClicked'");
        target.resentVoiceCodeTextView = Utils.castView(view, R.id.resentVoiceCodeTextView, "field 'resentVoiceCodeTextView'", TextView.class);
        resentVoiceCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled before the clearing below, which makes a
        // repeated call land in the else branch.
        CreateNewIdActivity target = this.target;
        if (target != null) {
            this.target = null;

            // Clearing the activity's fields drops its references to the views.
            target.inviteCodeEdittext = null;
            target.verifyInviteCodeButton = null;
            target.verifyInviteCodeLayout = null;
            target.stateCodeTextView = null;
            target.stateCodeLayout = null;
            target.cellphoneEdittext = null;
            target.verifyCellphoneButton = null;
            target.cellphoneTextView = null;
            target.countdownTextView = null;
            target.resentCodeTextView = null;
            target.submitButton = null;
            target.submitLayout = null;
            target.verifyCodeEdittext = null;
            target.rootView = null;
            target.avatarImageView = null;
            target.nameEdittextLayout = null;
            target.newIDConditionTextView = null;
            target.verifyNameLayout = null;
            target.resentVoiceCodeTextView = null;

            // Removing each listener stops the view from calling back into the activity after
            // unbind.
            verifyInviteCodeButtonView.setOnClickListener(null);
            verifyInviteCodeButtonView = null;
            verifyInviteCodeLayoutView.setOnClickListener(null);
            verifyInviteCodeLayoutView = null;
            stateCodeView.setOnClickListener(null);
            stateCodeView = null;
            verifyCellphoneButtonView.setOnClickListener(null);
            verifyCellphoneButtonView = null;
            resentCodeView.setOnClickListener(null);
            resentCodeView = null;
            submitView.setOnClickListener(null);
            submitView = null;
            avatarView.setOnClickListener(null);
            avatarView = null;
            resentVoiceCodeView.setOnClickListener(null);
            resentVoiceCodeView = null;

            // The base binding releases its own fields last.
            super.unbind();
        } else {
            // A second unbind call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
