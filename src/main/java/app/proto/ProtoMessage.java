/*
 * A protobuf-lite message with one repeated field of FieldItem entries. The lite runtime drives it
 * through dynamicMethod, which creates instances and builders, supplies the field layout, and
 * hands out the shared default instance and a lazily built parser. The static block creates and
 * registers the default instance when the class loads, before any of these calls can run.
 */
package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ProtoMessage extends GeneratedMessageLite<ProtoMessage, ProtoMessage.Builder> implements MessageLiteOrBuilder {
    /**
     * Starts as the runtime's empty protobuf list until values are set.
     */
    private Internal.ProtobufList<FieldItem> fields = emptyProtobufList();

    public static final class Builder extends GeneratedMessageLite.Builder<ProtoMessage, ProtoMessage.Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ProtoMessage.getDefaultInstance());
        }
    }

    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile Parser<ProtoMessage> PARSER;

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public final java.lang.Object dynamicMethod(MethodToInvoke method, java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ProtoMessage();
            case NEW_BUILDER:
                return new ProtoMessage.Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "", new java.lang.Object[] {
                        "", FieldItem.class });
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the volatile field lets later callers skip the lock, and the
            // second check inside the lock stops two threads from each creating a parser.
            case GET_PARSER: {
                Parser<ProtoMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<ProtoMessage>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // Always reports the message as initialized, so the memoize call that follows has
            // nothing to store and returns null.
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }
}
