/*
 * Declares the session type the autofill service holds, adding to Session one accessor for the
 * PersistManager that fill and save requests use.
 */
package me.jzn.autofill;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import me.jzn.framework.func.session.Session;

import app.log.PersistManager;

/**
 * Autofill的会话
 * <p>知识点:
 * <ol>
 *     <li>在Service的onCreate中创建<code>AutofillSession</code>对象</li>
 *     <li>在onDestroy中关闭<code>AutofillSession</code>对象，释放资源</li>
 * </ol>
 * </p>
 */
@Keep
@RequiresApi(api = 26)
public abstract class AutofillSession extends Session {
    public abstract PersistManager getPersistManager();

}
