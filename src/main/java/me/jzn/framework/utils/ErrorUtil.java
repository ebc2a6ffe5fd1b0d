package me.jzn.framework.utils;

import java.util.concurrent.CancellationException;

import me.jzn.alib.ALib;
import me.jzn.core.exceptions.CodeException;
import me.jzn.core.exceptions.ShouldNotRunHereException;
import me.jzn.core.exceptions.WrapRuntimeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**处理各类错误*/
public class ErrorUtil {

	public static interface ErrorHandler {
		void processError(Throwable e);
	}

	//------------- 成员 --------------
	private static ErrorHandler sErrorHandler;

	public static class DefaultErrorHandler implements ErrorHandler {

		@Override public void processError(Throwable throwable) {
			if(throwable instanceof WrapRuntimeException) {
				// Recurses on the cause, so nested wraps are peeled until a non-wrapper exception
				// is reached.
				processError(throwable.getCause());
			} else if(throwable instanceof CodeException) {
				CodeException codeException = (CodeException)throwable;
				processCodeException(codeException.getCode(), throwable.getMessage(), throwable);
			} else if(throwable instanceof CancellationException) {
				// Debug builds rethrow to surface the cancellation, while other builds only log
				// it.
				if(ALib.isDebug()) {
					throw (CancellationException)throwable;
				} else {
					log.error("无法处理的异常", new ShouldNotRunHereException("可能是rxjava过早关闭导致"));
				}
			} else {// 其他异常
				log.error("无法处理的异常", throwable);
				// Runtime exceptions are rethrown unchanged, and checked ones are wrapped so they
				// can still propagate.
				if(throwable instanceof RuntimeException) {
					throw (RuntimeException)throwable;
				} else {
					throw new ShouldNotRunHereException(throwable);
				}
			}
		}

		private static final void processCodeException(int code, final String msg, Throwable throwable) {
			// -1: 未知错误码
			if(code == -1) {
				if(ALib.isShowLog()) {
					ToastUtil.showToastInMain("未知错误:" + msg);
				}
				log.error("未知错误", throwable);
				return;
			}

			// A null or empty message falls back to the code, e.g. code 404 with an empty message
			// toasts "错误,code:404".
			if(msg == null || msg.length() <= 0) {
				ToastUtil.showToastInMain("错误,code:" + code);
			} else {
				ToastUtil.showToastInMain(msg);
			}
		}
	}

	//=================================== 通用类 ======================================
	private static final Logger log = LoggerFactory.getLogger("===APP");

	public static final void setErrorHandler(ErrorHandler errorHandler) {
		sErrorHandler = errorHandler;
	}

	/**
	 * With no handler installed, the error is dropped silently.
	 */
	public static final void processError(Throwable throwable) {
		if(sErrorHandler != null) {
			sErrorHandler.processError(throwable);
		}
	}
}
