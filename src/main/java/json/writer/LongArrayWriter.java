/*
 * Serializes a Long[] element by element through the a0_2 writer, in one of two ways. writeArray
 * places the elements between an N and a g call, with d0 before every element after the first.
 * writeArrayWithType passes the length to O first and may tag the output with the "[Long" name. In
 * both, a null element goes to G0, and bit 0x100 of the flag argument l sends every non-null value
 * to Q0 instead of x0.
 */
package json.writer;

import com.alibaba.fastjson2.a0_2;

import hash.StringHasher;

import java.lang.reflect.Type;

/**
 * 导出的值是个装箱值。
 * 
 * 注意：这里要导出 Long[] 而不是 long[]。
 * */
public final class LongArrayWriter
extends ArrayWriterBase {
    /**
     * Shared instance: the class has no instance fields, so one writer can serve every array.
     */
    public static final LongArrayWriter INSTANCE = new LongArrayWriter();
    /**
     * The type name is precomputed once, as fastjson2 JSONB bytes and as a 64-bit hash, and both
     * are handed to h1 together instead of being rebuilt on each call.
     */
    public static final byte[] typeNameBytes = com.alibaba.fastjson2.JSONB.toBytes("[Long");
    public static final long typeNameHash = StringHasher.hash64("[Long");

    public LongArrayWriter() {
    }

    @Override
    public void writeArray(a0_2 writer, Object object, Object fieldName, Type type, long l) {
        // For a null array, the outcome depends on u with the mask 0x400040L: an empty N/g pair is
        // written when u reports true, otherwise G0 alone.
        if (object == null) {
            if (writer.u(0x400040L)) {
                writer.N();
                writer.g();
            } else {
                writer.G0();
            }
            return;
        }
        Long[] values = (Long[]) object;
        boolean writeAsString = (0x100L & l) != 0L;
        writer.N();
        for (int i = 0; i < values.length; ++i) {
            if (i != 0) {
                writer.d0();
            }
            Long value = values[i];
            if (value == null) {
                writer.G0();
                continue;
            }
            // Unboxing happens only after the null check, because unboxing a null Long throws
            // NullPointerException.
            long longValue = value;
            if (writeAsString) {
                writer.Q0(longValue);
                continue;
            }
            writer.x0(longValue);
        }
        writer.g();
    }

    @Override
    public void writeArrayWithType(a0_2 writer, Object object, Object fieldName, Type type, long l) {
        if (object == null) {
            writer.G0();
            return;
        }
        // h1 is called only when E accepts this object and type; the length and elements that
        // follow are written either way.
        if (writer.E(object, type)) {
            writer.h1(typeNameHash, typeNameBytes);
        }
        Long[] values = (Long[]) object;
        boolean writeAsString = (0x100L & l) != 0L;
        writer.O(values.length);
        for (int i = 0; i < values.length; ++i) {
            Long value = values[i];
            if (value == null) {
                writer.G0();
                continue;
            }
            long longValue = value;
            if (writeAsString) {
                writer.Q0(longValue);
                continue;
            }
            writer.x0(longValue);
        }
    }
}
