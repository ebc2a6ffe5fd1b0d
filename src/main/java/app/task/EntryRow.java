package app.task;

import me.jzn.core.utils.StrUtil;
import app.common.DateFormats;
import app.entry.EntryKind;
import app.util2.AppUtils;

import java.math.BigDecimal;

public final class EntryRow {
    public final EntryKind kind;
    public final String summary;
    public final String label;
    public final Integer count;
    public final String detail;
    public final String source;
    public final String owner;

    /**
     * Reads columns 0 to 7, so a shorter row fails. Column 0 must match an EntryKind constant name
     * exactly, or valueOf throws.
     */
    public EntryRow(String[] row) {
        this.kind = EntryKind.valueOf(StrUtil.trim(row[0]));
        this.summary = AppUtils.getDecodedArg(row, 1);
        this.label = AppUtils.getDecodedArg(row, 2);
        String countText = StrUtil.trim(row[3]);
        // Null when column 3 decodes to null. Otherwise the number is scaled by
        // DateFormats.FACTOR, and intValue then drops any fraction and keeps only the low 32 bits.
        this.count = countText == null ? null : new BigDecimal(countText).multiply(DateFormats.FACTOR).intValue();
        // column 4 is skipped
        this.detail = AppUtils.getDecodedArg(row, 5);
        this.source = AppUtils.getDecodedArg(row, 6);
        this.owner = AppUtils.getDecodedArg(row, 7);
    }

}
