package app.proto;

public final class ProtoMessage extends LiteMessage<ProtoMessage, ProtoMessage.Builder> implements MessageLike {
    private ProtoList<FieldItem> fields = (ProtoList<FieldItem>) (ProtoList) ProtoArrayList.EMPTY_LIST;

    public static final class Builder extends LiteMessage.Builder<ProtoMessage, ProtoMessage.Builder> implements MessageLike {
        public Builder() {
            super(ProtoMessage.getDefaultInstance());
        }
    }

    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile MessageParser<ProtoMessage> PARSER;

    public static ProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public final java.lang.Object dynamicMethod(int method) {
        switch (MethodSwitchMap.VALUES[method - 1]) {
            case 1:
                return new ProtoMessage();
            case 2:
                return new ProtoMessage.Builder();
            case 3:
                return new RawSchema(DEFAULT_INSTANCE, "", new java.lang.Object[] {
                        "", FieldItem.class });
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                MessageParser<ProtoMessage> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LiteMessage.DefaultParser<ProtoMessage>();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        LiteMessage.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE);
    }
}
