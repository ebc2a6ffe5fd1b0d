/*
 * Salted VIP code that reports kind 6 instead of 5.
 */
package vip.code;

public final class ExtendedVipCode extends SaltedVipCode {
    @Override
    public final int getKind() {
        return 6;
    }

    public ExtendedVipCode(byte[] data0) {
        super(data0);
    }
}
