package com.peldefen.keybox.vip;

/**
 * 手机终身vip
 * */
public class PhoneLifeVip extends VipInfo {
}
