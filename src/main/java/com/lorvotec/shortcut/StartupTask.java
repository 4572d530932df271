/*
 * A startup Task whose kind picks a single init step. The steps are helper and subscription init,
 * font loading on a background executor, starting the foreground notification service below API
 * 31, starting ConfigurationService, installing crash-handling hooks, or showing an ad slot. Kinds
 * 5, 6 and the default all show the same slot with the same placement. Each run performs only its
 * own step; the order between steps depends on how the tasks are scheduled.
 */
package com.lorvotec.shortcut;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.lorvotec.shortcut.app.sticker.ConfigurationService;
import com.lorvotec.shortcut.common.ad.AdManager;
import com.lorvotec.shortcut.common.subscribe.SubscribeManager;
import com.lorvotec.shortcut.common.utils.AppUtils;
import com.lorvotec.shortcut.common.utils.CrashReportingHandler;
import com.lorvotec.shortcut.common.utils.ExecutorHolder;
import com.lorvotec.shortcut.common.utils.ProxyInvocationHandler;
import com.lorvotec.widget.notification.ForegroundNotification;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;


import task.Task;
import unnamed.StartupHelper;

public final class StartupTask extends Task {
    public final int kind;

    public StartupTask(String name, int kind) {
        super(name);
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Both inits run on the thread that runs this task, StartupHelper first; only kind
                // 1 moves its work to an executor.
                StartupHelper.init();
                SubscribeManager.init();
                break;
            case 1:
                // Font loading is handed to the shared executor, so run() returns without waiting
                // for it to finish.
                ExecutorHolder.getExecutor().execute(() -> com.lorvotec.widget.manager.WidgetManager.INSTANCE.initFont(ShortCutApplication.instance));
                break;
            case 2:
                // Runs only below API 31; on API 31 and above this step does nothing.
                if (Build.VERSION.SDK_INT < 31) {
                    ShortCutApplication application = ShortCutApplication.instance;
                    ForegroundNotification.INSTANCE.startService(androidx.work.impl.model.f_2.getApp());
                }
                break;
            case 3:
                // Skips the start if the service reports itself running. Any failure to start is
                // ignored, so startup continues.
                if (!ConfigurationService.isRunning) {
                    try {
                        ShortCutApplication application = ShortCutApplication.instance;
                        application.startService(new Intent(application, ConfigurationService.class));
                    } catch (Throwable ignored) {
                    }
                }
                break;
            case 4:
                // Replaces the shared window session with a proxy that routes its calls through a handler.
                try {
                    // Reads the static WindowManagerGlobal.sWindowSession through reflection. If
                    // it is still null, getWindowSession() is invoked to obtain one, so the proxy
                    // has a real session to wrap.
                    Class<?> windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
                    Field sWindowSession = windowManagerGlobal.getDeclaredField("sWindowSession");
                    sWindowSession.setAccessible(true);
                    Object session = sWindowSession.get(null);
                    if (session == null) {
                        Method getWindowSession = windowManagerGlobal.getDeclaredMethod("getWindowSession");
                        getWindowSession.setAccessible(true);
                        session = getWindowSession.invoke(null);
                    }
                    // The proxy implements every interface of the session's class and is built on
                    // a ProxyInvocationHandler that holds the original session. Any reflection
                    // failure, including a null session, is caught and leaves the field unchanged.
                    sWindowSession.set(null,
                            Proxy.newProxyInstance(session.getClass().getClassLoader(), session.getClass().getInterfaces(),
                            new ProxyInvocationHandler(session, 0)));
                } catch (Exception ignored) {
                }
                // On API 26 and above, or when queueFieldReady is already true, only the
                // uncaught-exception handler is installed. Otherwise the main-handler callback is
                // attempted first.
                if (Build.VERSION.SDK_INT >= 26 || AppUtils.queueFieldReady) {
                    Thread.UncaughtExceptionHandler defaultExceptionHandle = Thread.getDefaultUncaughtExceptionHandler();
                    // The current default handler is read before replacement and passed to the new
                    // CrashReportingHandler.
                    Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(defaultExceptionHandle));
                    break;
                }
                // Installs a callback on the main thread's handler.
                try {
                    Class<?> activityThread = Class.forName("android.app.ActivityThread");
                    Object thread = activityThread.getDeclaredMethod("currentActivityThread").invoke(null);
                    Field mH = activityThread.getDeclaredField("mH");
                    mH.setAccessible(true);
                    Object handlerObj = mH.get(thread);
                    // mCallback is set directly, so any callback already on mH is overwritten
                    // rather than chained.
                    Field mCallback = Handler.class.getDeclaredField("mCallback");
                    mCallback.setAccessible(true);
                    mCallback.set(handlerObj, new com.lorvotec.shortcut.common.utils.MainHandlerCallback(1));
                    // queueFieldReady is set on success and in every catch below. Later kind-4
                    // runs in the same process therefore skip the reflection and go straight to
                    // installing the crash handler.
                    AppUtils.queueFieldReady = true;
                } catch (ClassNotFoundException classNotFoundException) {
                    classNotFoundException.printStackTrace();
                    AppUtils.queueFieldReady = true;
                } catch (NoSuchFieldException noSuchFieldException) {
                    noSuchFieldException.printStackTrace();
                    AppUtils.queueFieldReady = true;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    AppUtils.queueFieldReady = true;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    AppUtils.queueFieldReady = true;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    AppUtils.queueFieldReady = true;
                } catch (Throwable th2) {
                    th2.printStackTrace();
                    AppUtils.queueFieldReady = true;
                }
                // Reached whether or not the callback was installed, so the crash handler is set
                // up on both paths.
                Thread.UncaughtExceptionHandler defaultExceptionHandle = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(new CrashReportingHandler(defaultExceptionHandle));
                break;
            case 5: {
                AdManager adManager = AdManager.INSTANCE;
                AdManager.showSlotWithPlacement("ThemeBottomPreviewPop", "right_top");
                break;
            }
            case 6: {
                AdManager adManager = AdManager.INSTANCE;
                AdManager.showSlotWithPlacement("ThemeBottomPreviewPop", "right_top");
                break;
            }
            default: {
                AdManager adManager = AdManager.INSTANCE;
                AdManager.showSlotWithPlacement("ThemeBottomPreviewPop", "right_top");
                break;
            }
        }
    }
}
