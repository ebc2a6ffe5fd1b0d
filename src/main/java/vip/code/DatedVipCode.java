/*
 * Base for VIP codes with a public, settable start date, which toString formats through
 * CommUtil.fmtDate.
 */
package vip.code;

import java.util.Date;

import me.jzn.core.utils.CommUtil;

public abstract class DatedVipCode extends VipBase {

    //开始日期
    public Date startDate;

    @Override
    public final String toString() {
        return "vipcode2, start:" + CommUtil.fmtDate(startDate);
    }
}
