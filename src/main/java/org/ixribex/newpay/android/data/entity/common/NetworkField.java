package org.ixribex.newpay.android.data.entity.common;

/**
 * Which of the two server URLs of a NetworkInfo a health check is choosing.
 */
public enum NetworkField {
    BackendUrl,
    HepNodeUrl
}
