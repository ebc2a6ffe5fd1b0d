/*
 * Supplies the autofill session's PersistManager by creating an AutofillRepository lazily on the
 * first request. A flag limits creation to one attempt per open session. close releases the
 * repository and clears the flag, so a later call tries again.
 */
package me.jzn.autofill;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;

import app.util.AppUtils;

import app.log.PersistManager;

import autofill.AutofillRepository;

import java.io.IOException;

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
public class AutofillSessionImpl extends AutofillSession {
    private AutofillRepository mPersistManager;
    private boolean isAutofillPersistManagerInited = false;

    @Override
    public void close() throws IOException {
        if (mPersistManager != null) {
            mPersistManager.close();
            mPersistManager = null;
        }

        isAutofillPersistManagerInited = false;
        super.close();
    }

    @Override
    public PersistManager getPersistManager() {
        // 只尝试初始化一次，失败后返回null
        if ((mPersistManager == null) && !isAutofillPersistManagerInited) {
            // Set before the attempt so a constructor that throws is not retried on every fill or
            // save request. After such a failure the method keeps returning null until close.
            isAutofillPersistManagerInited = true;
            try {
                mPersistManager = new AutofillRepository();
            } catch (Throwable t) {
                AppUtils.getAppLogger().warn("init persistManager error:{}", t.getMessage());
            }
        }

        return mPersistManager;
    }
}
