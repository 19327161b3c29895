// Stand-in for the web3 provider view (trust.web3.Web3View) this app was built with, written for
// this app: a WebView holding the chain id, RPC URL and wallet address the page's provider reads,
// and a bridge object "NewPayWeb3" through which the page sends transactions and drives the
// screen. The answer to a transaction goes back to window.NewPayWeb3Callback(id, error, hash).
package trust.web3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import trust.core.entity.Address;

public class Web3View extends WebView {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int chainId;
    private String rpcUrl;
    private Address walletAddress;
    private OnSendTransactionListener onSendTransactionListener;
    private OnUIChangeListener onUIChangeListener;
    private long pendingTransaction;

    public Web3View(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public Web3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), "NewPayWeb3");
    }

    public void setChainId(int chainId) {
        this.chainId = chainId;
    }

    public int getChainId() {
        return chainId;
    }

    public void setRpcUrl(String rpcUrl) {
        this.rpcUrl = rpcUrl;
    }

    public String getRpcUrl() {
        return rpcUrl;
    }

    public void setWalletAddress(Address walletAddress) {
        this.walletAddress = walletAddress;
    }

    public Address getWalletAddress() {
        return walletAddress;
    }

    public void setOnSendTransactionListener(OnSendTransactionListener listener) {
        this.onSendTransactionListener = listener;
    }

    public void setOnUIChangeListener(OnUIChangeListener listener) {
        this.onUIChangeListener = listener;
    }

    // The transaction the page asked for was sent with this hash.
    public void onSignTransactionSuccessful(String hash) {
        answer(null, hash);
    }

    // The transaction the page asked for failed with this message.
    public void onSignError(String message) {
        answer(message == null ? "" : message, null);
    }

    private void answer(String error, String hash) {
        String script = "window.NewPayWeb3Callback&&window.NewPayWeb3Callback(" + pendingTransaction + ","
                + (error == null ? "null" : JSONObject.quote(error)) + ","
                + (hash == null ? "null" : JSONObject.quote(hash)) + ");";
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    // What a page calls; it runs on the main thread like the rest of the screen.
    private class Bridge {

        @JavascriptInterface
        public int getChainId() {
            return chainId;
        }

        @JavascriptInterface
        public String getRpcUrl() {
            return rpcUrl;
        }

        @JavascriptInterface
        public String getAddress() {
            return walletAddress == null ? null : walletAddress.toString();
        }

        @JavascriptInterface
        public void sendTransaction(long id, String recipient, String value, String payload) {
            pendingTransaction = id;
            Web3Transaction transaction = new Web3Transaction(recipient, value, payload, id);
            mainHandler.post(() -> {
                if (onSendTransactionListener != null) {
                    onSendTransactionListener.onSendTransaction(transaction);
                }
            });
        }

        @JavascriptInterface
        public void closePage() {
            mainHandler.post(() -> {
                if (onUIChangeListener != null) onUIChangeListener.closePage();
            });
        }

        @JavascriptInterface
        public void openMenu() {
            mainHandler.post(() -> {
                if (onUIChangeListener != null) onUIChangeListener.openMenu();
            });
        }

        @JavascriptInterface
        public void hideToolbar() {
            mainHandler.post(() -> {
                if (onUIChangeListener != null) onUIChangeListener.hideToolbar();
            });
        }

        @JavascriptInterface
        public void showLoading(String text) {
            mainHandler.post(() -> {
                if (onUIChangeListener != null) onUIChangeListener.showLoading(text);
            });
        }

        @JavascriptInterface
        public void hideLoading() {
            mainHandler.post(() -> {
                if (onUIChangeListener != null) onUIChangeListener.hideLoading();
            });
        }

        @JavascriptInterface
        public void showMessage(String message) {
            mainHandler.post(() -> {
                if (onUIChangeListener != null) onUIChangeListener.showMessage(message);
            });
        }

        @JavascriptInterface
        public void showError(String message) {
            mainHandler.post(() -> {
                if (onUIChangeListener != null) onUIChangeListener.showError(message);
            });
        }

        @JavascriptInterface
        public String getCurrentAddress() {
            return onUIChangeListener == null ? null : onUIChangeListener.getCurrentAddress();
        }

        @JavascriptInterface
        public String getWalletName() {
            return onUIChangeListener == null ? null : onUIChangeListener.getWalletName();
        }
    }
}
