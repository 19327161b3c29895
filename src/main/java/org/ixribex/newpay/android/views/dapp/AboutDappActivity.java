/*
 * Shows a DApp's name, description and logo taken from a sticky DappEvent on the default EventBus.
 * Views are bound in onCreate. Registering in onStart makes EventBus hand over the last posted
 * sticky DappEvent on the main thread, so onEvent runs against views that are already bound.
 * Unregistering in onStop stops delivery, and the next onStart delivers the sticky event again and
 * refills the views.
 */
package org.ixribex.newpay.android.views.dapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.DappEvent;
import org.ixribex.newpay.android.data.entity.common.DappInfo;
import org.ixribex.newpay.android.views.base.BaseActivity;

public class AboutDappActivity extends BaseActivity {

    @BindView(R.id.centerTitle)
    TextView centerTitle;
    @BindView(R.id.toolFrameLayout)
    FrameLayout toolFrameLayout;
    @BindView(R.id.dappNameTextView)
    TextView dappNameTextView;
    @BindView(R.id.dappLogoImage)
    ImageView dappLogoImage;

    private DappInfo dappInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_dapp);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // just inflated.
        ButterKnife.bind(this);
        setupToolbar();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(DappEvent dappEvent) {
        dappInfo = dappEvent.info;

        centerTitle.setText(dappInfo.dappName);
        dappNameTextView.setText(dappInfo.dappDesc);

        // Picasso decodes the logo at 200 by 200 pixels before placing it in the image view.
        Picasso.get().load(dappInfo.dappImage).resize(200, 200).into(dappLogoImage);
    }
}
