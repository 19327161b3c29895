// Stand-in for the web3 provider library's transaction request, written for this app: what a page
// asks the wallet to send. value is hex without "0x"; payload is the call data as hex.
package trust.web3;

public class Web3Transaction {

    public final String recipient;
    public final String value;
    public final String payload;
    // The id the page waits on for the answer.
    public final long leafPosition;

    public Web3Transaction(String recipient, String value, String payload, long leafPosition) {
        this.recipient = recipient;
        this.value = value;
        this.payload = payload;
        this.leafPosition = leafPosition;
    }
}
