/*
 * Keeps its own copy of a byte array and compares, hashes and prints instances by content, so two
 * instances with equal bytes are equal keys.
 */
package app.bytes;

import app.log.ErrorReporter;
import util.CommonUtils;

import java.util.Arrays;

/**
 * 需要传入一个字节数组的数据结构
 */
public final class Bytes {

    public final byte[] bytes;

    /**
     * Copies the first length bytes of org. A length above org.length makes arraycopy throw.
     */
    public Bytes(byte[] org,int length){
        bytes=new byte[length];
        System.arraycopy(org,0,bytes,0,length);
    }

    /**
     * On null it reports the error and returns null instead of throwing.
     */
    public static Bytes wrap(byte[] org){
        if(org==null){
            ErrorReporter.report("data must be non-null");
            return null;
        }
        return new Bytes(org,org.length);
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Bytes)) {
            return false;
        }
        Bytes other=(Bytes)o;
        return Arrays.equals(other.bytes,this.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public final String toString(){
        return "Bytes("+CommonUtils.bytesToHex(bytes)+')';
    }
}
