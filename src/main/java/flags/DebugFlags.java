package flags;

/**
 * Switches read once when the class is loaded.
 */
public final class DebugFlags {
    /** Whether the NYBus event bus is on the class path; without it nothing registers on the bus. */
    public static final boolean nyBusEnabled = isPresent("com.mindorks.nybus.NYBus");

    private static boolean isPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
