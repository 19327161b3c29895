/*
 * Lists one wallet's contacts, grouped by first letter. A tap either returns the address or opens
 * the rename screen. The wallet from the extra is handed to the view model, and the wallet it
 * returns then serves the add and rename screens. The contacts LiveData drives both the adapter
 * and the letter bar, and every resume reloads it. A long press asks for confirmation before the
 * view model deletes a contact.
 */
package org.ixribex.newpay.android.views.contact;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.components.IndexView;
import org.ixribex.newpay.android.data.entity.common.ContactsInfo;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.viewmodels.addressbook.AddressBookViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.user.UpdateFriendActivity;
import org.ixribex.newpay.android.views.widget.adapter.ContactsAdapter;

/**
 * The address book of a wallet (extra EXTRA_WALLET, else the current wallet): the contacts under
 * their first letters, with a letter bar to jump. Started for a result, a tapped contact's address
 * is returned (extra ADDRESS); otherwise the contact opens for renaming. A long press offers to
 * delete it, and the button adds one.
 */
public class AddressBookActivity extends BaseImplActivity {

    public static final String EXTRA_WALLET = "wallet";
    public static final String EXTRA_ADDRESS = "ADDRESS";

    @BindView(R.id.friendsList)
    RecyclerView friendsListView;
    @BindView(R.id.emptyRelativeLayout)
    ConstraintLayout emptyRelativeLayout;
    @BindView(R.id.addAddressBt)
    FloatingActionButton addAddressBt;
    @BindView(R.id.indexView)
    IndexView indexView;
    @BindView(R.id.frameLayout)
    FrameLayout rootView;

    @Inject
    AddressBookViewModel viewModel;

    private ContactsAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts as the intent extra, which may be null, then becomes what setWallet returns;
     * openAddFriend refuses to go on while it is null.
     */
    private Wallet wallet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_address_book;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void readIntentExtras() {
        wallet = getIntent().getParcelableExtra(EXTRA_WALLET);
    }

    @Override
    protected void initViews() {
        // The adapter reports taps by contact address, and long presses by address plus the
        // pressed row.
        adapter = new ContactsAdapter(this::onContactClicked, this::onContactLongClicked);
        layoutManager = new LinearLayoutManager(this);
        friendsListView.setLayoutManager(layoutManager);
        friendsListView.setAdapter(adapter);
        indexView.setOnLetterSelectedListener(this::scrollToLetter);
        addAddressBt.setOnClickListener(view -> openAddFriend());
    }

    @Override
    protected void initViewModel() {
        wallet = viewModel.setWallet(wallet);
        // observe ties delivery to this activity's lifecycle, so showContacts runs only while the
        // activity is at least started.
        viewModel.contacts().observe(this, this::showContacts);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so contacts added or renamed meanwhile show.
        viewModel.loadContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    private void showContacts(ArrayList<ContactsInfo> contacts) {
        adapter.setContacts(contacts);
        // Letters are read only after the adapter holds the new list, since the index bar is built
        // from what the adapter returns.
        indexView.setLetters(adapter.getLetters());
        // A null list counts as empty, so the placeholder shows instead of a blank list.
        boolean empty = contacts == null || contacts.isEmpty();
        emptyRelativeLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        friendsListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void scrollToLetter(String letter) {
        int position = adapter.getPositionForLetter(letter);
        // A negative position means no contact starts with that letter, and the list stays where
        // it is.
        if (position >= 0) {
            // An offset of 0 puts the letter's first row at the top, where scrollToPosition would
            // only bring it into view.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    private void onContactClicked(String address) {
        // getCallingActivity is non-null only when this screen was started for a result; then the
        // address goes back with RESULT_OK and the screen closes.
        if (getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra(EXTRA_ADDRESS, address);
            setResult(Activity.RESULT_OK, result);
            finish();
        } else {
            Intent intent = new Intent(this, UpdateFriendActivity.class);
            // The rename screen gets the same extra keys this screen uses for wallet and address.
            intent.putExtra(EXTRA_WALLET, wallet);
            intent.putExtra(EXTRA_ADDRESS, address);
            startActivity(intent);
        }
    }

    private void onContactLongClicked(String address, ViewGroup view) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete_contact_confirm)
                .setPositiveButton(R.string.delete, (dialog, which) -> viewModel.deleteContact(address))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void openAddFriend() {
        // Without a wallet there is nothing to attach a new contact to, so only a toast shows.
        if (wallet == null) {
            showToast(R.string.no_wallet);
            return;
        }
        Intent intent = new Intent(this, AddFriendActivity.class);
        intent.putExtra(EXTRA_WALLET, wallet);
        startActivity(intent);
    }
}
