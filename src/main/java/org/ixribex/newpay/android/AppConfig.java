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

    // The notification feed; the system property "newpay.socket" points it elsewhere.
    public static final String SOCKET_URL = System.getProperty("newpay.socket", SERVER_URL);
    public static final String RPC_URL = huabeiRpcUrl;
    public static final int CHAIN_ID = 3;
    public static final String EXPLORER_URL = SERVER_URL + "explorer/";
    // A transaction's page in the explorer: its hash is appended.
    public static final String EXPLORER_TX_URL = EXPLORER_URL + "tx/";
    // The pages the settings list opens.
    public static final String HELP_URL = SERVER_URL + "help/";
    public static final String FAQ_URL = SERVER_URL + "faq/";
    public static final String COMMUNITY_URL = SERVER_URL + "community/";
    public static final String shareUrl = SERVER_URL + "download/";
    public static final String pocketUrl = SERVER_URL + "pocket/";
    public static final String POCKET_SHARE_URL = SERVER_URL + "pocket/share/";
    public static final String RECAPTCHA_SITE_KEY = "newpay-recaptcha";

    // "product", "testnet" or "dev": the build's audience
    public static final String ENVIRONMENT = "dev";

    // Home asks once per process whether the wallet is backed up.
    public static boolean needsBackupCheck = true;

    public static final String PHOTO_DIR = getAppDirectory() + "/photo";
    public static final String AVATAR_DIR = getAppDirectory() + "/avatar";
    public static final String HEAD_IMAGE_DIR = getAppDirectory() + "/head";

    // The app's own files: downloaded DApps, photos and avatars.
    public static String getAppDirectory() {
        return App.getContext().getFilesDir().getPath();
    }

    public static final String CHANNEL = "dev";
    public static final String APP_KEY = "newpay-android";
    public static final String SIGN_SECRET = "newpay-android-secret";
    public static final String DAPP_ID = "newpay";
    public static final String DAPP_KEY = "newpay-dapp";
    public static final String DAPP_SECRET = "newpay-dapp-secret";
}
