/*
 * Field writer for a Long-typed field named fieldName, whose value comes from the given
 * ValueMapper on each apply call, not from a field of the object.
 */
package json.writer;

import mapping.ValueMapper;

public final class MappedLongFieldWriter
extends FieldWriterBase {
    public final ValueMapper function;

    public MappedLongFieldWriter(String fieldName, ValueMapper function) {
        super(fieldName, 0, 0L, null, null, Long.class, null, null, 2);
        this.function = function;
    }

    @Override
    public final Object apply(Object object) {
        return this.function.apply(object);
    }
}
