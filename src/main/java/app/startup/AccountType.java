/*
 * Lists the two account kinds, b2b and b2c, as enum constants.
 */
package app.startup;

public enum AccountType {
    b2b,
    b2c;

    AccountType() {
    }
}
