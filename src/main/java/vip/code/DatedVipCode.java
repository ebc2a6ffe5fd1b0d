package vip.code;

import java.util.Date;

import app.common.ClassUtils;

public abstract class DatedVipCode extends VipBase {

    //开始日期
    public Date startDate;

    @Override
    public final String toString() {
        return "vipcode2, start:" + ClassUtils.formatDate(startDate, "yyyy-MM-dd HH:mm:ss");
    }
}
