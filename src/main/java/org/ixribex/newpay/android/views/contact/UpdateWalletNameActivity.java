/*
 * Lets the user rename a wallet identified by the ADDRESS extra. initViews loads the current name
 * from AccountRepository into the text field, and confirm writes the trimmed new name back under
 * the same address and closes the screen.
 */
package org.ixribex.newpay.android.views.contact;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

public class UpdateWalletNameActivity extends BaseImplActivity implements View.OnClickListener {
    private AccountRepository walletRepository;

    private EditText nameEditText;
    private Button confirmButton;

    private String address;

    @Override
    protected void initViews() {

        walletRepository = new AccountRepository(this);

        address = getIntent().getStringExtra("ADDRESS");

        nameEditText = (EditText) findViewById(R.id.walletNameEdittext);
        // The field starts with whatever name the repository holds for this address, so confirming
        // without edits saves that same name again.
        nameEditText.setText(walletRepository.getWalletName(address));

        confirmButton = (Button) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:

                String name = nameEditText.getText().toString().trim();

                // A blank or whitespace-only name is rejected with a toast and the screen stays
                // open; nothing is written to the repository.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, R.string.wallet_name_required, Toast.LENGTH_SHORT).show();
                    return;
                }

                walletRepository.setWalletName(address, name);

                finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int getTitleRes() {
        return R.string.update_wallet_name;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_name;
    }
}
