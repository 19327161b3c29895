package org.ixribex.newpay.android.data.entity.common;

/**
 * One selectable chain network. name is the localized display name and is also what gets saved as
 * the chosen network. backendUrl and hepNodeUrl are not set by the constructor: they stay null
 * until a health check picks a server and sets them.
 */
public class NetworkInfo {

    public String name;
    public String symbol;
    public String rpcServerUrl;
    public String clientId;
    public String clientSecret;
    public String redirectUrl;
    public String scope;
    public boolean isMainnet;

    public String backendUrl;
    public String hepNodeUrl;

    /**
     * Whether the last reachability probe of rpcServerUrl answered.
     */
    public boolean accessed;

    public NetworkInfo(String name, String symbol, String rpcServerUrl, String clientId,
                       String clientSecret, String redirectUrl, String scope, boolean isMainnet) {
        this.name = name;
        this.symbol = symbol;
        this.rpcServerUrl = rpcServerUrl;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
        this.isMainnet = isMainnet;
    }

    public void setAccessed(boolean accessed) {
        this.accessed = accessed;
    }

    public void setBackendUrl(String backendUrl) {
        this.backendUrl = backendUrl;
    }

    public void setHepNodeUrl(String hepNodeUrl) {
        this.hepNodeUrl = hepNodeUrl;
    }

    @Override
    public String toString() {
        return "NetworkInfo{" +
                "name='" + name + '\'' +
                ", symbol='" + symbol + '\'' +
                ", rpcServerUrl='" + rpcServerUrl + '\'' +
                ", isMainnet=" + isMainnet +
                ", backendUrl='" + backendUrl + '\'' +
                ", hepNodeUrl='" + hepNodeUrl + '\'' +
                ", accessed=" + accessed +
                '}';
    }
}
