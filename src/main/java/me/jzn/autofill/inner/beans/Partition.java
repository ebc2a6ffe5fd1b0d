/*
 * Groups of autofill hints; each hint's partition is read from the hint XML by constant name.
 */
package me.jzn.autofill.inner.beans;

@Deprecated
public enum Partition {
    ALL,
    OTHER,
    @Deprecated EMAIL,
    ADDRESS,
    CREDIT_CARD,
}
