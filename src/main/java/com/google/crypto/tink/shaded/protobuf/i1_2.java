package com.google.crypto.tink.shaded.protobuf;

/**
 * The unknown fields util.CommonUtils.parseUnknownField collects, kept in protobuf's own
 * UnknownFieldSetLite (a nested group is stored as its set).
 */
public final class i1_2 {
    public final UnknownFieldSetLite fields;

    private i1_2(UnknownFieldSetLite fields) {
        this.fields = fields;
    }

    public static i1_2 c() {
        return new i1_2(UnknownFieldSetLite.newInstance());
    }

    public void d(int tag, Object value) {
        fields.storeField(tag, value instanceof i1_2 ? ((i1_2) value).fields : value);
    }
}
