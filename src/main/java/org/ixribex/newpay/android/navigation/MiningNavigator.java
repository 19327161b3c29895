package org.ixribex.newpay.android.navigation;

/**
 * Navigator handed to the me screen's view model for the mining screen; that view model opens the
 * screen itself, so nothing is called on it.
 */
public class MiningNavigator {
}
