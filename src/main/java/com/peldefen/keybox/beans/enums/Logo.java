package com.peldefen.keybox.beans.enums;

import androidx.annotation.Keep;

@Keep
public enum Logo {
    /**
     * Grouped as general services, banks (prefixed BK_), then other apps and phone makers.
     * Inserting a value mid-list shifts every later ordinal.
     */
    QQ,
    WEIXIN,
    TAOBAO,
    ALIPAY,
    JD,
    WEIBO,
    DOUBAN,
    BAIDU,
    GITHUB,
    GOOGLE,
    MICROSOFT,
    FB,
    YAHOO,
    TWITTER,
    INS,
    TG,

    //银行
    BK_ICBC,//中国工商银行
    BK_ABC,//中国农业银行
    BK_BOC,//中国银行
    BK_CCB,//中国建设银行
    BK_BCM,//交通银行
    BK_PSBC,//邮储银行
    BK_CMB,//招行
    BK_CEB,//光大
    BK_SPDB,//浦发
    BK_CMBC,//民生
    BK_CITIC,//中信
    BK_HB,//华夏
    BK_GDB,//广发
    BK_CIB,//兴业
    BK_HSBC,
    BK_CDB,//国家开发银行

    BIAN,//币安
    APPLE,//苹果
    STEAM,//steam
    SAMSUNG,//三星ID

    MEITUAN,//美团
    PINDUODUO,//拼多多
    XIECHENG,//携程
    QUNAR,//去哪儿
    ZHIHU,//知乎
    DINGDING,//钉钉
    NTES_NEWS,//网易新闻
    NTES_MUSIC,//网易云音乐
    NTES_MASTER,//网易大神
    HUOCHE,
    DOUYU,HUYA,DOUYIN,KUAISHOU,YOUKU,AIQIYI,
    HUAWEI,XIAOMI,VIVO,OPPO
}
