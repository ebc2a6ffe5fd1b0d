/*
 * Base session type with an empty close; SessionManager holds instances of it and closes them.
 */
package me.jzn.framework.func.session;

import java.io.Closeable;
import java.io.IOException;

/**
 * 会话的概念
 * 空类，子类需要进行自定义实现，需要继承该类，因为SessionManager类进行了特殊的类型检查
 */
public class Session implements Closeable {
    @Override
    public void close() throws IOException {

    }
}
