package org.ixribex.newpay.android.data.entity.response;

/**
 * Gson-bound result of the verification code request (the class name keeps the Reponse spelling). No caller reads a field of it yet.
 */
public class VerifyCodeReponse {
}
