/*
 * Stores and reads this device's VIP state in a Pref, keeping a single expiry value in seconds
 * whose sentinels pick the kind of VIP. The -1 default means no VIP, Long.MIN_VALUE means a
 * phone-life VIP, Long.MAX_VALUE means a forever VIP, and any other value is an epoch-second
 * expiry for a time VIP. addVIPCode decodes a code through LocalVipUtil, using the device code
 * from VipDeviceUtil, then writes the new expiry and clears the in-memory cache. The next
 * getVIPInfo then rebuilds its result from the preference. Setting a reward input also switches
 * the state to phone-life.
 */
package com.peldefen.keybox.vip.netless.inner;

import java.util.Optional;
import com.peldefen.keybox.vip.ForeverVip;
import com.peldefen.keybox.vip.PhoneLifeVip;
import com.peldefen.keybox.vip.TimeVip;
import com.peldefen.keybox.vip.VipInfo;
import com.peldefen.keybox.vip.exceptions.VipException;
import com.peldefen.keybox.vip.netless.exceptions.VipExistException;
import com.peldefen.keybox.vip.netless.util.VipDeviceUtil;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import me.jzn.alib.pref.Pref;

public class LocalVipPref
{
    /**
     * Holds the time-limited codes already redeemed, so addVIPCode can reject a repeat; redeeming
     * a forever or phone-life code removes it.
     */
    public static final String KEY_VIP_CODE_HIST = "VIP_CODE_HIST";// set of vip code each active
    public static final String KEY_VIP_EXPIRED_TIME_SEC = "VIP_EXPIRED_TIME_SEC";// long
    public static final String KEY_VIP_REWARD_INPUT = "REWARD_INPUT";// str
    private Pref mVipPref;


    public LocalVipPref(Pref pref) {
        this.mVipPref = pref;
    }


    /**
     * Any stored reward input counts, whatever its content; it is read independently of the expiry
     * value.
     */
    public boolean isRewardVip() {
        String rewardInput = mVipPref.get(KEY_VIP_REWARD_INPUT);
        return rewardInput!=null;
    }

    public void setRewardInput(String input) {
        mVipPref.set(KEY_VIP_REWARD_INPUT, input);
        // Long.MIN_VALUE is the sentinel that getVIPInfo turns into a PhoneLifeVip, and it
        // replaces any earlier time or forever expiry.
        mVipPref.set(KEY_VIP_EXPIRED_TIME_SEC, Long.MIN_VALUE);
    }


    /**
     * Null means not loaded yet, and addVIPCode resets it to null. Only a present value is served
     * from here, so an empty value makes the next call read the preference again.
     */
    private Optional<VipInfo> VIP_INFO_CACHED;
    public VipInfo getVIPInfo() {
        VipInfo vipInfo = null;
        if(VIP_INFO_CACHED!=null && VIP_INFO_CACHED.isPresent())
        {
            vipInfo = VIP_INFO_CACHED.get();
        }
        else
        {
            final long expiredTimeSec = mVipPref.getLong(KEY_VIP_EXPIRED_TIME_SEC, -1);
            if(expiredTimeSec==-1)
            {
                VIP_INFO_CACHED = Optional.empty();
            }
            else if(expiredTimeSec==Long.MIN_VALUE)
            {
                vipInfo = new PhoneLifeVip();
                VIP_INFO_CACHED = Optional.of(vipInfo);
            }
            else if(expiredTimeSec==Long.MAX_VALUE)
            {
                vipInfo = new ForeverVip();
                VIP_INFO_CACHED = Optional.of(vipInfo);
            }
            else
            {// time vip
                // Converts seconds to milliseconds for the comparison with the clock; for example,
                // 1,700,000,000 s becomes 1,700,000,000,000 ms.
                final long expiredTimeMs = expiredTimeSec*1000;
                final long currMS = System.currentTimeMillis();
                if (expiredTimeMs < currMS)
                {
                    // Dropping the lapsed key makes later reads fall back to the -1 default, so
                    // they report no VIP without the clock check.
                    mVipPref.remove(KEY_VIP_EXPIRED_TIME_SEC);
                    VIP_INFO_CACHED = Optional.empty();
                }
                else
                {
                    // A time VIP is built fresh on each call and never cached, so its expiry is
                    // checked against the clock every time.
                    Date expiredTime = new Date(expiredTimeMs);
                    vipInfo = new TimeVip(expiredTime);
                }
            }
        }

        // Null means no VIP.
        return vipInfo;
    }

    public void addVIPCode(String vipCode) throws VipException {
        String deviceCode = VipDeviceUtil.getDeviceCode();
        // Decoding throws for gift codes past their window and for codes bound to another device,
        // so nothing is written in those cases.
        VipInfo vipInfo = LocalVipUtil.decodeDaysVipCode(deviceCode, vipCode);
        if(vipInfo instanceof ForeverVip) {
            mVipPref.set(KEY_VIP_EXPIRED_TIME_SEC, Long.MAX_VALUE);
            // A permanent VIP supersedes any time codes, so their history is dropped.
            mVipPref.remove(KEY_VIP_CODE_HIST);
        }
        else if(vipInfo instanceof PhoneLifeVip) {
            mVipPref.set(KEY_VIP_EXPIRED_TIME_SEC, Long.MIN_VALUE);
            mVipPref.remove(KEY_VIP_CODE_HIST);
        }
        else if(vipInfo instanceof TimeVip) {
            Set<String> existCodes = mVipPref.getStringSet(KEY_VIP_CODE_HIST, new HashSet<String>());
            // Only time-limited codes are checked for reuse; a repeat throws before the expiry
            // changes.
            if(existCodes!=null && existCodes.contains(vipCode))
            {
                throw new VipExistException("vipcode已存在:"+vipCode);
            }

            int codeDays = ((TimeVip) vipInfo).getDays();
            long nowMS = System.currentTimeMillis();
            long nowLifeSec = mVipPref.getLong(KEY_VIP_EXPIRED_TIME_SEC, 0);
            long plusSec;
            // Extends from whichever is later, now or the current expiry. A missing key reads as
            // 0, which is in the past, so a first code starts from now.
            if(nowLifeSec*1000 < nowMS) {// 已过期或尚无vip，从当前时间开始计算
                plusSec = nowMS / 1000;
            }
            else {
                plusSec = nowLifeSec;
            }
            // 24L keeps the product in long arithmetic. For example, a 30-day code adds 30*86,400
            // = 2,592,000 seconds, so an expiry 10 days ahead ends up 40 days ahead.
            plusSec = plusSec + (codeDays*24L*60*60);
            mVipPref.set(KEY_VIP_EXPIRED_TIME_SEC, plusSec);

            existCodes.add(vipCode);
        }

        // Forces the next getVIPInfo to rebuild from the new expiry instead of returning the old
        // value.
        VIP_INFO_CACHED = null;// renew cache
    }


}
