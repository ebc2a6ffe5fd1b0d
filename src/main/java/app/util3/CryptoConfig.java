package app.util3;

import java.nio.charset.Charset;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.charset.Charsets;

/**
 * Shared logger and a charset that always equals Charsets.DEFAULT.
 */
public abstract class CryptoConfig {
    public static final Logger log = LoggerFactory.getLogger(CryptoConfig.class);
    public static final Charset charset = Charsets.DEFAULT;
}
