package app.util3;

import me.jzn.core.utils.StrUtil;
import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shared logger and a charset that always equals StrUtil.CS_UTF8.
 */
public abstract class CryptoConfig {
    public static final Logger log = LoggerFactory.getLogger(CryptoConfig.class);
    public static final Charset charset = StrUtil.CS_UTF8;
}
