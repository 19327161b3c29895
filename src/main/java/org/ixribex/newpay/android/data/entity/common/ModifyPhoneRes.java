package org.ixribex.newpay.android.data.entity.common;

/**
 * Result payload of a cellphone change; only used as the type of BaseResponse, no field is read.
 */
public class ModifyPhoneRes {
}
