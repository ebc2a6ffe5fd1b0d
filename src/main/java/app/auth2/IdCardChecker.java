package app.auth2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Constants of the resident ID card check (KAccountEdit.validateIdCard): the weights of the first
 * 17 digits, and the check character indexed by the weighted sum mod 11.
 */
public abstract class IdCardChecker {
    public static final Logger LOG = LoggerFactory.getLogger(IdCardChecker.class);

    public static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    public static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
}
