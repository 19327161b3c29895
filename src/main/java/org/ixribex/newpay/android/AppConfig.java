package org.ixribex.newpay.android;

import java.io.File;

/**
 * Build settings: the network environment, the URLs the app calls and the keys of its signed
 * requests. SERVER_URL is the one server that answers the RPC, health and feed URLs here; the
 * system property "newpay.server" points it at another one (the stand-in server on this machine
 * under Robolectric). The backend and hep node hosts of the environment's pools are named in
 * NetworkRepositoryImpl.
 */
public class AppConfig {

    // 0 mainnet, 1 and 3 testnet, 2 dev
    public static int networkEnv = 2;

    public static final String SERVER_URL = System.getProperty("newpay.server", "http://localhost:8545/");

    public static final String huabeiRpcUrl = SERVER_URL + "rpc";
    public static final String baseApiUrl = SERVER_URL;

    public static final String redirectUrl = SERVER_URL + "oauth/callback";
    public static final String scope = "newpay";

    public static final String CACHE_DIR = new File(App.getContext().getCacheDir(), "api").getPath();

    public static final String CHANNEL = "dev";
    public static final String APP_KEY = "newpay-android";
    public static final String SIGN_SECRET = "newpay-android-secret";
    public static final String DAPP_ID = "newpay";
    public static final String DAPP_KEY = "newpay-dapp";
    public static final String DAPP_SECRET = "newpay-dapp-secret";
}
