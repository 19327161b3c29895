package org.ixribex.newpay.android.data.entity.response;

/**
 * Gson-bound result of the faucet claim. No caller reads a field of it yet.
 */
public class Faucet {
}
