package com.zalrara.controlcenter.tool;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.internal.n_2;
import kotlinx.coroutines.m0_2;
import kotlinx.coroutines.u1_2;

import scheduling.DefaultDispatcher;

/**
 * Same shape as AppScope, but the context joins n_2.a with e0_2.d(). It is fixed at class load and
 * shared through INSTANCE.
 */
public final class IoScope implements CoroutineScope {
    public static final IoScope INSTANCE = new IoScope();

    public static final CoroutineContext context;

    static {
        u1_2 job = e0_2.d();
        DefaultDispatcher dispatcher = m0_2.a;
        context = kotlin.coroutines.h.d(n_2.a, job);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return context;
    }

}
