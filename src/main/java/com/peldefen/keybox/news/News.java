package com.peldefen.keybox.news;

import java.util.Date;

/**
 * Desc: 新闻消息
 */

public class News {
    /** 消息所在的平台 */
    public String platform;
    /** 时间 */
    public Date time;
    /** 事件 */
    public String incidence;
    /** 来源并访问地址 */
    public String msgSource;
    /**
     * Address for msgSource; respUrl pairs with resp the same way.
     */
    public String msgUrl;
    /** 官方回应并访问地址 */
    public String resp;
    public String respUrl;
}
