package com.google.crypto.tink.shaded.protobuf;

/**
 * The unknown fields util.CommonUtils.parseUnknownField collects, kept in protobuf's own
 * UnknownFieldSetLite (a nested group is stored as its set).
 */
public final class UnknownFieldCollector {
    public final UnknownFieldSetLite fields;

    private UnknownFieldCollector(UnknownFieldSetLite fields) {
        this.fields = fields;
    }

    public static UnknownFieldCollector newInstance() {
        return new UnknownFieldCollector(UnknownFieldSetLite.newInstance());
    }

    public void storeField(int tag, Object value) {
        fields.storeField(tag, value instanceof UnknownFieldCollector ? ((UnknownFieldCollector) value).fields : value);
    }
}
