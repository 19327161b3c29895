// Stand-in for the web3 provider library's send listener, written for this app: the page asks the
// wallet to send a transaction.
package trust.web3;

public interface OnSendTransactionListener {

    void onSendTransaction(Web3Transaction transaction);
}
