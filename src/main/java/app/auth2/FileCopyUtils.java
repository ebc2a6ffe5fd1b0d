/*
 * Provides thin static wrappers. One registers a broadcast receiver with the exported flag. The
 * others forward stream copies, file copies and byte writes to java.nio.file.Files, passing the
 * caller's options through and letting IOException propagate.
 */
package app.auth2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;

public abstract class FileCopyUtils {
    // 以导出方式注册广播接收器
    public static void registerReceiverCompat(Context context, final BroadcastReceiver receiver,
                                              final IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }

    public static void copyStream(final InputStream inputStream, final Path target, final CopyOption[] options) throws IOException {
        // Files.copy reads the stream to its end. Unless REPLACE_EXISTING is among the options, it
        // fails with FileAlreadyExistsException when the target exists.
        Files.copy(inputStream, target, options);
    }

    public static void copyFile(final Path source, final Path target, final CopyOption[] options) throws IOException {
        Files.copy(source, target, options);
    }

    public static void writeBytes(final Path file, final byte[] byteArray, final OpenOption[] opts) throws IOException {
        Files.write(file, byteArray, opts);
    }
}
