/*
 * Shared by Data and its Builder, adding nothing to MessageOrBuilder.
 */
package org.ixribex.newpay.android.proto;

import com.google.protobuf.MessageOrBuilder;

public interface DataOrBuilder extends MessageOrBuilder {
}
