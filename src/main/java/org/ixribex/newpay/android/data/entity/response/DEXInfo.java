package org.ixribex.newpay.android.data.entity.response;

/**
 * Gson-bound result of the DEX condition for a symbol. No caller reads a field of it yet.
 */
public class DEXInfo {
}
