package org.ixribex.newpay.android.navigation;

/**
 * Navigator handed to the send view model for the DApp screens; that view model opens them
 * itself, so nothing is called on it.
 */
public class DappNavigator {
}
