package com.peldefen.keybox.mock;

import android.net.Uri;
import android.widget.EditText;

import java.util.Map;

/**
 * 模拟数据集合在此
 */
public interface MockManager {

    /**
     * 输入框自动填充 用户名
     * @param et 用户输入框
     */
    void autoFillName(EditText et);

    /**
     * 输入框自动填充 密码
     * @param et 用户输入框
     */
    void autoFillPass(EditText et);

    /**
     * 生成一个Chrome CSV 文件
     * @return Uri
     */
    Uri genMockChromeCsvUri();

    /**
     * 生成一个 CSV 文件
     * @return Uri
     */
    Uri genMockCsvUri();

    //自定义几个临时密码用于调试
    void addAccToDebugPref(String accValue,String passwd);

    /**
     * 生成一个数据管理器
     * @return 数据生成器
     */
    GenDataManager createGenDataManager();

    /**
     * 模拟 微信h5 支付界面链接
     * @return url
     */
    String mockWxPayH5Uri();

    /**
     * 模拟 微信App 支付参数
     * @return map
     */
    Map<String,String> mockWxPayApp();

}
