/*
 * Decodes a three-byte VIP code payload into a start date and a duration in days. The first two
 * bytes count days after VipBase.epochMillis, and the third packs a unit and a count that are
 * converted to days.
 */
package vip.code;

import com.alibaba.fastjson2.ThrowHelper;

import java.math.BigInteger;
import java.util.Date;

import app.db.convert.AppUtils;
import me.jzn.core.utils.CommUtil;

public final class DurationVipCode extends VipBase {
    //开始日期
    public final Date startDate;

    public final int days;


    public DurationVipCode(byte[] data0) {
        final byte[] data = AppUtils.decodeVipCode(2, data0);
        if (data.length != 3) {
            ThrowHelper.throwIllegalState("data长度必须得是2才能构成一个time");
            throw null;
        }
        final int maxDays = 0xffff;
        byte[] daysB = new byte[2];
        System.arraycopy(data, 0, daysB, 0, 2);
        // BigInteger reads the two bytes big-endian and the mask drops the sign, so 0xFF 0xFF
        // gives 65535, not -1.
        int days = new BigInteger(daysB).shortValue() & maxDays;
        // The long literal keeps the millisecond product from overflowing int.
        this.startDate = new Date(days * 86400_000l + VipBase.epochMillis);
        // upper two bits: unit (D, W, M, Y); lower six bits: count
        byte dayB = data[2];
        System.err.println("decode days byt:"+dayB);
        // The mask drops sign-extended bits and keeps bits 6 and 7; for example 0b01000011 gives
        // unit 1 and count 3, which becomes 21 days.
        int unit = (dayB >> 6) & 0b11;
        int num = dayB & 0b111111;
        if (unit == 0) {
            if (num >= 7) {
                ThrowHelper.throwIllegalArgument("时长为D，不能超过7天,解析为:" + num);
                throw null;
            }
        } else if (unit == 1) {
            if (num >= 4) {
                ThrowHelper.throwIllegalArgument("时长为W，不能超过4周,解析为:" + num);
                throw null;
            }
            num *= 7;
        } else if (unit == 2) {
            if (num >= 12) {
                ThrowHelper.throwIllegalArgument("时长为M，不能超过12个月,解析为:" + num);
                throw null;
            }
            num *= 30;
        } else {
            // The year count is bounded only by its six bits, up to 63 × 365 days.
            num *= 365;
        }
        this.days = num;
    }

    @Override
    public final String toString() {
        return "vipcode3, start:" + CommUtil.fmtDate(startDate) + " days:" + days;
    }
}
