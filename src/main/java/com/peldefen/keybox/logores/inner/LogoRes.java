/*
 * Maps each Logo value to a display-name string resource and an icon drawable resource, one enum
 * constant per logo. Conversion in both directions goes by constant name: valueOf(Logo) looks up
 * the constant with the logo's name and toLogo does the reverse, so the two enums must share
 * constant names. Each constant fixes its two resource ids at construction and exposes them
 * through getters.
 */
package com.peldefen.keybox.logores.inner;

import androidx.annotation.DrawableRes;
import androidx.annotation.Keep;
import androidx.annotation.StringRes;

import com.peldefen.keybox.R;
import com.peldefen.keybox.beans.enums.Logo;

@Keep
public enum LogoRes {

    /**
     * 社交
     **/
    QQ(R.string.qq, R.drawable.ic_3_qq),
    WEIXIN(R.string.weixin, R.drawable.ic_3_weixin),

    /**
     * 购物
     **/
    TAOBAO(R.string.taobao, R.drawable.ic_3_taobao),
    ALIPAY(R.string.alipay, R.drawable.ic_3_alipay),
    JD(R.string.jd, R.drawable.ic_3_jd),

    //社交媒体
    WEIBO(R.string.weibo, R.drawable.ic_3_weibo),
    DOUBAN(R.string.douban, R.drawable.ic_3_douban),

    //工具
    BAIDU(R.string.baidu, R.drawable.ic_3_baidu),
    GITHUB(R.string.github, R.drawable.ic_3_github),

    //国外
    GOOGLE(R.string.google, R.drawable.ic_3_google),
    MICROSOFT(R.string.microsoft, R.drawable.ic_3_microsoft),
    FB(R.string.fb, R.drawable.ic_3_fb),
    YAHOO(R.string.yahoo, R.drawable.ic_3_yahoo),
    TWITTER(R.string.twitter, R.drawable.ic_3_twitter),
    INS(R.string.ins, R.drawable.ic_3_ins),
    TG(R.string.tg, R.drawable.ic_3_tg),

    /**
     * 银行国内
     **/
    BK_ICBC(R.string.bk_icbc, R.drawable.ic_3_bk_icbc),//工商银行
    BK_ABC(R.string.bk_abc, R.drawable.ic_3_bk_abc),//农业银行
    BK_BOC(R.string.bk_boc, R.drawable.ic_3_bk_boc),//中国银行
    BK_CCB(R.string.bk_ccb, R.drawable.ic_3_bk_ccb),//建设银行
    BK_BCM(R.string.bk_bcm, R.drawable.ic_3_bk_bcm),//交通银行
    BK_PSBC(R.string.bk_psbc, R.drawable.ic_3_bk_psbc),//邮储银行
    BK_CMB(R.string.bk_cmb, R.drawable.ic_3_bk_cmb),//招商银行
    BK_CEB(R.string.bk_ceb, R.drawable.ic_3_bk_ceb),//光大银行
    BK_SPDB(R.string.bk_spdb, R.drawable.ic_3_bk_spdb),//浦发银行
    BK_CMBC(R.string.bk_cmbc, R.drawable.ic_3_bk_cmbc),//民生银行
    BK_CITIC(R.string.bk_citic, R.drawable.ic_3_bk_citic),//中信银行
    BK_HB(R.string.bk_hb, R.drawable.ic_3_bk_hb),//华夏银行
    BK_GDB(R.string.bk_gdb, R.drawable.ic_3_bk_gdb),//广发银行
    BK_CIB(R.string.bk_cib, R.drawable.ic_3_bk_cib),//兴业银行
    BK_HSBC(R.string.bk_hsbc, R.drawable.ic_3_bk_hsbc),//汇丰银行
    BK_CDB(R.string.bk_cdb, R.drawable.ic_3_bk_cdb),//国家开发银行

    /**
     * The constants below carry no group comment; declaration order sets each ordinal, so
     * inserting a constant shifts the ordinals of those after it.
     */
    BIAN(R.string.bian, R.drawable.ic_3_bian),
    APPLE(R.string.apple, R.drawable.ic_3_apple),
    STEAM(R.string.steam, R.drawable.ic_3_steam),
    SAMSUNG(R.string.samsung, R.drawable.ic_3_samsung),
    MEITUAN(R.string.meituan, R.drawable.ic_3_meituan),
    PINDUODUO(R.string.pingduoduo, R.drawable.ic_3_pinduoduo),
    XIECHENG(R.string.xiecheng, R.drawable.ic_3_xiecheng),

    QUNAR(R.string.qunar, R.drawable.ic_3_qunar),
    ZHIHU(R.string.zhihu, R.drawable.ic_3_zhihu),
    DINGDING(R.string.dingding, R.drawable.ic_3_dingding),
    NTES_NEWS(R.string.ntes_news, R.drawable.ic_3_ntes_news),
    NTES_MUSIC(R.string.ntes_music, R.drawable.ic_3_ntes_music),
    NTES_MASTER(R.string.ntes_master, R.drawable.ic_3_ntes_master),
    HUOCHE(R.string.huoche, R.drawable.ic_3_huoche),
    DOUYU(R.string.douyu, R.drawable.ic_3_douyu),
    HUYA(R.string.huya, R.drawable.ic_3_huya),

    DOUYIN(R.string.douyin, R.drawable.ic_3_douyin),
    KUAISHOU(R.string.kuaishou, R.drawable.ic_3_kuaishou),
    YOUKU(R.string.youku, R.drawable.ic_3_youku),
    AIQIYI(R.string.aiqiyi, R.drawable.ic_3_aiqiyi),

    HUAWEI(R.string.huawei, R.drawable.ic_3_huawei),
    XIAOMI(R.string.xiaomi, R.drawable.ic_3_xiaomi),
    VIVO(R.string.vivo, R.drawable.ic_3_vivo),
    OPPO(R.string.oppo, R.drawable.ic_3_oppo);

    /**
     * Drawable id of the icon; the constructor sets it once and nothing in this enum changes it
     * afterwards.
     */
    @DrawableRes
    private int logoIconRes;

    @StringRes
    private int logoNameRes;

    /**
     * Returns null for a null logo; otherwise Enum.valueOf throws IllegalArgumentException when no
     * LogoRes constant has the same name, while a logo named QQ maps to LogoRes.QQ.
     */
    public static LogoRes valueOf(Logo logo) {
        if (logo == null)
            return null;

        return LogoRes.valueOf(logo.name());
    }

    /**
     * Arguments come name first and icon second, the reverse of the field declarations above.
     */
    LogoRes(@StringRes int logoNameRes, @DrawableRes int logoIconRes) {
        this.logoNameRes = logoNameRes;
        this.logoIconRes = logoIconRes;
    }

    @DrawableRes
    public int getLogoIconRes() {
        return logoIconRes;
    }

    @StringRes
    public int getLogoNameRes() {
        return logoNameRes;
    }

    /**
     * Throws IllegalArgumentException when Logo has no constant of this name, so this call
     * succeeds only for LogoRes constants that have a Logo counterpart.
     */
    public Logo toLogo() {
        return Logo.valueOf(name());
    }
}
