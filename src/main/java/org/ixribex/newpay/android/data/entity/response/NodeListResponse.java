package org.ixribex.newpay.android.data.entity.response;

/**
 * Gson-bound page of the community node list. No caller reads a field of it yet.
 */
public class NodeListResponse {
}
