package org.ixribex.newpay.android.data.entity.request;

/**
 * Body of the request to quit as a node candidate. No caller builds one yet, so it has no fields.
 */
public class QuitCandidateParams {
}
