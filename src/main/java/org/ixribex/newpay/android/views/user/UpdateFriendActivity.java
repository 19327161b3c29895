/*
 * Shows a saved contact for the wallet and address passed in the intent extras, lets the user edit
 * its name, and stores the new name through the contacts repository. onCreate has to load the
 * contact before bindViews, because bindViews fills both fields from it. Saving rejects a blank
 * name with a toast, and finishes with RESULT_OK only when the repository reports success.
 */
package org.ixribex.newpay.android.views.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.ContactsInfo;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.ContactsRepositoryImpl;
import org.ixribex.newpay.android.views.base.BaseActivity;

public class UpdateFriendActivity extends BaseActivity implements View.OnClickListener {

    private EditText friendNameEditText;
    private TextView addressTextView;
    private Button confirmButton;

    /**
     * bindViews reads its fields directly, so getContact must return a contact for the given
     * wallet and address.
     */
    private ContactsInfo contact;
    private Wallet wallet;

    private ContactsRepositoryImpl contactsRepository;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_friend);
        setupToolbar();

        wallet = getIntent().getParcelableExtra("wallet");
        String address = getIntent().getStringExtra("ADDRESS");

        contactsRepository = new ContactsRepositoryImpl();
        // The contact is fetched before bindViews runs, because bindViews fills the edit text and
        // address label from it.
        contact = contactsRepository.getContact(wallet, address);

        bindViews();
    }

    private void bindViews() {
        friendNameEditText = findViewById(R.id.friendNameEdittext);
        addressTextView = findViewById(R.id.addressTextView);
        confirmButton = findViewById(R.id.confirmButton);
        confirmButton.setOnClickListener(this);

        friendNameEditText.setText(contact.name);
        addressTextView.setText(contact.address);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.confirmButton) {
            saveFriendName();
        }
    }

    private void saveFriendName() {
        // Trimming means a name of only spaces, such as "   ", becomes empty and is rejected
        // below.
        String name = friendNameEditText.getText().toString().trim();
        if(TextUtils.isEmpty(name)) {
            Toast.makeText(this, R.string.friend_name_required, Toast.LENGTH_SHORT).show();
            return;
        }
        // The address comes from the loaded contact, not from the "ADDRESS" extra, so the update
        // targets the record that was actually shown.
        String address = contact.address;

        // If the update returns false, the screen stays open and no message is shown.
        if (contactsRepository != null && contactsRepository.updateContactName(wallet, address, name)) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
