package com.peldefen.keybox.vip;

/**
 * 永久vip
 * */
public class ForeverVip extends VipInfo {


}
