/*
 * Narrows RxJava's Action so that its run declares a fixed set of checked exceptions. An
 * implementation can then be passed wherever an Action is accepted while throwing only those
 * exceptions. It may also declare fewer, as LoadingPoster, which declares none.
 */
package app.functional;

import java.io.IOException;

import app.exception.DeviceUserExistsException;
import app.exception.DuplicateUserException;
import app.exception.IoFailureException;
import app.csv.CsvFormatException;
import app.failure.ActionFailedException;
import app.storage.DbException;
import com.peldefen.keybox.exceptions.NoDataException;
import app.exception.StorageException;

public interface ThrowingRunnable extends io.reactivex.functions.Action {
    void run() throws IOException, DbException, NoDataException, StorageException, CsvFormatException, IoFailureException, DuplicateUserException, DeviceUserExistsException, ActionFailedException;
}
