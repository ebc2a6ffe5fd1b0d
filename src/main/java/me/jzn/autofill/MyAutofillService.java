/*
 * Answers the platform's autofill fill and save requests on API 26 and up. onCreate loads
 * AutofillSessionImpl by reflection into the session field, and onDestroy closes it. In a debug
 * build with a debugger attached, the session survives destroy and the next create reuses it. Each
 * request reads the session once and asks it for a PersistManager. It then hands the last
 * FillContext to a task that runs on the io scheduler, with results delivered to the callback on
 * the main thread. A missing session or PersistManager is answered at once, without starting a
 * task.
 */
package me.jzn.autofill;

import android.app.assist.AssistStructure;
import android.content.ComponentName;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Debug;
import android.service.autofill.AutofillService;
import android.service.autofill.FillCallback;
import android.service.autofill.FillContext;
import android.service.autofill.FillRequest;
import android.service.autofill.SaveCallback;
import android.service.autofill.SaveRequest;

import androidx.annotation.RequiresApi;

import app.util.AppUtils;
import me.jzn.alib.ALib;
import me.jzn.alib.tree.TreeUtil;
import me.jzn.alib.tree.VisitStatus;

import com.alibaba.fastjson2.ThrowHelper;

import me.jzn.framework.utils.TmpDebugUtil;

import java.util.List;

import app.keybox.callbacks.EventDispatcher;

import app.log.AutofillFillTask;
import app.log.PersistManager;

import app.assist.parse.ViewNodeLogger;

import app.login.ActionDispatcher;

import me.jzn.alib.utils.ProcessUtil;

import app.task.ChoiceCallback;

import android.service.autofill.FillResponse;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import me.jzn.core.exceptions.ShouldNotRunHereException;

import me.jzn.core.utils.CommUtil;

/**
 * Autofill能力实现
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class MyAutofillService extends AutofillService {
    public static final Logger LOGGER = LoggerFactory.getLogger(MyAutofillService.class);
    /**
     * Evaluated when the class is initialized, so AppUtils.context must already be set by then.
     */
    public static final String PACKAGE_NAME = AppUtils.context.getPackageName();

    public AutofillSession session;
    /**
     * Volatile so a read from another thread sees the latest write. It is false from onCreate on
     * and becomes true only after onDestroy has closed the session.
     */
    public volatile boolean destroyed = false;

    /**
     * 通过反射创建<code>AutofillSessionImpl</code>，
     * 调试模式下调试器已连接且会话已存在时不重新创建
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        destroyed = false;// 重置标志

        TmpDebugUtil.debug(
                "autofill create process:{}/{}",
                ProcessUtil.getProcessName(), android.os.Process.myPid());
        // In a debug build with a debugger attached, an existing session is kept, so a service
        // recreated while debugging reuses it.
        if (ALib.isDebug() && Debug.isDebuggerConnected()) {
            if (session != null) {
                return;
            }
        }
        try {
            // Resolves to me.jzn.autofill.AutofillSessionImpl, which needs an accessible
            // no-argument constructor.
            Class<?> cls = Class.forName(AutofillSession.class.getCanonicalName() + "Impl");
            session = (AutofillSession) cls.newInstance();
        } catch (ClassNotFoundException e) {
            ThrowHelper.throwUnreachableValue(e.getMessage(), "找不到AutofillSessionImpl:");
        } catch (IllegalAccessException | InstantiationException e) {
            throw new ShouldNotRunHereException("无法初始化AutofillSessionImpl", e);
        } catch (Throwable t) {
            // Other failures are only logged, leaving session null. Fill requests then answer with
            // a null response, and save requests report success.
            LOGGER.error("初始化AutofillSessionImpl错误:{}", t.getMessage());
        }
    }

    /**
     * 关闭会话，释放资源；调试模式下调试器已连接时保留会话
     */
    @Override
    public final void onDestroy() {
        // With a debugger attached in a debug build, the session is neither closed nor cleared and
        // destroyed stays false, so the next onCreate reuses the session.
        if (ALib.isDebug() && Debug.isDebuggerConnected()) {
            super.onDestroy();
            LOGGER.error("autofill service destroyed!" + hashCode());
            return;
        }

        CommUtil.close(session);
        session = null;

        super.onDestroy();
        destroyed = true;
        LOGGER.error("autofill service destroyed!" + hashCode());
    }

    @Override
    public final void onConnected() {
        if (ALib.isDebug()) {
            LOGGER.error("autofill service onConnected:{}", hashCode());
        }
    }

    @Override
    public final void onDisconnected() {
        if (ALib.isDebug()) {
            LOGGER.error("autofill service onDisconnected" + hashCode());
        }
    }

    @Override
    public final void onFillRequest(FillRequest request,
                                    CancellationSignal cancellationSignal,
                                    FillCallback fillCallback) {
        if (ALib.isDebug()) {
            // FLAG_MANUAL_REQUEST is one bit of the flags mask, so a nonzero AND means the user
            // asked for autofill explicitly.
            boolean isManual = (request.getFlags() & FillRequest.FLAG_MANUAL_REQUEST) != 0;
            List<FillContext> contexts = request.getFillContexts();
            FillContext context = contexts.get(contexts.size() - 1);
            TmpDebugUtil.debug("autofill FILL. page:[{}]: reqid:{},manual:{}",
                context.getStructure().getActivityComponent().getClassName(),
                request.getId(), isManual);
        }

        // The field is read once so the null check and the later use see the same object.
        AutofillSession session = this.session;
        if (session == null) {
            if (ALib.isDebug()) {
                AppUtils.getAppLogger().error("找不到AutofillSessionImpl");
            }
            // With no session, the request succeeds with a null response, so nothing is offered
            // for filling and no error is reported.
            fillCallback.onSuccess(null);
            return;
        }
        PersistManager persistManager = session.getPersistManager();
        if (persistManager == null) {
            // A missing PersistManager, for example after its single creation attempt failed, is
            // reported as a failure with a null message.
            fillCallback.onFailure(null);
            return;
        }

        // 获取数据上下文，利用最后一个
        List<FillContext> contexts = request.getFillContexts();
        // The last entry describes the screen of this request; earlier entries come from previous
        // requests.
        FillContext context = contexts.get(contexts.size() - 1);
        // 生成FillTask，进行填充
        AutofillFillTask task = new AutofillFillTask(
                this, context,
                persistManager,
                request);
        // 在后台执行填充任务，在主线程回调结果
        Maybe<Object> taskMaybe = Maybe.fromCallable(task);
        Scheduler background = Schedulers.io();
        // Fails fast with the given message if io() returned null, before the scheduler is passed
        // on.
        Objects.requireNonNull(background, "scheduler is null");
        Maybe<Object> scheduled = taskMaybe.subscribeOn(background)
                .observeOn(AndroidSchedulers.mainThread());
        // Its run is invoked if the subscription is disposed before the task finishes. Errors from
        // the task go to a second dispatcher built around fillCallback.
        ActionDispatcher serviceAction = new ActionDispatcher(21, this);
        // A null response from the task completes empty, and the callback then gets null.
        scheduled.doOnDispose(serviceAction::run)
                .subscribe(response -> fillCallback.onSuccess((FillResponse) response),
                        new ActionDispatcher(20, fillCallback)::accept,
                        () -> fillCallback.onSuccess(null));
    }

    @Override
    public final void onSaveRequest(SaveRequest request, SaveCallback saveCallback) {
        if (ALib.isDebug()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getDatasetIds exists only from API 28, hence the extra version check.
                TmpDebugUtil.debug("autofill SAVE datasetIds:" + request.getDatasetIds());
            }

            List<FillContext> contexts = request.getFillContexts();
            FillContext context = contexts.get(contexts.size() - 1);
            // Save requests from this app's own debug autofill activity are only logged. Every
            // context's structure is walked node by node with ViewNodeLogger, and the method
            // returns without saving.
            ComponentName activityComponent = context.getStructure().getActivityComponent();
            // 调试页面的保存请求只遍历结构，不做保存
            if (activityComponent.getPackageName().equals(getPackageName()) &&
                activityComponent.getClassName().equals("com.peldefen.keybox.debug.android.activities.DebugAutoFillActivity")) {
                TmpDebugUtil.debug("&&&&&&&&&&&&&&&& {} FillContext size:{}  &&&&&&&&&&&", "SAVE", contexts.size());
                for (FillContext fillContext : contexts) {
                    AssistStructure structure = fillContext.getStructure();
                    ComponentName component = structure.getActivityComponent();
                    TmpDebugUtil.debug("-------FillContext.reqId:{}, structure:{}/{}",
                            fillContext.getRequestId(),
                            component.getPackageName(),
                            component.getClassName());
                    ViewNodeLogger visitor = new ViewNodeLogger();
                    for (int i = 0, size = structure.getWindowNodeCount(); i < size; i++) {
                        // VisitStatus.EXIT stops the walk over the remaining windows of this
                        // structure only. The outer loop still goes on to the next context.
                        if (TreeUtil.visitNode(structure.getWindowNodeAt(i).getRootViewNode(), visitor) == VisitStatus.EXIT) {
                            break;
                        }
                    }
                }

                return;
            }
        }

        AutofillSession session = this.session;
        if (session == null) {
            // Unlike a fill request, a missing session is reported to the platform as a successful
            // save.
            saveCallback.onSuccess();
            return;
        }
        PersistManager persistManager = session.getPersistManager();
        if (persistManager == null) {
            saveCallback.onFailure(null);
            return;
        }

        // 获取数据上下文，利用最后一个
        List<FillContext> contexts = request.getFillContexts();
        FillContext context = contexts.get(contexts.size() - 1);
        // Wraps the save work for the last context and the PersistManager as a Callable.
        ChoiceCallback choiceCallback = new ChoiceCallback(this, context, persistManager, 17, false);

        // 在后台执行保存任务，在主线程回调结果
        Completable taskCompletable = Completable.fromCallable(choiceCallback);
        Scheduler background = Schedulers.io();
        Objects.requireNonNull(background, "scheduler is null");
        // fromCallable ignores the returned value. The Completable completes when the call returns
        // and errors if it throws.
        Completable subscribed = taskCompletable.subscribeOn(background);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Completable observed = subscribed.observeOn(mainThread);
        // Runs if the subscription is disposed before completion. Success goes through an
        // EventDispatcher and errors through an ActionDispatcher, both holding saveCallback.
        EventDispatcher serviceAction = new EventDispatcher(18, this);
        observed.doOnDispose(serviceAction::run)
                .subscribe(new EventDispatcher(17, saveCallback)::run, new ActionDispatcher(22, saveCallback)::accept);
    }
}
