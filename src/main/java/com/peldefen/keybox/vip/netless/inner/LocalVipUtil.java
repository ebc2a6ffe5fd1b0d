/*
 * Turns a raw VIP code string into the VIP it grants, after checking the rule for its kind. Gift
 * codes carry a start time and must be used within three days of it. Purchased codes carry a
 * device binding that must match the given device code. Both families map onto the same three
 * results: forever, phone-life, or a time VIP lasting a number of days. Failures surface as
 * VipTimeOutException or VipNotMatchException, which LocalVipPref lets propagate before it stores
 * anything.
 */
package com.peldefen.keybox.vip.netless.inner;

import com.peldefen.keybox.vip.ForeverVip;
import com.peldefen.keybox.vip.PhoneLifeVip;
import com.peldefen.keybox.vip.TimeVip;
import com.peldefen.keybox.vip.VipInfo;
import com.peldefen.keybox.vip.exceptions.VipException;
import com.peldefen.keybox.vip.netless.codes.VipCode;
import com.peldefen.keybox.vip.netless.codes.VipCodeBuy5;
import com.peldefen.keybox.vip.netless.codes.VipCodeBuy6;
import com.peldefen.keybox.vip.netless.codes.VipCodeBuyLimited7;
import com.peldefen.keybox.vip.netless.codes.VipCodeGift1;
import com.peldefen.keybox.vip.netless.codes.VipCodeGift2;
import com.peldefen.keybox.vip.netless.codes.VipCodeGiftTime3;
import com.peldefen.keybox.vip.netless.exceptions.VipNotMatchException;
import com.peldefen.keybox.vip.netless.exceptions.VipTimeOutException;

import java.util.Date;

import me.jzn.core.exceptions.UnableToRunHereException;

public class LocalVipUtil
{


    // 赠送码需在3天内使用，购买码需与本设备匹配
    public static VipInfo decodeDaysVipCode(String deviceCode, String vipCode) throws VipException {
        // The decoded object's concrete type picks the branch. Gift 1 and buy 5 give forever, gift
        // 2 and buy 6 give phone-life, and gift 3 and buy-limited 7 give a timed VIP.
        VipCode vipCodeObj = VipCode.decode(vipCode);
        if(vipCodeObj instanceof VipCodeGift1)
        {
            Date giftStartTime = ((VipCodeGift1) vipCodeObj).getStartTime();
            long currMS = System.currentTimeMillis();
            // Three days is 259,200,000 ms, which fits in an int. The comparison is strict, so a
            // code started at time T is still accepted at exactly T + 259,200,000 ms and rejected
            // one millisecond later.
            boolean timeoutSec = giftStartTime.getTime()+3*24*60*60*1000 < currMS;
            if(timeoutSec)
            {
                throw new VipTimeOutException("VIP码已过期，请在3天内使用!");
            }
            else
            {
                return new ForeverVip();
            }
        }
        else if(vipCodeObj instanceof VipCodeGift2)
        {
            Date giftStartTime = ((VipCodeGift2) vipCodeObj).getStartTime();
            long currMS = System.currentTimeMillis();
            boolean timeoutSec = giftStartTime.getTime()+3*24*60*60*1000 < currMS;
            if(timeoutSec)
            {
                throw new VipTimeOutException("VIP码已过期，请在3天内使用!");
            }
            else
            {
                return new PhoneLifeVip();
            }
        }
        else if(vipCodeObj instanceof VipCodeGiftTime3)
        {
            VipCodeGiftTime3 codeGiftTime3 = (VipCodeGiftTime3) vipCodeObj;
            Date giftStartTime = codeGiftTime3.getStartTime();
            long currMS = System.currentTimeMillis();
            boolean timeoutSec = giftStartTime.getTime()+3*24*60*60*1000 < currMS;
            if(timeoutSec)
            {
                throw new VipTimeOutException("VIP码已过期，请在3天内使用!");
            }
            else
            {
                // Uses the same three-day window as the other gifts; the number of granted days
                // comes from the code itself.
                int days = codeGiftTime3.getDays();
                return new TimeVip(days);
            }
        }
        else if(vipCodeObj instanceof VipCodeBuy5)
        {
            // Purchased codes have no time window; only the device binding is checked.
            boolean match = ((VipCodeBuy5)vipCodeObj).matches(deviceCode);
            if(match)
            {
                return new ForeverVip();
            }
            else
            {
                throw new VipNotMatchException("VIPCode5非本设备所有:"+vipCode);
            }
        }
        else if(vipCodeObj instanceof VipCodeBuy6)
        {
            boolean match = ((VipCodeBuy6)vipCodeObj).matches(deviceCode);
            if(match)
            {
                return new PhoneLifeVip();
            }
            else
            {
                throw new VipNotMatchException("VIPCode6非本设备所有:"+vipCode);
            }

        }
        else if(vipCodeObj instanceof VipCodeBuyLimited7)
        {
            boolean match = ((VipCodeBuyLimited7)vipCodeObj).matches(deviceCode);
            if(match)
            {
                int days = ((VipCodeBuyLimited7) vipCodeObj).getDays();
                return new TimeVip(days);
            }
            else
            {
                throw new VipNotMatchException("VIPCode6非本设备所有:"+vipCode);
            }
        }
        else
        {
            // Reached only when the decoded type is none of the six handled above.
            throw new UnableToRunHereException("如果不支持的code，在解析的时候已经抛出异常了");
        }
    }


}
