/*
 * The activity reads dapp_id from the link's query string. Only the value redpocket does anything:
 * pocket_id is forwarded to RedPocketRecordsActivity and this activity finishes. Every other case
 * finishes at once, including no link data, an empty dapp_id or any other id. For example, a link
 * with dapp_id=redpocket and pocket_id=42 opens the records with EXTRA_POCKET_ID set to 42.
 */
package org.ixribex.newpay.android.views.intro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import org.ixribex.newpay.android.views.redpocket.RedPocketRecordsActivity;

/**
 * The target of DApp links (query dapp_id, pocket_id): a red pocket link opens the pocket records
 * and grabs the pocket. It shows nothing itself; a link without data closes it.
 */
public class DappMidActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();
    }

    protected void handleIntent() {
        Intent intent = getIntent();

        Uri data = intent.getData();

        if (data != null) {
            String dappId = data.getQueryParameter("dapp_id");
            String dappType = data.getQueryParameter("dapp_type");
            // An empty or missing dapp_id goes straight to finish.
            if (!TextUtils.isEmpty(dappId)) {
                if (dappId.equals("redpocket")) {
                    String pocketId = data.getQueryParameter("pocket_id");
                    // A link without pocket_id passes null as the pocket id.
                    openRedPocketRecords(pocketId);
                    return;
                }
            }
            // Any dapp_id other than redpocket ends here.
            finish();
        } else {
            finish();
            return;
        }
    }

    private void openRedPocketRecords(String pocketId) {
        Intent intent = new Intent(this, RedPocketRecordsActivity.class);
        intent.putExtra("EXTRA_POCKET_ID", pocketId);
        // Always true here, so the records screen is asked to redeem the pocket.
        intent.putExtra("EXTRA_IS_NEED_REDEEM", true);
        startActivity(intent);
        // Finishing after starting the records screen keeps this activity out of the back stack.
        finish();
    }
}
