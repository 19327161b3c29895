// Stand-in for DSBridge's wendu.dsbridge.CompletionHandler, written for this app: the answer a
// native method gives to the page's asynchronous call.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    // The final answer; the page's callback receives it, and no answer after it.
    void complete(T retValue);
}
