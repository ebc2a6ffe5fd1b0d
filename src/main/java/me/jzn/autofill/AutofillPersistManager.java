package me.jzn.autofill;

import java.io.Closeable;
import java.util.List;

import me.jzn.autofill.inner.beans.AutofillDatasetWrap;

/**
 * Autofill的任意形式的持久化管理
 */
public interface AutofillPersistManager extends Closeable {
    /**
     * 根据包名、URL获取
     * @param pkgId 包名
     * @param webDomain 主域，比如www.baidu.com，则主域为baidu.com
     * @param pageName 传过来的页面名称，也可能是null
     */
    List<AutofillDatasetWrap> getAndroidAutoFillData(String pkgId, String webDomain,
                                                String pageName, List<String> hints);

    /**
     * 根据主域、URL获取。
     * @param webDomain 主域，比如www.baidu.com，则主域为baidu.com
     * @param extra 比如ios下safari传过来的URL，没有别的端口也刚好。
     * @param pageName 传过来的页面名称，也可能是null
     */
    List<AutofillDatasetWrap> getWebAutoFillData(String webDomain, String extra,
                                                 String pageName, List<String> hints);

    /**
     * 保存持久化自动填充数据。。可用于导入。
     */
    void saveAutoFillData(List<AutofillDatasetWrap> datasetWrapList);
}
