package org.ixribex.newpay.android.data.entity.response;

/**
 * Gson-bound result of the cellphone verification. No caller reads a field of it yet.
 */
public class VerifyPhoneResponse {
}
