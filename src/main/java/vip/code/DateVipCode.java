/*
 * Concrete dated VIP code that adds nothing to its parent's start date.
 */
package vip.code;

public final class DateVipCode extends DatedVipCode {
}
