/*
 * Checks the token list, the transaction list and the transaction detail screens against the
 * server from Screens. A payment is made outside the app by signing a raw transaction with web3j
 * and posting it as JSON-RPC to the server's chain. The app learns of it through the server's
 * feed, stores it in NotificationRepositoryImpl, and lists it after a pull to refresh. row() and
 * the await loops advance the main looper by hand because lists and feeds update asynchronously.
 * The static server and the process-wide notification list outlive each test, so WalletHolder is
 * cleared before every test and the payment test clears the notifications itself.
 */
package org.ixribex.newpay.android.views.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.ixribex.newpay.android.Screens.await;
import static org.ixribex.newpay.android.Screens.newKey;
import static org.ixribex.newpay.android.Screens.nextStarted;
import static org.ixribex.newpay.android.Screens.openHome;
import static org.ixribex.newpay.android.Screens.tab;
import static org.ixribex.newpay.android.Screens.tap;
import static org.ixribex.newpay.android.Screens.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.Screens;
import org.ixribex.newpay.android.data.repository.NotificationRepositoryImpl;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.stub.StubServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.utils.Numeric;

/**
 * The token list, and the transactions the server reports with their detail from the chain, with
 * the view models the app's component builds for them (OrderModule, ReportModule, PaymentModule).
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
        // Polls until the RecyclerView has bound a holder for the position, idling the main looper
        // 100 ms each round so posted layout and adapter work can run.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        // Looked up again after the wait, because await does not hand back the holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tokensShowTheCurrentWalletsBalance() throws Exception {
        Credentials key = newKey();
        openHome(key);
        // Funded after Home opens, so the token screen must fetch the balance itself: 2.5 × 10^18
        // wei shows as 2.5.
        server.fund(key.getAddress(), new BigInteger("2500000000000000000"));

        Activity tokens = Robolectric.buildActivity(TokensActivity.class, new Intent()).setup().get();
        // The native token is the first row.
        View token = row(tokens.findViewById(R.id.tokenRecyclerView), 0);
        assertEquals("NEW", text(token, R.id.symbolTextView));
        assertEquals("2.5", text(token, R.id.balanceTextView));
    }

    // A fresh install holds no notification; the store lives as long as the process.
    private static void forgetNotifications() throws Exception {
        // The list is a static field read by reflection; get(null) works only because it is
        // static, and clear() empties it for every repository instance.
        Field list = NotificationRepositoryImpl.class.getDeclaredField("notifications");
        list.setAccessible(true);
        ((List<?>) list.get(null)).clear();
    }

    // Another wallet pays the receiver through the chain's JSON-RPC, remark as data; the hash.
    private static String pay(Credentials payer, String receiver, String wei, String remark) {
        // Two NEW, enough for the value plus up to 30,000 gas at 1 gwei.
        server.fund(payer.getAddress(), new BigInteger("2000000000000000000"));
        // Nonce 0 matches a payer that has never sent; the price is 1 gwei, the limit 30,000, and
        // the remark's UTF-8 bytes go in as hex data.
        RawTransaction tx = RawTransaction.createTransaction(BigInteger.ZERO, BigInteger.TEN.pow(9),
                BigInteger.valueOf(30000), receiver, new BigInteger(wei),
                Numeric.toHexString(remark.getBytes(StandardCharsets.UTF_8)));
        // Signed with the chain's id, cast to a byte because this signMessage overload takes one.
        String raw = Numeric.toHexString(TransactionEncoder.signMessage(tx, (byte) server.chain().chainId(), payer));
        JsonObject answer = new JsonParser().parse(server.chain().handle(
                "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"eth_sendRawTransaction\",\"params\":[\"" + raw + "\"]}"))
                .getAsJsonObject();
        // The JSON-RPC result is the new transaction's hash, which the detail screen must show.
        return answer.get("result").getAsString();
    }

    @Test
    public void paymentsTheServerReportsAreListedAndOpenTheirDetailFromTheChain() throws Exception {
        forgetNotifications();
        Credentials key = newKey();
        Activity home = openHome(key);
        // Waits up to 10 s for the app's feed subscription for this address, so the payment made
        // later gets reported.
        assertTrue(server.awaitSubscribed(key.getAddress(), 10_000));
        View wallet = tab(home, HomeFragment.class);
        // Tapping the home card reveals the total balance layout, and the looper is idled until it
        // is shown.
        tap(wallet.findViewById(R.id.homeCard));
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return wallet.findViewById(R.id.totalBalanceLayout).isShown();
        });
        tap(wallet.findViewById(R.id.totalBalanceLayout));
        Intent list = nextStarted(home);
        assertEquals(TransactionsActivity.class.getName(), list.getComponent().getClassName());
        Activity transactions = Robolectric.buildActivity(TransactionsActivity.class, list).setup().get();
        // With no payment yet, the list shows its empty view.
        assertEquals(View.VISIBLE, transactions.findViewById(R.id.emptyView).getVisibility());

        Credentials payer = newKey();
        // 1.25 NEW with the four-byte remark "rent".
        String txid = pay(payer, key.getAddress(), "1250000000000000000", "rent");
        // the feed tells Home, which stores it; a pull shows it
        await(() -> new NotificationRepositoryImpl().getNotifications() != null);
        // The pull reloads the list, which then includes the stored notification.
        Screens.pullDown(transactions.findViewById(R.id.refresh_layout));
        View row = row(transactions.findViewById(R.id.list), 0);
        assertEquals("1.25 NEW", text(row, R.id.amountTextView));
        assertEquals(View.GONE, transactions.findViewById(R.id.emptyView).getVisibility());

        // a row has no id of its own for tap() to name
        row.performClick();
        Intent detailIntent = nextStarted(transactions);
        // The detail screen is opened by transaction hash.
        assertEquals(txid, detailIntent.getStringExtra("EXTRA_TXID"));
        Activity detail = Robolectric.buildActivity(TransactionDetailActivity.class, detailIntent).setup().get();
        await(() -> text(detail.getWindow().getDecorView(), R.id.amountTextView).equals("1.25 NEW"));
        // The values are read through the decor view; worked fee: (21,000 + 4 × 68) gas × 10^9 wei
        // = 21,272 × 10^9 wei = 0.000021272 NEW.
        View shown = detail.getWindow().getDecorView();
        // the fee is the gas of a transfer with 4 bytes of remark at 1 gwei
        assertEquals("0.000021272 NEW", text(shown, R.id.fee));
        assertEquals(AddressUtils.toNewId(payer.getAddress()), text(shown, R.id.fromAddressTextView));
        assertEquals(AddressUtils.toNewId(key.getAddress()), text(shown, R.id.toAddressTextView));
        assertEquals("rent", text(shown, R.id.noteTextView));
        assertEquals(txid, text(shown, R.id.txidTextView));
        // The time shown is the block's timestamp on the chain, decoded from hex and formatted by
        // DateUtils, so the check does not depend on when the test runs.
        long blockTime = Numeric.decodeQuantity(server.chain().block(server.chain().transactions()
                .get(server.chain().transactions().size() - 1).get("blockHash").getAsString())
                .get("timestamp").getAsString()).longValue();
        assertEquals(DateUtils.formatDate(blockTime), text(shown, R.id.timeTextView));

        tap(detail, R.id.more_detail);
        Intent explorer = nextStarted(detail);
        assertEquals(WebViewActivity.class.getName(), explorer.getComponent().getClassName());
        // More detail opens the explorer: the configured base URL with the hash appended.
        assertEquals(AppConfig.EXPLORER_TX_URL + txid, explorer.getStringExtra("URL"));
    }

    @Test
    public void anUnknownTransactionLeavesTheDetailEmptyAndSaysSo() {
        // A well-formed 32-byte hash that the chain has never seen.
        Intent intent = new Intent().putExtra("EXTRA_TXID", "0x" + "ab".repeat(32));
        Activity detail = Robolectric.buildActivity(TransactionDetailActivity.class, intent).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("Unknown or pending transaction"));
        // No detail is filled in, so the amount field stays empty.
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.amountTextView));
    }
}
