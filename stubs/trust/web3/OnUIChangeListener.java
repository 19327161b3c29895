// Stand-in for the UI callbacks of the web3 provider view this app was built with, written for
// this app: what the page asks of the screen around it.
package trust.web3;

public interface OnUIChangeListener {

    // A busy dialog with this text.
    void showLoading(String text);

    void hideLoading();

    void hideToolbar();

    void openMenu();

    void closePage();

    // The wallet's address as the page should see it.
    String getCurrentAddress();

    void showMessage(String message);

    void showError(String message);

    String getWalletName();
}
