package common;

import java.math.BigDecimal;

/**
 * Number units of the VIP pages: prices and rewards are kept in cents (fen).
 */
public final class DateFormats {
    /** Cents per yuan: divide a cent amount by it to show yuan. */
    public static final BigDecimal MONEY_DIVISOR = new BigDecimal(100);

    /** Bytes per kilobyte, the step between file size units. */
    public static final BigDecimal SIZE_UNIT = new BigDecimal(1024);

    private DateFormats() {
    }
}
