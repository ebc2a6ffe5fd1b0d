package init;

import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.framework.utils.RxUtil;

/**
 * Start-up step run by App once the error handler is set.
 */
public final class DataInitializer {
    private DataInitializer() {
    }

    /**
     * Loads RxUtil, whose static block installs the global RxJava error handler; errors that
     * reach no subscriber then go to ErrorUtil from the start, not only after RxUtil's first use.
     */
    public static void init() {
        try {
            Class.forName(RxUtil.class.getName(), true, RxUtil.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ShouldNotRunHereException(e);
        }
    }
}
