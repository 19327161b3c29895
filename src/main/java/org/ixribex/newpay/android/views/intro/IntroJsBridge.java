/*
 * Forwards three JavaScript-callable requests from a web page to a BridgeHandler: requestProfile
 * goes to login, requestPay to pay and requestProof to proof, each passing the raw message and the
 * CompletionHandler through unchanged so the handler can answer the page with a JSONObject.
 */
package org.ixribex.newpay.android.views.intro;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

public class IntroJsBridge {

    private BridgeHandler bridgeHandler;

    /**
     * Leaves bridgeHandler unset, so the request methods need an instance built with the handler
     * constructor.
     */
    public IntroJsBridge() {
    }

    public IntroJsBridge(BridgeHandler handler) {
        bridgeHandler = handler;
    }

    @JavascriptInterface
    public void requestProfile(Object msg, CompletionHandler<JSONObject> handler) {
        bridgeHandler.login(msg, handler);
    }

    @JavascriptInterface
    public void requestPay(Object msg, CompletionHandler<JSONObject> handler) {
        bridgeHandler.pay(msg, handler);
    }

    @JavascriptInterface
    public void requestProof(Object msg, CompletionHandler<JSONObject> handler) {
        bridgeHandler.proof(msg, handler);
    }

    public interface BridgeHandler {
        void pay(Object msg, CompletionHandler<JSONObject> handler);

        void login(Object msg, CompletionHandler<JSONObject> handler);

        void proof(Object msg, CompletionHandler<JSONObject> handler);
    }

}
