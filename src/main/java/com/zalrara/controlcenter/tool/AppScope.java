package com.zalrara.controlcenter.tool;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Process-wide scope whose context joins Dispatchers.IO with a SupervisorJob. It is built
 * once at class load and shared by every user of INSTANCE.
 */
public final class AppScope implements CoroutineScope {
    public static final AppScope INSTANCE = new AppScope();

    public static final CoroutineContext context;

    static {
        CompletableJob job = SupervisorKt.SupervisorJob$default(null, 1, null);
        context = Dispatchers.getIO().plus(job);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return context;
    }

}
