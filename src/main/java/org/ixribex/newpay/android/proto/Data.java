/*
 * Parses, holds, serializes and rebuilds the two-string message through the protobuf runtime.
 * Bytes enter through PARSER, which runs the parsing constructor. Values enter through Builder,
 * whose buildPartial hands its field objects to a new Data. Each string field holds either a
 * String or a ByteString, and the getters swap it lazily between the two; this is why the fields
 * are typed Object and marked volatile. Serialized size and hash code are cached after the first
 * computation, and toBuilder and mergeFromData link an existing message back to a Builder.
 */
package org.ixribex.newpay.android.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

/**
 * Immutable proto3 message with two string fields, DAppId (field 1) and serialNo (field 2),
 * described by HNTx.DataDescriptor.
 */
public final class Data extends GeneratedMessageV3 implements DataOrBuilder {
    /**
     * Shared all-defaults message. toBuilder and mergeFromData compare against it by reference to
     * skip copying.
     */
    private static final Data DEFAULT_INSTANCE = new Data();
    /**
     * Every parse runs the parsing constructor, which attaches the partly read message to any
     * exception it throws.
     */
    private static final Parser<Data> PARSER = new AbstractParser<Data>() {
        public Data parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite)
                throws InvalidProtocolBufferException {
            return new Data(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
        }
    };
    private static final long serialVersionUID = 0L;
    /**
     * Holds a String or a ByteString of UTF-8 bytes. It is volatile so that a conversion cached by
     * one getter is visible to other threads.
     */
    private volatile Object dAppId;
    /**
     * -1 means not yet computed; isInitialized stores 1 after its first run.
     */
    private byte memoizedIsInitialized = (byte) -1;
    private volatile Object serialNo;

    /**
     * Used by Builder.buildPartial, which copies its field values in afterwards.
     */
    private Data(GeneratedMessageV3.Builder<?> paramBuilder) {
        super(paramBuilder);
    }

    /**
     * Proto3 defaults: both strings start empty, which is also what unset fields read back as.
     */
    private Data() {
        this.dAppId = "";
        this.serialNo = "";
    }

    private Data(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
            throws InvalidProtocolBufferException {
        // Starts from the defaults so that fields absent from the input stay empty.
        this();
        if (paramExtensionRegistryLite == null) {
            throw new NullPointerException();
        }
        UnknownFieldSet.Builder localBuilder = UnknownFieldSet.newBuilder();
        boolean done;
        int tag;
        try {
            done = false;
            while (!done) {
                // readTag returns 0 at end of input, which ends the loop. Every other tag packs
                // the field number and wire type as (number << 3) | type.
                tag = paramCodedInputStream.readTag();
                switch (tag) {
                    default:
                        // Unrecognized tags are kept in localBuilder so they survive
                        // re-serialization. A false return stops parsing.
                        if (!parseUnknownFieldProto3(paramCodedInputStream, localBuilder, paramExtensionRegistryLite, tag)) {
                            done = true;
                        }
                        break;
                    case 0:
                        done = true;
                        break;
                    // 10 = (1 << 3) | 2, meaning field 1, length-delimited. readStringRequireUtf8
                    // rejects invalid UTF-8 with InvalidProtocolBufferException.
                    case 10:
                        this.dAppId = paramCodedInputStream.readStringRequireUtf8();
                        break;
                    // 18 = (2 << 3) | 2, meaning field 2. This is the last case, so control leaves
                    // the switch without a break.
                    case 18:
                        this.serialNo = paramCodedInputStream.readStringRequireUtf8();
                }
            }
        } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
            // The partly filled message travels with the exception, so Builder.mergeFrom can keep
            // the fields read so far.
            throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
        } catch (IOException localIOException) {
            // Plain IO failures are wrapped the same way, so callers see one exception type.
            throw new InvalidProtocolBufferException(localIOException).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so a partial message still has its unknown
            // fields set.
            this.unknownFields = localBuilder.build();
            makeExtensionsImmutable();
        }
    }

    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return HNTx.DataDescriptor;
    }

    protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return HNTx.DataFieldAccessorTable.ensureFieldAccessorsInitialized(Data.class, Builder.class);
    }

    /**
     * <code>string DAppId = 1 [json_name = "dapp_id"];</code>
     */
    public String getDAppId() {
        // Parsed values may be ByteString. The first String read decodes the UTF-8 once and caches
        // the String in place of the bytes.
        Object localObject = this.dAppId;
        if ((localObject instanceof String)) {
            return (String) localObject;
        }
        String localString = ((ByteString) localObject).toStringUtf8();
        this.dAppId = localString;
        return localString;
    }

    /**
     * <code>string DAppId = 1 [json_name = "dapp_id"];</code>
     */
    public ByteString getDAppIdBytes() {
        // Mirror of getDAppId: the String is encoded once and the ByteString is cached, so later
        // writes and size checks reuse the bytes.
        Object localObject = this.dAppId;
        if ((localObject instanceof String)) {
            ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
            this.dAppId = localByteString;
            return localByteString;
        }
        return (ByteString) localObject;
    }

    /**
     * <code>string serialNo = 2 [json_name = "serial_no"];</code>
     */
    public String getSerialNo() {
        // Same lazy decoding and caching as getDAppId, applied to field 2.
        Object localObject = this.serialNo;
        if ((localObject instanceof String)) {
            return (String) localObject;
        }
        String localString = ((ByteString) localObject).toStringUtf8();
        this.serialNo = localString;
        return localString;
    }

    /**
     * <code>string serialNo = 2 [json_name = "serial_no"];</code>
     */
    public ByteString getSerialNoBytes() {
        // Same one-time encoding as getDAppIdBytes, applied to field 2.
        Object localObject = this.serialNo;
        if ((localObject instanceof String)) {
            ByteString localByteString = ByteString.copyFromUtf8((String) localObject);
            this.serialNo = localByteString;
            return localByteString;
        }
        return (ByteString) localObject;
    }

    /**
     * No field is required, so the first call caches 1 and every call returns true.
     */
    public final boolean isInitialized() {
        byte b = this.memoizedIsInitialized;
        if (b == 1) {
            return true;
        }
        if (b == 0) {
            return false;
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    public void writeTo(CodedOutputStream paramCodedOutputStream) throws IOException {
        // Proto3 leaves empty strings off the wire. Calling the Bytes getter first also leaves the
        // field cached as a ByteString for writeString.
        if (!getDAppIdBytes().isEmpty()) {
            GeneratedMessageV3.writeString(paramCodedOutputStream, 1, this.dAppId);
        }
        if (!getSerialNoBytes().isEmpty()) {
            GeneratedMessageV3.writeString(paramCodedOutputStream, 2, this.serialNo);
        }
        // Unknown fields kept from parsing are written after the known ones.
        this.unknownFields.writeTo(paramCodedOutputStream);
    }

    public int getSerializedSize() {
        // -1 marks a size not yet computed; the first call stores the total.
        int i = this.memoizedSize;
        if (i != -1) {
            return i;
        }
        i = 0;
        // Example: DAppId "ab" with an empty serialNo gives 1 tag byte + 1 length byte + 2 data
        // bytes = 4, plus the size of any unknown fields.
        if (!getDAppIdBytes().isEmpty()) {
            i = 0 + GeneratedMessageV3.computeStringSize(1, this.dAppId);
        }
        int j = i;
        if (!getSerialNoBytes().isEmpty()) {
            j = i + GeneratedMessageV3.computeStringSize(2, this.serialNo);
        }
        this.memoizedSize = (j + this.unknownFields.getSerializedSize());
        return this.memoizedSize;
    }

    /**
     * Compares decoded strings, so a message holding a ByteString equals one holding the same text
     * as a String. Unknown fields must match too. Objects that are not Data fall back to the
     * superclass comparison.
     */
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Data)) {
            return super.equals(obj);
        }
        Data other = (Data) obj;
        boolean dAppIdEqual;
        if (getDAppId().equals(other.getDAppId())) {
            dAppIdEqual = true;
        } else {
            dAppIdEqual = false;
        }
        boolean serialNoEqual;
        if (getSerialNo().equals(other.getSerialNo())) {
            serialNoEqual = true;
        } else {
            serialNoEqual = false;
        }
        if ((dAppIdEqual & serialNoEqual) && (this.unknownFields.equals(other.unknownFields))) {
        } else {
            result = false;
        }
        return result;
    }

    public int hashCode() {
        // 0 means not yet computed, so a hash that works out to 0 is recomputed on each call.
        int j = this.memoizedHashCode;
        if (j != 0) {
            return j;
        }
        // Mixes in the descriptor, then each field number with its value's hash, then the unknown
        // fields. Because this uses the same decoded strings as equals, equal messages hash alike.
        int i = 779 + getDescriptor().hashCode();
        j = getDAppId().hashCode();
        int k = getSerialNo().hashCode();
        j = (((((i * 37 + 1) * 53 + j) * 37 + 2) * 53 + k) * 29 + this.unknownFields.hashCode());
        this.memoizedHashCode = j;
        return j;
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * The default instance gets a plain new Builder. Any other message is copied in through
     * mergeFromData, which skips its empty fields.
     */
    public Builder toBuilder() {
        if (this == DEFAULT_INSTANCE) {
            return new Builder();
        }
        return new Builder().mergeFromData(this);
    }

    protected Builder createBuilder(GeneratedMessageV3.BuilderParent paramBuilderParent) {
        return new Builder(paramBuilderParent);
    }

    protected Message.Builder newBuilderForType(GeneratedMessageV3.BuilderParent paramBuilderParent) {
        return createBuilder(paramBuilderParent);
    }

    public static Data getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public Parser<Data> getParserForType() {
        return PARSER;
    }

    public Data getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Mutable counterpart of Data. Its fields follow the same String-or-ByteString scheme, and
     * buildPartial hands them to a new Data.
     */
    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements DataOrBuilder {
        private Object dAppId = "";
        private Object serialNo = "";

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return HNTx.DataFieldAccessorTable.ensureFieldAccessorsInitialized(Data.class, Builder.class);
        }

        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent paramBuilderParent) {
            super(paramBuilderParent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            boolean localBoolean = Data.alwaysUseFieldBuilders;
        }

        /**
         * After the superclass clears its own state, both fields are reset to the proto3 default
         * empty string.
         */
        public Builder clear() {
            super.clear();
            this.dAppId = "";
            this.serialNo = "";
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return HNTx.DataDescriptor;
        }

        public Data getDefaultInstanceForType() {
            return getDefaultInstance();
        }

        /**
         * Data.isInitialized returns true, so the check passes and the result is the one from
         * buildPartial.
         */
        public Data build() {
            Data result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * The field objects are shared with the new message as they are, with no String or
         * ByteString conversion.
         */
        public Data buildPartial() {
            Data result = new Data(this);
            result.dAppId = this.dAppId;
            result.serialNo = this.serialNo;
            onBuilt();
            return result;
        }

        public Builder clone() {
            return super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor paramFieldDescriptor, Object paramObject) {
            return super.setField(paramFieldDescriptor, paramObject);
        }

        public Builder clearField(Descriptors.FieldDescriptor paramFieldDescriptor) {
            return super.clearField(paramFieldDescriptor);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor paramOneofDescriptor) {
            return super.clearOneof(paramOneofDescriptor);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor paramFieldDescriptor, int paramInt, Object paramObject) {
            return super.setRepeatedField(paramFieldDescriptor, paramInt, paramObject);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor paramFieldDescriptor, Object paramObject) {
            return super.addRepeatedField(paramFieldDescriptor, paramObject);
        }

        /**
         * A Data argument takes the field-by-field merge; any other message uses the superclass's
         * reflective merge.
         */
        public Builder mergeFrom(Message paramMessage) {
            if ((paramMessage instanceof Data)) {
                return mergeFromData((Data) paramMessage);
            }
            super.mergeFrom(paramMessage);
            return this;
        }

        /**
         * Proto3 merge: only non-empty fields overwrite. Example: if the builder holds DAppId "x"
         * and other has DAppId "" and serialNo "7", the result keeps "x" and takes "7". Unknown
         * fields are merged in as well.
         */
        public Builder mergeFromData(Data other) {
            if (other == Data.getDefaultInstance()) {
                return this;
            }
            if (!other.getDAppId().isEmpty()) {
                this.dAppId = other.dAppId;
                onChanged();
            }
            if (!other.getSerialNo().isEmpty()) {
                this.serialNo = other.serialNo;
                onChanged();
            }
            mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws IOException {
            // Fields parsed before a failure are still merged in the finally block.
            // unwrapIOException then rethrows the underlying IOException when there is one.
            Data unfinishedMessage = null;
            try {
                Data parsedMessage = Data.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
                if (parsedMessage != null) {
                    mergeFromData(parsedMessage);
                }
                return this;
            } catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
                unfinishedMessage = (Data) localInvalidProtocolBufferException.getUnfinishedMessage();
                throw localInvalidProtocolBufferException.unwrapIOException();
            } finally {
                if (unfinishedMessage != null) {
                    mergeFromData(unfinishedMessage);
                }
            }
        }

        /**
         * <code>string DAppId = 1 [json_name = "dapp_id"];</code>
         */
        public Builder setDAppId(String paramString) {
            // Null is rejected because proto3 strings have no null state; the empty string is what
            // clears the field.
            if (paramString == null) {
                throw new NullPointerException();
            }
            this.dAppId = paramString;
            onChanged();
            return this;
        }

        /**
         * <code>string serialNo = 2 [json_name = "serial_no"];</code>
         */
        public Builder setSerialNo(String paramString) {
            if (paramString == null) {
                throw new NullPointerException();
            }
            this.serialNo = paramString;
            onChanged();
            return this;
        }

        /**
         * Delegates to the proto3 variant of setting unknown fields.
         */
        public final Builder setUnknownFields(UnknownFieldSet paramUnknownFieldSet) {
            return super.setUnknownFieldsProto3(paramUnknownFieldSet);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet paramUnknownFieldSet) {
            return super.mergeUnknownFields(paramUnknownFieldSet);
        }
    }
}
