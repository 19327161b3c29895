/*
 * Reads a cash tag over NFC, shows its address, balance, issuer check and lock state, and lets the
 * loaded wallet sweep that balance into itself. A tag intent passes through readCashTag, which
 * talks to the tag and returns a 100-byte record. parseCashData splits that record and asks
 * SendViewModel for the balance of the tag's address. Pressing next requests a gas estimate; the
 * gas result opens a confirm dialog, and confirming sends a signed transaction built from the
 * tag's seal, nonce and public key. Three flags set through CashStateCallback decide which of four
 * containers is shown.
 */
package org.ixribex.newpay.android.views.device;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareUltralight;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import dagger.android.AndroidInjection;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Map;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.navigation.CreateNewIdHelper;
import org.ixribex.newpay.android.navigation.CreateWalletRouter;
import org.ixribex.newpay.android.navigation.ImportWalletNavigator;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.crypto.Secp128r1Curve;
import org.ixribex.newpay.android.viewmodels.SendViewModel;
import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseActivity;
import org.ixribex.newpay.android.views.transaction.PaySuccessActivity;
import org.ixribex.newpay.android.widget.SendingDialog;
import org.web3j.utils.Numeric;

public class NewCashActivity extends BaseActivity {
    /**
     * Record layout, traced in parseCashData: address at bytes 0 to 19, public key at 20 to 51,
     * nonce at 52 to 67, seal at 68 to 99. The last field ends exactly at dataLength (68 + 32 =
     * 100).
     */
    private final int dataLength = 100;
    private final int startOffset = 0;
    private final int addressLength = 20;
    private final int nonceOffset = 52;
    private final int sealOffset = 68;
    private final int hashLength = 20;
    private final int publicKeyLength = 32;
    private final int nonceLength = 16;
    private final int sealLength = 32;
    private final int cashIdLength = 4;
    /**
     * Holds the first four bytes of the tag's reply to the A4 command; cashId keeps their hex form
     * for the transaction.
     */
    byte[] cashIdBytes;
    TextView amount1TextView;
    TextView address1TextView;
    ImageView protected1ImageView;
    TextView amount2TextView;
    TextView address2TextView;
    ImageView protected2ImageView;
    TextView amount3TextView;
    TextView address3TextView;
    ImageView protected3ImageView;
    @BindView(R.id.visibleContainer)
    ConstraintLayout visibleContainer;
    @BindView(R.id.noWalletContainer)
    ConstraintLayout noWalletContainer;
    @BindView(R.id.lockedCashContainer)
    ConstraintLayout lockedCashContainer;
    @BindView(R.id.noCashInfoContainer)
    ConstraintLayout noCashInfoContainer;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.action_import)
    Button actionImport;
    @BindView(R.id.createWalletButton)
    Button createWalletButton;
    @Inject
    SendViewModelFactory viewModelFactory;
    /**
     * Created in observeViewModel, which onCreate runs before the first handleNfcIntent.
     * parseCashData calls observeBalances on it, so that order is required.
     */
    SendViewModel sendViewModel;
    @BindView(R.id.networkErrorLayout1)
    LinearLayout networkErrorLayout1;
    @BindView(R.id.networkErrorLayout2)
    LinearLayout networkErrorLayout2;
    @BindView(R.id.networkErrorLayout3)
    LinearLayout networkErrorLayout3;
    private Unbinder unbinder;
    /**
     * Text value from the balance map, keyed by the R.string.big_new string. It stays null until
     * the first balance arrives, and both confirmTransfer and the next button read it.
     */
    private String balance;
    /**
     * Hex address of the cash tag, without a 0x prefix; it is the sender of the sweep transaction.
     */
    private String fromAddress;
    private View card1;
    private View card2;
    private View card3;
    private View card4;
    private View amount4TextView;
    private View protected4ImageView;
    private View address4TextView;
    private TextView issuer1TextView;
    private TextView issuer2TextView;
    private TextView issuer3TextView;
    private TextView issuer4TextView;
    private View amountTitle4TextView;
    private BigInteger cashAmount;
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    private String cashId;
    private SendingDialog sendingDialog;
    /**
     * Balance minus fee, in wei, as computed by the latest confirmTransfer. It is sent as the
     * amount and shown on the success screen.
     */
    private BigInteger netAmount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Dagger's Android injection has to run before super.onCreate so that viewModelFactory is
        // set before anything uses it.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_cash);

        unbinder = ButterKnife.bind(this);
        // bindViews fills the card view fields that the observers and the tag parsing write to, so
        // it runs before either of them.
        bindViews();
        observeViewModel();

        // Handles a launch that came from a tag. Later tags arrive through onNewIntent while the
        // activity is in the foreground.
        handleNfcIntent(getIntent());

    }

    /**
     * Wires each LiveData to its handler, scoped to this activity's lifecycle. The chain runs
     * wallet and balance, then gas, then send state, then tx hash. Gas and send failures go to
     * their own handlers, and an address error disables the next button.
     */
    private void observeViewModel() {
        sendViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(SendViewModel.class);
        sendViewModel.loadWallet();
        sendViewModel.getWalletResult()
                .observe(this, this::onWalletLoaded);
        sendViewModel.getBalanceMap()
                .observe(this, this::onBalanceLoaded);
        sendViewModel.getGasResult()
                .observe(this, this::confirmTransfer);
        sendViewModel.getGasError()
                .observe(this, this::showNetworkError);
        sendViewModel.getTxHashResult()
                .observe(this, this::openPaySuccess);
        sendViewModel.getSendError()
                .observe(this, this::showErrorToast);
        sendViewModel.getSendingState()
                .observe(this, this::showSendingDialog);
        sendViewModel.getWalletError()
                .observe(this, this::onWalletError);
        sendViewModel.getAddressError()
                .observe(this, this::showInsufficientBalance);
    }

    /**
     * Every card inflates the same item layout, so each lookup is scoped to its card. Only the
     * first three cards get address, amount and protected-icon updates. The fourth card hides all
     * of its fields and keeps only what setIssuerValid sets.
     */
    private void bindViews() {
        setupToolbar();
        card1 = findViewById(R.id.cardView1);
        card2 = findViewById(R.id.cardView2);
        card3 = findViewById(R.id.cardView3);
        card4 = findViewById(R.id.cardView4);
        address1TextView = card1.findViewById(R.id.cashAddressTextView);
        address2TextView = card2.findViewById(R.id.cashAddressTextView);
        address3TextView = card3.findViewById(R.id.cashAddressTextView);
        address4TextView = card4.findViewById(R.id.cashAddressTextView);
        protected1ImageView = card1.findViewById(R.id.cashProtectedImageView);
        protected2ImageView = card2.findViewById(R.id.cashProtectedImageView);
        protected3ImageView = card3.findViewById(R.id.cashProtectedImageView);
        protected4ImageView = card4.findViewById(R.id.cashProtectedImageView);
        amount1TextView = card1.findViewById(R.id.cashAmountTextView);
        amount2TextView = card2.findViewById(R.id.cashAmountTextView);
        amount3TextView = card3.findViewById(R.id.cashAmountTextView);
        amount4TextView = card4.findViewById(R.id.cashAmountTextView);
        issuer1TextView = card1.findViewById(R.id.cashIssuerTextView);
        issuer2TextView = card2.findViewById(R.id.cashIssuerTextView);
        issuer3TextView = card3.findViewById(R.id.cashIssuerTextView);
        issuer4TextView = card4.findViewById(R.id.cashIssuerTextView);
        amountTitle4TextView = card4.findViewById(R.id.cashAmountTitleTextView);
        amount4TextView.setVisibility(View.GONE);
        protected4ImageView.setVisibility(View.GONE);
        address4TextView.setVisibility(View.GONE);
        amountTitle4TextView.setVisibility(View.GONE);
        issuer4TextView.setVisibility(View.GONE);
    }

    /**
     * Gas estimation failed. The next button is re-enabled so the user can retry, and any progress
     * dialog is closed.
     */
    private void showNetworkError(Throwable throwable) {
        AnalyticsUtils.setButtonState(nextButton, true, R.string.transfer_to_my_wallet);
        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT)
                .show();
        showSendingDialog(false);
    }

    /**
     * Clearing walletReady makes updateVisibility show the no-wallet container, as long as cash
     * info is loaded.
     */
    private void onWalletError(Throwable throwable) {
        stateCallback.setWalletReady(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The PendingIntent targets this same activity class, so foreground-dispatched tags come
        // back through onNewIntent.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        pendingIntent = PendingIntent.getActivity(
                this, 0, new Intent(this, getClass()), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Foreground dispatch may only be enabled while resumed. A null adapter means the device
        // has no NFC, and then nothing is enabled.
        if (nfcAdapter != null)
            nfcAdapter.enableForegroundDispatch(
                    this, pendingIntent, null, (String[][]) null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Android requires dispatch to be disabled before onPause completes. This pairs with the
        // enable call in onResume.
        if (nfcAdapter != null)
            nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        unbinder.unbind();
    }

    @Override
    public void onNewIntent(Intent intent) {
        handleNfcIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code passed to ImportWalletNavigator. After a successful import,
        // CreateNewIdHelper starts and this screen closes.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            new CreateNewIdHelper().start(this);
            finish();
        }
        // 1012 is the code used by openPaySuccess. Whatever the result, returning from the success
        // screen closes this activity.
        if (requestCode == 1012) {
            finish();
        }
    }


    /**
     * The readiness flag is set before the field is stored. Both paths end with updateVisibility,
     * and a null wallet leaves the field null.
     */
    private void onWalletLoaded(Wallet wallet) {
        if (wallet != null) {
            stateCallback.setWalletReady(true);

        } else {
            stateCallback.setWalletReady(false);
        }
        this.wallet = wallet;
    }

    /**
     * The address check failed. The next button is disabled with the insufficient-balance label,
     * and the error layouts replace the import and create buttons.
     */
    private void showInsufficientBalance(Throwable throwable) {
        AnalyticsUtils.setButtonState(nextButton, false, R.string.insufficient_balance);
        setNetworkErrorVisibility(false);
    }

    /**
     * Shows the send error's message as given; a null message gives an empty toast.
     */
    private void showErrorToast(Throwable throwable) {
        Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Reached when the send yields a tx hash. The extras carry the cash address as sender, the
     * wallet as receiver, and the formatted netAmount. The request code 1012 makes
     * onActivityResult finish this screen once it returns.
     */
    private void openPaySuccess(String txHash) {
        Intent intent = new Intent(this, PaySuccessActivity.class);
        intent.putExtra("ADDRESS", fromAddress);
        intent.putExtra("TO_ADDRESS", wallet.address);
        intent.putExtra("AMOUNT", AmountUtils.formatAmount(netAmount));
        startActivityForResult(intent, 1012);
    }

    /**
     * Any balance result first hides the network error layouts. A null map or a missing key leaves
     * the text and button as they were.
     */
    private void onBalanceLoaded(Map<String, String> map) {
        setNetworkErrorVisibility(true);
        if (map != null) {
            balance = map.get(getString(R.string.big_new));
            if (balance != null) {
                // The balance string goes through toWei and then formatAmount before it is shown
                // on the three visible cards. Loading a balance also marks cash info as loaded.
                setAmountText(String.format("%s %s", AmountUtils.formatAmount(new BigInteger(AmountUtils.toWei(balance))), getString(R.string.big_new)));
                stateCallback.setCashInfoLoaded(true);
                // A zero or negative balance disables the next button; anything above zero enables
                // it for the sweep.
                if (new BigInteger(AmountUtils.toWei(balance)).compareTo(BigInteger.ZERO) <= 0) {
                    AnalyticsUtils.setButtonState(nextButton, false, R.string.insufficient_balance);
                } else {
                    AnalyticsUtils.setButtonState(nextButton, true, R.string.transfer_to_my_wallet);
                }
            }
        }
    }

    /**
     * Record fields filled by parseCashData. The last three are passed unchanged to
     * sendSignedTransaction.
     */
    byte[] addressBytes;
    byte[] publicKeyBytes;
    byte[] nonceBytes;
    byte[] sealBytes;

    /**
     * Only NDEF and TECH discovered intents are handled; other actions, such as a plain launch,
     * change nothing. readCashTag returns null when anything fails, and parseCashData turns that
     * into the no-cash-info state.
     */
    private void handleNfcIntent(Intent intent) {
        String action = intent.getAction();
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag info = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (info == null) {
                stateCallback.setCashInfoLoaded(false);
            }
            byte[] bytes = readCashTag(info);
            parseCashData(bytes);
        }
    }

    private String logTag = "NewCashActivity";
    private Wallet wallet = null;

    /**
     * Works on one connection, closed in finally. The first exchange checks the issuer signature,
     * the second logs a counter, and the A4 exchange gives the cash id and lock byte. Seven page
     * reads then give the record. Any exception other than the two caught IOExceptions returns
     * null and marks cash info as not loaded.
     */
    private byte[] readCashTag(Tag tag) {
        MifareUltralight mfu = null;
        try {
            mfu = MifareUltralight.get(tag);
            mfu.connect();
            byte[] id = mfu.getTag()
                    .getId();
            // Right-aligns the tag ID in 16 bytes. A 7-byte ID fills indices 9 to 15 and leaves 0
            // to 8 as zero; an ID longer than 7 bytes overflows and falls to the outer catch.
            byte[] uid = new byte[16];
            System.arraycopy(id, 0, uid, 9, id.length);
            byte[] mResult = null;
            try {
                byte cmd[] = new byte[]{};
                mResult = mfu.transceive(cmd);
                // Verify checks the first reply as a signature over the padded UID, using the
                // public key built from the hex constant. Its result drives setIssuerValid, and an
                // IOException counts as an invalid issuer.
                boolean result = Secp128r1Curve.Verify(Secp128r1Curve.MakePublicKeyFromHexString(Numeric.hexStringToByteArray("")), uid, mResult);
                setIssuerValid(result);
            } catch (IOException ex) {
                Log.d(logTag, "No signature information");
                setIssuerValid(false);
            }

            try {
                byte cmd[] = new byte[]{};
                mResult = mfu.transceive(cmd);
                // The first three reply bytes are read as a little-endian 24-bit number. For
                // example, 05 00 00 becomes "000005", which is 5.
                int count = Integer.parseInt(Numeric.toHexStringNoPrefix(new byte[]{mResult[2], mResult[1], mResult[0]}), 16);
                Log.d(logTag, "current count is:" + count);
            } catch (IOException ex) {
                Log.d(logTag, "NO count information");
            }
            // cashIdLength bytes are copied from the start of the reply. The lock byte at index 4
            // comes from the same reply, so it must be at least five bytes long.
            byte cmd[] = new byte[]{(byte) 0xA4, 0x00};
            byte[] cashId = mfu.transceive(cmd);
            cashIdBytes = new byte[cashIdLength];
            System.arraycopy(cashId, startOffset, cashIdBytes, 0, cashIdLength);
            this.cashId = Numeric.toHexString(cashIdBytes, 0, cashIdBytes.length, false);

            // The fifth byte of the response tells whether the cash is locked
            if (cashId[4] != (byte) 0x4F) {
                stateCallback.setCashLocked(true);
            } else {
                stateCallback.setCashLocked(false);
            }

            Log.d(logTag, this.cashId);

            // Read seven 16-byte chunks, starting at page 13
            byte[] array = new byte[112];
            // The start page is 9 + 4i, so i = 1 gives page 13 and i = 7 gives page 37. readPages
            // returns four 4-byte pages, so each call fills 16 bytes at (i - 1) * 16.
            for (int i = 1; i <= 7; i++) {
                byte[] temp = mfu.readPages(9 + 4 * i);
                System.arraycopy(temp, 0, array, (i - 1) * 16, 16);
            }
            byte[] cashData = new byte[dataLength];
            // The record starts two bytes into the page data, so bytes 2 to 101 of the 112 become
            // cashData.
            System.arraycopy(array, startOffset + 2, cashData, 0, dataLength);

            byte[] needlessData = new byte[cashIdLength];
            System.arraycopy(array, 102, needlessData, 0, cashIdLength);

            return cashData;
        } catch (Exception e) {
            e.printStackTrace();
            stateCallback.setCashInfoLoaded(false);
            return null;
        } finally {
            // Close runs whether the read succeeded or not, and a failed close is only logged.
            if (mfu != null) {
                try {
                    mfu.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Updates all four issuer labels, including the fourth card's even though bindViews hides it.
     * Only the invalid branch shows a dialog, which the user dismisses with the acknowledge
     * button.
     */
    private void setIssuerValid(boolean valid) {
        if (valid) {
            issuer1TextView.setText(R.string.issuer);
            issuer2TextView.setText(R.string.issuer);
            issuer3TextView.setText(R.string.issuer);
            issuer4TextView.setText(R.string.issuer);
            issuer1TextView.setTextColor(getResources().getColor(R.color.card_solid));
            issuer2TextView.setTextColor(getResources().getColor(R.color.card_solid));
            issuer3TextView.setTextColor(getResources().getColor(R.color.card_solid));
            issuer4TextView.setTextColor(getResources().getColor(R.color.card_solid));
        } else {
            issuer1TextView.setText(R.string.invalid_issuer);
            issuer2TextView.setText(R.string.invalid_issuer);
            issuer3TextView.setText(R.string.invalid_issuer);
            issuer4TextView.setText(R.string.invalid_issuer);
            issuer1TextView.setTextColor(Color.RED);
            issuer2TextView.setTextColor(Color.RED);
            issuer3TextView.setTextColor(Color.RED);
            issuer4TextView.setTextColor(Color.RED);
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setPositiveButton(R.string.i_known, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setMessage(R.string.invalid_issuer_message)
                    .create().show();
        }

    }

    /**
     * Splits the 100-byte record into its four fields, shows the address, and starts the balance
     * lookup for it. A null or empty input, or any exception such as a record shorter than
     * dataLength, leaves the screen in the no-cash-info state.
     */
    private void parseCashData(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            Log.e(logTag, "Tagtext is null");
            stateCallback.setCashInfoLoaded(false);
            return;
        }
        try {
            // Layout: address, public key, nonce, seal
            byte[] cashData = new byte[dataLength];
            System.arraycopy(bytes, startOffset, cashData, 0, dataLength);
            addressBytes = new byte[addressLength];
            publicKeyBytes = new byte[publicKeyLength];
            nonceBytes = new byte[nonceLength];
            sealBytes = new byte[sealLength];
            System.arraycopy(cashData, startOffset, addressBytes, 0, addressLength);
            int offset = startOffset + addressLength;
            System.arraycopy(cashData, offset, publicKeyBytes, 0, publicKeyLength);
            // Offset 20 + 32 + (52 - 20 - 32) = 52, so the nonce follows the public key with no
            // gap. hashLength equals addressLength, and that is what makes the gap zero.
            offset += publicKeyLength + (nonceOffset - hashLength - publicKeyLength);
            System.arraycopy(cashData, offset, nonceBytes, 0, nonceLength);
            // Offset 52 + 16 + (68 - 52 - 16) = 68, the seal offset, and the seal then runs to
            // byte 99.
            offset += nonceLength + (sealOffset - nonceOffset - nonceLength);
            System.arraycopy(cashData, offset, sealBytes, 0, sealLength);

            this.fromAddress = "";
            // Starting from an empty string, this gives 40 hex characters for the 20 address
            // bytes, with no 0x prefix.
            this.fromAddress += Numeric.toHexString(addressBytes, 0, addressBytes.length, false);
            setAddressText(AddressUtils.formatAddress(fromAddress));
            Log.d(logTag, "fromAddress: " + this.fromAddress);

            // Triggers the balance map that onBalanceLoaded consumes. Cash info is marked loaded
            // only after this call returns without throwing.
            sendViewModel.observeBalances(new Wallet(this.fromAddress));

            stateCallback.setCashInfoLoaded(true);

        } catch (Exception e) {
            stateCallback.setCashInfoLoaded(false);
            e.printStackTrace();
        }
    }


    /**
     * Handles the gas estimate. The button is re-enabled first so a rejected or cancelled sweep
     * can be retried. The fee is gasLimit times gasPrice, and the amount sent is the whole balance
     * minus that fee.
     */
    private void confirmTransfer(GasSettings gasSettings) {
        AnalyticsUtils.setButtonState(nextButton, true, R.string.transfer_to_my_wallet);

        if(TextUtils.isEmpty(balance))
            return;

        final BigInteger balanceWei = new BigInteger(AmountUtils.toWei(balance));

        // For example, a gas limit of 21000 at price 2 gives a fee of 42000. A balance of 100000
        // wei then leaves a netAmount of 58000.
        final BigInteger fee = gasSettings.gasLimit.multiply(gasSettings.gasPrice);
        netAmount = balanceWei.subtract(fee);

        // The sweep goes ahead only when netAmount is strictly greater than the fee. With a fee of
        // 42000, a netAmount of 42000 or less shows the insufficient-balance toast.
        if(netAmount.compareTo(fee) <= 0) {
            Toast.makeText(this, R.string.insufficient_balance, Toast.LENGTH_SHORT).show();
            return;
        }

        // No confirm dialog is opened while the sending dialog is showing.
        if(sendingDialog != null && sendingDialog.isShowing())
            return;

        new android.support.v7.app.AlertDialog.Builder(this)
                .setTitle(R.string.confirm)
                .setMessage(
                        String.format("%s: \r\n%s NEW\r\n%s: %s ISSAC",
                                getString(R.string.estimated_amount),
                                AmountUtils.formatAmount(netAmount),
                                getString(R.string.fee),
                                fee.toString()))
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        // The loaded wallet is the receiver. cashId, the seal, the nonce and the
                        // public key all come from the last tag read, so a tag must have been
                        // parsed first.
                        sendViewModel.sendSignedTransaction(fromAddress, NewCashActivity.this.wallet.address, netAmount,
                                gasSettings.gasPrice, gasSettings.gasLimit, cashId, null,  sealBytes, nonceBytes, publicKeyBytes);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private AlertDialog progressDialog;
    /**
     * Any earlier progress dialog is dismissed first, so repeated true states never stack dialogs.
     * The false state simply closes it, and the true dialog cannot be cancelled by the user.
     */
    private void showSendingDialog(boolean sendingState) {
        dismissSendingDialog();
        if(sendingState) {
            progressDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.title_dialog_sending))
                    .setView(new ProgressBar(this))
                    .setCancelable(false)
                    .create();
            progressDialog.show();
        }
    }

    private void dismissSendingDialog() {
        if(progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Each setter stores one screen flag and then redraws through updateVisibility, so callers
     * never toggle containers directly.
     */
    public interface CashStateCallback {
        void setWalletReady(boolean ready);

        void setCashLocked(boolean locked);

        void setCashInfoLoaded(boolean loaded);
    }

    private CashStateCallback stateCallback = new CashStateCallback() {

        @Override
        public void setWalletReady(boolean ready) {
            walletReady = ready;
            updateVisibility();
        }

        @Override
        public void setCashLocked(boolean locked) {
            cashLocked = locked;
            updateVisibility();
        }

        @Override
        public void setCashInfoLoaded(boolean loaded) {
            cashInfoLoaded = loaded;
            updateVisibility();
        }
    };

    /**
     * All three flags start false, so the no-cash-info container wins until a tag is parsed.
     */
    private boolean cashInfoLoaded = false;
    private boolean walletReady = false;
    private boolean cashLocked = false;

    @OnClick({R.id.action_import, R.id.createWalletButton, R.id.nextButton})
    public void onViewClicked(View view) {
        // Import uses request code 1001, which onActivityResult handles. Wallet creation starts
        // without a request code.
        switch (view.getId()) {
            case R.id.action_import:
                new ImportWalletNavigator().open(this, 1001);
                break;
            case R.id.createWalletButton:
                new CreateWalletRouter().open(this, false);
                break;
            case R.id.nextButton:
                // Converts the balance with 18 decimals. A zero or negative result stops here with
                // a toast, before any gas request.
                cashAmount = AmountUtils.toWei(balance, 18);
                if (cashAmount.compareTo(BigInteger.ZERO) <= 0) {
                    Toast.makeText(this, R.string.insufficient_balance, Toast.LENGTH_SHORT).show();
                    return;
                }
                AnalyticsUtils.setButtonState(nextButton, false, R.string.calculating_fee);

                // Estimates gas from the cash address to the wallet with a value of zero. The
                // result comes back through getGasResult into confirmTransfer, and the button
                // shows the calculating-fee label until then.
                sendViewModel.estimateFunctionGas(fromAddress, wallet.address,  BigInteger.ZERO, null);
                break;
        }
    }

    /**
     * Exactly one container is visible, chosen in priority order: no cash info, then no wallet,
     * then locked, then the normal view. For example, a locked tag with no wallet shows the
     * no-wallet container.
     */
    private void updateVisibility() {
        if (!cashInfoLoaded) {
            noCashInfoContainer.setVisibility(View.VISIBLE);
            lockedCashContainer.setVisibility(View.GONE);
            visibleContainer.setVisibility(View.GONE);
            noWalletContainer.setVisibility(View.GONE);
        } else {
            if (!walletReady) {
                noCashInfoContainer.setVisibility(View.GONE);
                noWalletContainer.setVisibility(View.VISIBLE);
                visibleContainer.setVisibility(View.GONE);
                lockedCashContainer.setVisibility(View.GONE);
            } else if (cashLocked) {
                noCashInfoContainer.setVisibility(View.GONE);
                noWalletContainer.setVisibility(View.GONE);
                visibleContainer.setVisibility(View.GONE);
                lockedCashContainer.setVisibility(View.VISIBLE);

                setProtectedIcons(true);

            } else {
                noCashInfoContainer.setVisibility(View.GONE);
                noWalletContainer.setVisibility(View.GONE);
                lockedCashContainer.setVisibility(View.GONE);
                visibleContainer.setVisibility(View.VISIBLE);

                setProtectedIcons(false);
            }
        }
    }

    /**
     * Only the first three cards are written, because bindViews hides the fourth card's address.
     */
    private void setAddressText(String address) {
        address1TextView.setText(address);
        address2TextView.setText(address);
        address3TextView.setText(address);
    }

    private void setAmountText(String amount) {
        amount1TextView.setText(amount);
        amount2TextView.setText(amount);
        amount3TextView.setText(amount);
    }

    /**
     * Shown only for locked cash, on the first three cards.
     */
    private void setProtectedIcons(boolean isVisible) {
        protected1ImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        protected2ImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        protected3ImageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * The argument true hides the three error layouts and shows the import and create buttons;
     * false does the reverse.
     */
    private void setNetworkErrorVisibility(boolean isNormal) {
        networkErrorLayout1.setVisibility(isNormal ? View.GONE : View.VISIBLE);
        networkErrorLayout2.setVisibility(isNormal ? View.GONE : View.VISIBLE);
        networkErrorLayout3.setVisibility(isNormal ? View.GONE : View.VISIBLE);
        actionImport.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        createWalletButton.setVisibility(isNormal ? View.VISIBLE : View.GONE);
    }

}
