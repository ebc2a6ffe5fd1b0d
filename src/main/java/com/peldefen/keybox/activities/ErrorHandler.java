/*
 * Handles an error passed as an Object: an IllegalStateException is only logged, and only while
 * FormViewUtils.debug is set, while every other Throwable goes to ErrorReporter.report.
 */
package com.peldefen.keybox.activities;

import app.FormViewUtils;

import common.ErrorReporter;
import common.LogUtil;

import functions.ValueConsumer;

import org.slf4j.Logger;

public final class ErrorHandler implements ValueConsumer {
    @Override
    public final void accept(Object o) {
        Throwable e = (Throwable) o;
        if (e instanceof IllegalStateException) {
            Logger log = LogUtil.log;
            if (FormViewUtils.debug) {
                log.error("startActivity异常", e);
            }
        } else {
            ErrorReporter.report(e);
        }
    }
}
