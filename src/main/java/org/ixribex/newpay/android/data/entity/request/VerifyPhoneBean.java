package org.ixribex.newpay.android.data.entity.request;

/**
 * Body of the cellphone verification request. No caller builds one yet, so it has no fields.
 */
public class VerifyPhoneBean {
}
