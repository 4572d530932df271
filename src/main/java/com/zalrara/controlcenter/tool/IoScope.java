package com.zalrara.controlcenter.tool;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Same shape as AppScope, but the context joins Dispatchers.Main with a SupervisorJob. It is fixed
 * at class load and shared through INSTANCE.
 */
public final class IoScope implements CoroutineScope {
    public static final IoScope INSTANCE = new IoScope();

    public static final CoroutineContext context;

    static {
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        context = Dispatchers.getMain().plus(job);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return context;
    }

}
