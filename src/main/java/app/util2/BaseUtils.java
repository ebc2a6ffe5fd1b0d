package app.util2;

/** Base of the static helper holders (sequences.SequencesKt); holds no state. */
public abstract class BaseUtils {
}
