/*
 * Builds the list of RPC networks for the configured environment, tracks which one is current, and
 * persists the choice and the preferred backend and node URLs through the wallet settings.
 * Construction must read the client credentials before building networks, and must build networks
 * before restoring the saved selection. selectFastestNetwork times a net_version call against
 * every RPC server, switches to the quickest, then times HEAD health requests against the
 * environment's backend and node URL pools and moves the current network to the quickest of each.
 * Every switch goes through setCurrentNetwork, which saves the network name and notifies the
 * registered listeners.
 */
package org.ixribex.newpay.android.data.repository;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.data.entity.common.NetworkField;
import org.ixribex.newpay.android.data.entity.common.NetworkInfo;
import org.ixribex.newpay.android.data.service.HeaderInterceptor;
import org.ixribex.newpay.android.data.service.WalletApiService;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.Web3jFactory;
import org.web3j.protocol.http.HttpService;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.HEAD;
import retrofit2.http.Url;

public class NetworkRepositoryImpl implements NetworkRepository {

    private final WalletRepository settings;
    private final WalletApiService networkService;

    private final String clientId;
    private final String clientSecret;

    /**
     * Per-environment URL pools; field initializers run before the constructor body, so
     * selectNetworks can already copy them into backendUrls and hepNodeUrls.
     */
    private String[] mainnetBackendUrls = new String[]{
            "https://api.chainhub.example/",
            "https://api.chainhub.nodehost.example/"};
    private String[] testnetBackendUrls = new String[]{
            "https://api.testnet.chainhub.nodehost.example/",
            "https://api.testnet.chainhub.example/"};
    private String[] devBackendUrls = new String[]{
            "http://api.chainhub.dev.nodehost.example/"};
    private String[] mainnetHepUrls = new String[]{
            "https://node.hep.chainhub.example/"
    };
    private String[] testnetHepUrls = new String[]{
            "https://node.hep.testnet.chainhub.example/"
    };
    private String[] devHepUrls = new String[]{
            "http://hep.chainhub.dev.nodehost.example/"
    };

    /**
     * Replaced by refreshNetworks, which then tries to repoint currentNetwork into the new array.
     */
    private NetworkInfo[] networks;
    private NetworkInfo currentNetwork;

    /**
     * A set, so adding the same listener twice registers it once.
     */
    private final Set<NetworkChangeListener> listeners = new HashSet<>();

    public NetworkRepositoryImpl(WalletRepository settings, WalletApiService networkService) {
        this.settings = settings;
        this.networkService = networkService;
        // Read first because the network builders called by selectNetworks embed these values in
        // every NetworkInfo.
        clientId = this.settings.getClientId();
        clientSecret = this.settings.getClientSecret();

        networks = selectNetworks();
        initHealthService();

        // Network names come from string resources, so a saved name matches only while it equals
        // the current resource text; otherwise, or when nothing was saved, the first network is
        // chosen and its name saved.
        currentNetwork = findNetwork(this.settings.getSavedNetworkName());
        if (currentNetwork == null) {
            this.settings.saveNetworkName(networks[0].name);
            currentNetwork = networks[0];
        }
    }

    /**
     * Besides returning fresh NetworkInfo objects, this sets the backendUrls and hepNodeUrls pools
     * that checkUrls later probes. Environment 0 and any unknown value map to mainnet, 1 and 3 to
     * testnet, 2 to dev.
     */
    private NetworkInfo[] selectNetworks() {
        NetworkInfo[] networks;
        switch (AppConfig.networkEnv) {
            case 0:
                networks = mainnetNetworks();
                backendUrls = mainnetBackendUrls;
                hepNodeUrls = mainnetHepUrls;
                break;
            case 1:
            case 3:
                networks = testnetNetworks();
                backendUrls = testnetBackendUrls;
                hepNodeUrls = testnetHepUrls;
                break;
            case 2:
                networks = devNetworks();
                backendUrls = devBackendUrls;
                hepNodeUrls = devHepUrls;
                break;
            default:
                networks = mainnetNetworks();
                backendUrls = mainnetBackendUrls;
                hepNodeUrls = mainnetHepUrls;
        }
        // Each network starts on the URLs the last health check saved while they are still in
        // this environment's pools, else on the pools' first URLs.
        for (NetworkInfo network : networks) {
            network.setBackendUrl(pickUrl(settings.getBackendUrl(), backendUrls));
            network.setHepNodeUrl(pickUrl(settings.getHepNodeUrl(), hepNodeUrls));
        }
        return networks;
    }

    /**
     * Example: a saved URL from the testnet pool, checked against the mainnet pool, is not found,
     * so the mainnet pool's first URL is used; a null saved URL behaves the same. The pool must
     * not be empty.
     */
    private static String pickUrl(String savedUrl, String[] urls) {
        return Arrays.asList(urls).contains(savedUrl) ? savedUrl : urls[0];
    }

    private NetworkInfo[] devNetworks() {
        return new NetworkInfo[]{
                new NetworkInfo(
                        ResourceUtils.getString(R.string.huabei_net), "NEW",
                        AppConfig.huabeiRpcUrl,
                        clientId, clientSecret, AppConfig.redirectUrl, AppConfig.scope, false)};
    }

    private NetworkInfo[] testnetNetworks() {
        return new NetworkInfo[]{
                new NetworkInfo(
                        ResourceUtils.getString(R.string.west_us_net), "NEW",
                        "https://rpc2.ledger.cloud.nodehost.example",
                        clientId, clientSecret, AppConfig.redirectUrl, AppConfig.scope, false),
                new NetworkInfo(
                        ResourceUtils.getString(R.string.huabei_net), "NEW",
                        AppConfig.huabeiRpcUrl,
                        clientId, clientSecret, AppConfig.redirectUrl, AppConfig.scope, false),
                new NetworkInfo(
                        ResourceUtils.getString(R.string.singapore_net), "NEW",
                        "https://rpc1.ledger.chainhub.example",
                        clientId, clientSecret, AppConfig.redirectUrl, AppConfig.scope, false)};
    }

    /**
     * Array order matters here as in the other builders: element 0 becomes the default when no
     * saved name matches.
     */
    private NetworkInfo[] mainnetNetworks() {
        return new NetworkInfo[]{
                new NetworkInfo(
                        ResourceUtils.getString(R.string.global_net), "NEW",
                        "https://global.rpc.mainnet.chainhub.example",
                        clientId, clientSecret, AppConfig.redirectUrl, AppConfig.scope, true),
                new NetworkInfo(
                        ResourceUtils.getString(R.string.west_us_net), "NEW",
                        "https://us.rpc.mainnet.chainhub.example/",
                        clientId, clientSecret, AppConfig.redirectUrl, AppConfig.scope, true),
                new NetworkInfo(
                        ResourceUtils.getString(R.string.huabei_net), "NEW",
                        "https://cn.rpc.mainnet.nodehost.example/",
                        clientId, clientSecret, AppConfig.redirectUrl, AppConfig.scope, true),
                new NetworkInfo(
                        ResourceUtils.getString(R.string.hongkong_net), "NEW",
                        "https://hk.rpc.mainnet.nodehost.example/",
                        clientId, clientSecret, AppConfig.redirectUrl, AppConfig.scope, true),
                new NetworkInfo(
                        ResourceUtils.getString(R.string.japan_net), "NEW",
                        "https://jp.rpc.mainnet.chainhub.example/",
                        clientId, clientSecret, AppConfig.redirectUrl, AppConfig.scope, true),
                new NetworkInfo(
                        ResourceUtils.getString(R.string.singapore_net), "NEW",
                        "https://sg.rpc.mainnet.chainhub.example/",
                        clientId, clientSecret, AppConfig.redirectUrl, AppConfig.scope, true)};
    }

    /**
     * Matches by exact name within the current networks array; null or empty names, and names not
     * present, give null.
     */
    private NetworkInfo findNetwork(String networkName) {
        if (!TextUtils.isEmpty(networkName)) {
            for (NetworkInfo network : networks) {
                if (networkName.equals(network.name)) {
                    return network;
                }
            }
        }
        return null;
    }

    @Override
    public NetworkInfo getCurrentNetwork() {
        return currentNetwork;
    }

    @Override
    public void setCurrentNetwork(NetworkInfo networkInfo) {
        // A null argument still clears the current network but is neither saved nor announced to
        // listeners.
        currentNetwork = networkInfo;
        if (currentNetwork != null) {
            // Saving the name is what lets the constructor restore this choice later.
            settings.saveNetworkName(currentNetwork.name);
            LogUtils.d("ping", "changeTo: " + currentNetwork.name);
            notifyNetworkChanged(currentNetwork);
        }
    }

    @Override
    public NetworkInfo[] getNetworks() {
        // Returns the live array itself; refreshNetworks replaces it, so callers holding the old
        // array keep the old objects.
        return networks;
    }

    @Override
    public void addListener(NetworkChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public void selectFastestNetwork() {
        // Maps network name to elapsed milliseconds, with Long.MAX_VALUE marking a failed probe.
        HashMap<String, Long> timings = new HashMap<>();

        Observable.fromArray(networks)
                .subscribe(network -> {
                    long startTime = System.currentTimeMillis();
                    LogUtils.d(network.rpcServerUrl);

                    // A fresh client per network sends net_version; the reply value is ignored,
                    // only success and round-trip time count.
                    Web3j web3j = Web3jFactory.build(new HttpService(network.rpcServerUrl));

                    web3j.netVersion()
                            .observable()
                            .subscribe(netVersion -> {
                                long endTime = System.currentTimeMillis();
                                timings.put(network.name, endTime - startTime);
                                LogUtils.d("accessed is true");
                                network.setAccessed(true);
                            }, e -> {
                                LogUtils.d("accessed is false");
                                timings.put(network.name, Long.MAX_VALUE);
                                network.setAccessed(false);
                                LogUtils.d(e.getMessage());
                            });
                });

        Set set = timings.entrySet();
        Long minTime = Long.MAX_VALUE;
        // Starting from the current network's name and Long.MAX_VALUE means failed probes can
        // never win: if every probe failed, the current network is kept. Example: timings {A=120,
        // B=80, C=MAX_VALUE} pick B; ties keep whichever entry the HashMap iterates first.
        String networkName = getCurrentNetwork().name;
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Long timing = (Long) entry.getValue();

            if (timing.compareTo(minTime) < 0) {
                minTime = timing;
                networkName = (String) entry.getKey();
            }
        }

        // Called even when the winner is unchanged, so the name is re-saved and listeners are
        // notified either way.
        setCurrentNetwork(findNetwork(networkName));

        // URL probing comes after the network switch because checkUrls writes the winning URL into
        // whatever getCurrentNetwork returns when it finishes.
        checkUrls("api/v1/health/", backendUrls, NetworkField.BackendUrl);
        checkUrls("rest/v1/health/", hepNodeUrls, NetworkField.HepNodeUrl);
    }

    /**
     * Times a HEAD request to each pool URL plus path and, when the stream over the pool
     * terminates, moves the current network's backend or node URL, chosen by networkField, to the
     * quickest recorded one.
     */
    private void checkUrls(String path, String[] urls, NetworkField networkField) {

        HashMap<String, Long> timings = new HashMap<>();

        Observable.fromArray(urls)
                .doFinally(() -> {
                    // switch the current network to the fastest responding URL
                    NetworkInfo networkInfo = getCurrentNetwork();

                    Set set = timings.entrySet();
                    Long minTime = Long.MAX_VALUE;
                    // Both start at the current URL, so with no successful timing the URL stays
                    // and nothing is saved or announced.
                    String address = "";
                    String currentAddress = "";

                    if (networkField == NetworkField.BackendUrl) {
                        address = networkInfo.backendUrl;
                        currentAddress = networkInfo.backendUrl;
                    } else if (networkField == NetworkField.HepNodeUrl) {
                        address = networkInfo.hepNodeUrl;
                        currentAddress = networkInfo.hepNodeUrl;
                    }

                    Iterator iterator = set.iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        Long timing = (Long) entry.getValue();

                        if (timing.compareTo(minTime) < 0) {
                            minTime = timing;
                            address = (String) entry.getKey();
                        }
                    }

                    // Only on a change: the new URL goes into the current NetworkInfo and into
                    // settings, where pickUrl will find it next time selectNetworks runs, then
                    // setCurrentNetwork saves and notifies listeners. Other network objects keep
                    // their old URL.
                    if (!address.equals(currentAddress)) {
                        if (networkField == NetworkField.BackendUrl) {
                            networkInfo.setBackendUrl(address);
                            settings.setBackendUrl(address);
                        } else if (networkField == NetworkField.HepNodeUrl) {
                            networkInfo.setHepNodeUrl(address);
                            settings.setHepNodeUrl(address);
                        }
                        setCurrentNetwork(networkInfo);
                    }
                })
                .subscribe(url -> {
                    long startTime = System.currentTimeMillis();
                    // Every pool URL ends with a slash, so path is appended without one, e.g. the
                    // backend check requests api/v1/health/ under each backend URL.
                    String testUrl = url + path;

                    healthService.checkUrlReachable(testUrl)
                            .subscribe(response -> {
                                        long endTime = System.currentTimeMillis();
                                        timings.put(url, endTime - startTime);
                                    },
                                    e -> {
                                        // A failed request records Long.MAX_VALUE, so that URL can
                                        // never be chosen.
                                        timings.put(url, Long.MAX_VALUE);
                                    });

                },
                e -> {
                    LogUtils.d(e.getMessage());
                });
    }

    /**
     * Created by initHealthService in the constructor; used only by checkUrls.
     */
    private HealthCheckService healthService;
    /**
     * Set by selectNetworks to the active environment's pools.
     */
    private String[] backendUrls;
    private String[] hepNodeUrls;
    private void initHealthService() {
        // Five-second timeouts bound each health probe, so an unreachable URL fails rather than
        // hanging.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(5L, TimeUnit.SECONDS)
                .readTimeout(5L, TimeUnit.SECONDS)
                .writeTimeout(5L, TimeUnit.SECONDS)
                .build();

        // Retrofit requires a base URL, but every call passes an absolute URL through @Url, which
        // takes its place.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.baseApiUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        healthService = retrofit.create(HealthCheckService.class);
    }

    @Override
    public void refreshNetworks() {
        // Resolves the current network's name in the old array before it is replaced; the loop
        // then reselects by RPC URL, since the rebuilt objects are new instances. If nothing
        // matches, currentNetwork is left pointing at the old object and no listener is notified.
        NetworkInfo oldNetwork = findNetwork(currentNetwork.name);
        networks = selectNetworks();
        if (oldNetwork != null) {
            for (NetworkInfo info : networks) {
                if (info.rpcServerUrl.equals(oldNetwork.rpcServerUrl)) {
                    setCurrentNetwork(info);
                    break;
                }
            }
        }
    }

    /**
     * Listeners run synchronously on the caller's thread, in the set's iteration order.
     */
    private void notifyNetworkChanged(NetworkInfo networkInfo) {
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(networkInfo);
        }
    }

    /**
     * Declaring the result as Response<Void> means Retrofit emits an error only when the request
     * itself fails; any HTTP status, including 4xx or 5xx, counts as a timed response.
     */
    public interface HealthCheckService {

        /**
         * Sends a HEAD request to check whether the URL is reachable.
         */
        @HEAD
        Observable<Response<Void>> checkUrlReachable(@Url String url);
    }
}
