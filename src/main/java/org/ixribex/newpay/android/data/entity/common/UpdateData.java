package org.ixribex.newpay.android.data.entity.common;

/**
 * Gson-bound result of the upgrade check, handed whole to the update dialog. No caller reads a
 * field of it yet.
 */
public class UpdateData {
}
