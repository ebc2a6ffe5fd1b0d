package app.task;

import me.jzn.core.utils.StrUtil;
import common.DateFormats;
import com.peldefen.keybox.lib.ac.PayType;

import java.math.BigDecimal;

public final class EntryRow {
    public final PayType kind;
    public final String summary;
    public final String label;
    public final Integer count;
    public final String detail;
    public final String source;
    public final String owner;

    /**
     * Reads columns 0 to 7, so a shorter row fails. Column 0 must match a PayType constant name
     * exactly, or valueOf throws.
     */
    public EntryRow(String[] row) {
        this.kind = PayType.valueOf(StrUtil.trim(row[0]));
        this.summary = StrUtil.trim(row[1]);
        this.label = StrUtil.trim(row[2]);
        String countText = StrUtil.trim(row[3]);
        // Null when column 3 decodes to null. Otherwise the number is scaled by
        // DateFormats.MONEY_DIVISOR, and intValue then drops any fraction and keeps only the low 32 bits.
        this.count = countText == null ? null : new BigDecimal(countText).multiply(DateFormats.MONEY_DIVISOR).intValue();
        // column 4 is skipped
        this.detail = StrUtil.trim(row[5]);
        this.source = StrUtil.trim(row[6]);
        this.owner = StrUtil.trim(row[7]);
    }

}
