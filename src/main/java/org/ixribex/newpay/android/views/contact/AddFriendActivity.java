/*
 * Lets the user add a contact to a wallet's address book. The activity reads a wallet and an
 * optional pre-filled address from its Intent. The scan button hands off to ScanNavigator, and
 * any zxing result that reaches onActivityResult is parsed into the address field. Pressing
 * confirm runs saveContact, which checks the trimmed inputs in a fixed order and passes a new
 * ContactsInfo, together with the wallet, to ContactsRepositoryImpl. The screen closes only when
 * that add succeeds.
 */
package org.ixribex.newpay.android.views.contact;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.ContactsInfo;
import org.ixribex.newpay.android.data.entity.common.ScanResultInfo;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.ContactsRepositoryImpl;
import org.ixribex.newpay.android.navigation.ScanNavigator;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.QrCodeParser;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

public class AddFriendActivity extends BaseImplActivity implements View.OnClickListener {

    private EditText nameEditText;
    private EditText addressEditText;
    private ImageButton scanButton;
    private Button confirmButton;

    private String address;

    @Override
    protected void initViews() {

        // saveContact needs this wallet twice: for the check against the wallet's own address and
        // as the owner passed to addContact.
        wallet = getIntent().getParcelableExtra("wallet");

        address = getIntent().getStringExtra("ADDRESS");

        nameEditText = (EditText) findViewById(R.id.nameEdittext);
        addressEditText = (EditText) findViewById(R.id.addressEdittext);
        scanButton = (ImageButton) findViewById(R.id.scanImageButton);
        confirmButton = (Button) findViewById(R.id.confirm_button);

        confirmButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);

        // The ADDRESS extra is optional; when present it only pre-fills the field, and the user
        // can still edit it before saving.
        if (address != null) {
            addressEditText.setText(address);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_button:
                saveContact();
                break;
            case R.id.scanImageButton:
                // Focus goes to the address field, which is where a successful scan writes its
                // result.
                addressEditText.requestFocus();
                scanQrCode();
                break;
        }
    }

    private void scanQrCode() {
        ScanNavigator helper = new ScanNavigator();
        helper.startScan(this);
    }

    private Wallet wallet;
    /**
     * Checks run in this order: empty address, invalid address, empty name, the wallet's own
     * address. Each failure shows a toast and returns, so only the first problem is reported. For
     * example, a blank address with a blank name shows only the invalid-address message.
     */
    private void saveContact() {
        String name = nameEditText.getText().toString().trim();
        String address = addressEditText.getText().toString().trim();

        if (TextUtils.isEmpty(address)) {
            Toast.makeText(this, getString(R.string.error_invalid_address)
                    , Toast.LENGTH_LONG).show();
            return;
        }

        if (!AddressUtils.isValidAddress(address)) {
            Toast.makeText(this, getString(R.string.error_invalid_address)
                    , Toast.LENGTH_LONG).show();
            return;
        }

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.friend_name_required, Toast.LENGTH_SHORT).show();
            return;
        }

        // The typed address is compared with the wallet's address after
        // AddressUtils.formatAddress, so a contact cannot point back at the wallet it is being
        // added to.
        if (address.equals(AddressUtils.formatAddress(wallet.address))) {
            Toast.makeText(this, R.string.friend_isnot_self, Toast.LENGTH_SHORT).show();
            return;
        }

        ContactsRepositoryImpl contactsRepository = new ContactsRepositoryImpl();
        ContactsInfo contactsInfo = new ContactsInfo(address, name);
        // A false return keeps the activity open with the form unchanged and shows the
        // contacts_exist message.
        if (contactsRepository.saveContact(wallet, contactsInfo)) {
            finish();
        } else {
            Toast.makeText(this, getString(R.string.contacts_exist)
                    , Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult yields null for results that did not come from the zxing scanner,
        // and those are ignored here. A cancelled scan gives a result whose contents are null.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            String contents = result.getContents();
            if (contents != null) {

                // Contents that QrCodeParser cannot turn into a ScanResultInfo get the same
                // no-address toast as an empty scan, and the field keeps its previous text.
                ScanResultInfo scanResultInfo = QrCodeParser.parseScanResult(contents);
                if (scanResultInfo != null) {
                    addressEditText.setText(scanResultInfo.address);
                } else {
                    Toast.makeText(this, getString(R.string.no_address_scaned)
                            , Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.no_address_scaned)
                        , Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getTitleRes() {
        return R.string.add_friend;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friend;
    }
}
