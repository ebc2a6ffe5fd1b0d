/*
 * Describes a time-limited VIP, either as an expiry date or as a number of days; each constructor
 * sets only one of them, so the other stays null or 0.
 */
package com.peldefen.keybox.vip;

import java.util.Date;

/**
 * 限时vip
 * */
public class TimeVip extends VipInfo {

    private Date vipExpiredTime;
    /** 天数 */
    private int days;

    public TimeVip(Date vipExpiredTime) {
        this.vipExpiredTime = vipExpiredTime;
    }

    public TimeVip(int days) {
        this.days = days;
    }

    public Date getVIPExpiredTime() {
        return vipExpiredTime;
    }

    public int getDays() {
        return days;
    }
}
