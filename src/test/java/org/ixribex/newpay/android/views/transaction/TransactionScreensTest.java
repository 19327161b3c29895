package org.ixribex.newpay.android.views.transaction;

import static org.junit.Assert.assertEquals;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigInteger;
import java.time.Duration;
import java.util.HashMap;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.data.repository.AppConfigSourceImpl;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.views.account.ImportWalletActivity;
import org.ixribex.newpay.android.views.account.WelcomeActivity;
import org.ixribex.newpay.stub.StubServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

/**
 * The token list and the transaction list, with the view models the app's component builds for
 * them (OrderModule, ReportModule).
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionScreensTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Screens.server();
    }

    // The session keeps the wallet an earlier test made current.
    @Before
    public void forgetWallet() {
        WalletHolder.getInstance().clear();
    }

    private static View row(RecyclerView list, int position) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void tokensShowTheCurrentWalletsBalance() throws Exception {
        Credentials key = Credentials.create(Keys.createEcKeyPair());
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent()).setup().get();
        tap(welcome, R.id.action_import);
        Activity importScreen = Robolectric.buildActivity(ImportWalletActivity.class, nextStarted(welcome)).setup().get();
        tap(importScreen, R.id.privateKeyRadioButton);
        ((EditText) importScreen.findViewById(R.id.contentEditText))
                .setText(Numeric.toHexStringNoPrefixZeroPadded(key.getEcKeyPair().getPrivateKey(), 64));
        ((EditText) importScreen.findViewById(R.id.passwordEditText)).setText("secret-123");
        tap(importScreen, R.id.importButton);
        nextStarted(importScreen);
        server.fund(key.getAddress(), new BigInteger("2500000000000000000"));

        Activity tokens = Robolectric.buildActivity(TokensActivity.class, new Intent()).setup().get();
        View token = row(tokens.findViewById(R.id.tokenRecyclerView), 0);
        assertEquals("NEW", text(token, R.id.symbolTextView));
        assertEquals("2.5", text(token, R.id.balanceTextView));
    }

    @Test
    public void aTransactionOfTheListOpensItsDetail() {
        HashMap<String, Object> payload = new HashMap<>();
        payload.put("txid", "0xfeed");
        payload.put("value", "3000000000000000000");
        payload.put("time", 1700000000L);
        NotificationInfo notification = new NotificationInfo();
        notification.messageType = 1;
        notification.messageId = "transactions-test";
        notification.payload = payload;
        new AppConfigSourceImpl().addNotification(notification);

        Activity transactions = Robolectric.buildActivity(TransactionsActivity.class, new Intent()).setup().get();
        View transaction = row(transactions.findViewById(R.id.list), 0);
        assertEquals("3 NEW", text(transaction, R.id.amountTextView));
        assertEquals(View.GONE, transactions.findViewById(R.id.emptyView).getVisibility());
        // a row has no id of its own for tap() to name
        transaction.performClick();
        Intent detail = nextStarted(transactions);
        assertEquals(TransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("0xfeed", detail.getStringExtra("EXTRA_TXID"));
    }
}
