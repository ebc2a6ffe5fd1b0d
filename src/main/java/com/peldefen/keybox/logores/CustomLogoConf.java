package com.peldefen.keybox.logores;

import java.util.List;

/**
 * 用户可以自定义 logo 图片后, 通过提供 CustomLogoConf 来告知程序自定义的 logo
 */
public interface CustomLogoConf {

    /**
     * 返回自定义的 logo 列表
     * @return 自定义 logo 列表
     */
    List<LogoInfo> loadAllCustomLogos();

}
