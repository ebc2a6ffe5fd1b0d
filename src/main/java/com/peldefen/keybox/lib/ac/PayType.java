package com.peldefen.keybox.lib.ac;

public enum PayType {
	WX, //微信支付
	ALI,//支付宝
	IAP,//google官方支付
	MM, //跨国支付
}
