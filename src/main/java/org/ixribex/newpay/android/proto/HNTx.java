package org.ixribex.newpay.android.proto;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessageV3;

public final class HNTx {
    static final Descriptors.Descriptor DataDescriptor;
    static final GeneratedMessageV3.FieldAccessorTable DataFieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = new String[] { "\n\nhntx.proto\u0012\u0004hntx\"<\n\u0004Data\u0012\u0017", "\n\u0006DAppId\u0018\u0001 \u0001(", "\tR\u0007dapp_id\u0012\u001b", "\n\bserialNo", "\u0018\u0002 \u0001(\t", "R\tserial_noB6\n&org.newtonp", "roject.newpay.android.protoB", "\u0004HNTxP\u0001Z\u0004hntxb\u0006proto3" };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                HNTx.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        DataDescriptor = getDescriptor().getMessageTypes().get(0);
        DataFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(DataDescriptor, new String[] { "DAppId", "SerialNo" });
    }

    private HNTx() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
}
