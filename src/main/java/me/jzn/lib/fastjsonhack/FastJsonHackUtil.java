/*
 * Changes fastjson's process-wide settings. One call stops default serialization from skipping
 * transient fields. Another registers a File codec in the global serializer and parser configs. A
 * File is written as its absolute path string, with backslashes turned into slashes on Windows,
 * and is read back by building a File from that string. Both changes affect only fastjson calls
 * made after them.
 */
package me.jzn.lib.fastjsonhack;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;

import me.jzn.core.Core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * fastjson的配置扩展：
 *
 * 1. 序列化时不跳过transient字段
 *
 * 2. 增加File类型的支持
 */
@Deprecated
public class FastJsonHackUtil {
    public static final Logger log = LoggerFactory.getLogger(FastJsonHackUtil.class);

    /**
     * 序列化时不跳过transient字段
     */
    public static final void ignoreTransient() {
        // Rewrites the global default feature mask with SkipTransientField cleared, so transient
        // fields are written by any serialization that uses the defaults.
        JSON.DEFAULT_GENERATE_FEATURE = SerializerFeature.config(JSON.DEFAULT_GENERATE_FEATURE,
                SerializerFeature.SkipTransientField, false);
    }

    /**
     * 为fastjson框架增加文件序列化和反序列化代码
     */
    public static final void addFileProcessor() {
        // The static serializer field doubles as a done flag, so calls after the first one
        // register nothing.
        if (fileJsonSerializer == null) {
            try {
                //序列化支持
                fileJsonSerializer = new FileJsonSerializer();
                SerializeConfig.getGlobalInstance().put(File.class, fileJsonSerializer);
                //反序列化支持
                fileJsonDeserializer = new FileJsonDeserializer();
                ParserConfig.getGlobalInstance().putDeserializer(File.class, fileJsonDeserializer);
            } catch (Throwable err) {
                // In debug builds a missing or broken fastjson fails loudly; otherwise the error
                // is only logged.
                if (Core.isDebug()) {
                    throw new IllegalStateException("fastjson尚未添加在classpath中", err);
                } else {
                    log.error("ERROR in FastJsonHackUtil.addFileProcessor:", err);
                }
            }
        }
    }

    private static FileJsonSerializer fileJsonSerializer;

    private static class FileJsonSerializer implements ObjectSerializer {
        @Override
        public void write(JSONSerializer serializer,
                          Object object,
                          Object fragName,
                          Type fieldType,
                          int features) throws IOException {
            // features are ignored, so the output is the same whatever flags are active.
            _write(serializer, object, fragName, fieldType);
        }

        public void _write(JSONSerializer serializer,
                           Object object,
                           Object fragName,
                           Type fieldType) throws IOException {
            SerializeWriter out = serializer.out;
            // Uses the absolute path, so a relative File such as new File("a.txt") is written with
            // the current directory in front.
            String path = ((File) object).getAbsolutePath();
            // Applies only with Windows-style separators: C:\data\x.txt becomes "C:/data/x.txt".
            if (File.separatorChar == '\\') {
                path = path.replace('\\', '/');
            }
            out.writeString(path);
        }
    }

    private static FileJsonDeserializer fileJsonDeserializer;

    private static class FileJsonDeserializer implements ObjectDeserializer {

        @Override
        public File deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
            // Reads the current value as a JSON string and wraps it in a File without checking
            // that the path exists.
            String path = parser.parseObject(String.class);
            return new File(path);
        }

        @Override
        public int getFastMatchToken() {
            // Tells the parser that the value starts as a string literal, which lets it take its
            // fast path for that token.
            return JSONToken.LITERAL_STRING;
        }

    }
}
