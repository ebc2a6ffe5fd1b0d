/*
 * Abstract base whose single untyped state field is cast to a different type by each helper: a
 * PreferenceStore for writing a string or opening an editor, an ArrayDeque for queuing tasks, and
 * a LoaderSource when building a loader. A caller must therefore give the state that matches the
 * helper it calls, or the cast throws ClassCastException. Subclasses supply parsing, transforming
 * and validating of protobuf messages.
 */
package app.auth;

import android.content.SharedPreferences;

import me.jzn.core.beans.Acc;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.MessageLite;

import me.jzn.core.utils.ByteUtil;
import me.jzn.core.utils.HashUtil;
import me.jzn.core.utils.StrUtil;

import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Map;

import loading.Loader;
import loading.LoaderFactory;
import loading.LoaderRegistry;
import loading.LoaderSource;
import loading.TypedLoader;

import prefs.PreferenceStore;

import tasks.QueuedTask;

public abstract class KeyManagerBase implements LoaderFactory {
	public Object state;

	public KeyManagerBase(Object state) {
		this.state = state;
	}

	public Map emptyMap() {
		return Collections.emptyMap();
	}

	public void writeString(String value) {
		PreferenceStore store = (PreferenceStore) state;
		store.write(value);
	}

	/**
	 * The account value is UTF-8 encoded, hashed with CRC32 and hex-encoded, so the result is
	 * "keybox_mk_" or "keybox_plain_" followed by that hex text, and one account gives the same
	 * name every time.
	 */
	public static String buildKeyboxPrefsName(Acc account, boolean masterKey) {
		String encodedName = ByteUtil.toHex(HashUtil.hash(HashUtil.HashType.CRC32, StrUtil.bytesUtf8(account.value)));
		StringBuilder build = new StringBuilder();
		String prefix;
		if (masterKey) {
			prefix = "keybox_mk_";
		} else {
			prefix = "keybox_plain_";
		}
		return android.support.v4.media.StringConcat.appendToString(build, prefix, encodedName);
	}

	@Override
	public Loader createKeyManager(LoaderRegistry registry) {
		return new TypedLoader(2, (LoaderSource) state);
	}

	public abstract MessageLite transformMessage(MessageLite message);

	public abstract MessageLite parseMessage(ByteString bytes)
	throws InvalidProtocolBufferException;

	public abstract void validateMessage(MessageLite message)
	throws GeneralSecurityException;

	public SharedPreferences.Editor openPrefsEditor() {
		PreferenceStore store = (PreferenceStore) this.state;
		return store.preferences.edit();
	}

	public void enqueueTask(QueuedTask task) {
		ArrayDeque queue = (ArrayDeque) this.state;
		// The queue is capped at 20 items; a task offered to a full queue is dropped without
		// notice.
		if (queue.size() < 20) {
			queue.offer(task);
		}
	}

	/**
	 * With this constructor state stays null until it is assigned directly.
	 */
	public KeyManagerBase() {}
}
