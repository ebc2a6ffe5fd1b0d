package app.log;

import java.io.Closeable;

/**
 * The store the autofill service reads fill data from and saves captured logins to (the autofill
 * account's database, see autofill.AutofillRepository). Closing it closes that database.
 */
public interface PersistManager extends Closeable {
}
