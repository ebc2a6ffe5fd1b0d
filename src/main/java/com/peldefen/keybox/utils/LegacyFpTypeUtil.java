/*
 * Maps each FpType to a localized finger or eye name, using a resource table indexed by the enum's
 * ordinal.
 */
package com.peldefen.keybox.utils;

import com.peldefen.keybox.beans.enums.FpType;
import com.peldefen.keybox.kblib.R;

import me.jzn.alib.utils.ResUtil;

public class LegacyFpTypeUtil {

    // 按FpType的ordinal顺序排列
    private static final int[] fpNameArr = new int[] {
            R.string.fp_eye_l,
            R.string.fp_eye_r,
            R.string.fp_thumb_l,
            R.string.fp_index_l,
            R.string.fp_middle_l,
            R.string.fp_ring_l,
            R.string.fp_little_l,
            R.string.fp_thumb_r,
            R.string.fp_index_r,
            R.string.fp_middle_r,
            R.string.fp_ring_r,
            R.string.fp_little_r,
    };

    // 之前的写法来获取string
    private static final int getFpName(FpType fpType) {
        // The table has twelve entries matched by position, so an FpType constant with ordinal 12
        // or more, or any reordering of the enum, would overrun the table or map to the wrong
        // name.
        return fpNameArr[fpType.ordinal()];
    }

    // 现在的写法来获取string
    public static final String getFpNameStr(FpType tp) {
            // A null type yields null without a lookup. Otherwise the resource id is resolved to
            // text through ResUtil.getString.
            return tp == null ? null : ResUtil.getString(fpNameArr[tp.ordinal()]);
    }

}
