package com.zalrara.controlcenter.tool;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.e0_2;
import kotlinx.coroutines.m0_2;
import kotlinx.coroutines.u1_2;

import scheduling.DefaultDispatcher;
import scheduling.IoDispatcher;

/**
 * Process-wide scope whose context joins IoDispatcher with the value from e0_2.d(). It is built
 * once at class load and shared by every user of INSTANCE.
 */
public final class AppScope implements CoroutineScope {
    public static final AppScope INSTANCE = new AppScope();

    public static final CoroutineContext context;

    static {
        u1_2 job = e0_2.d();
        DefaultDispatcher dispatcher = m0_2.a;
        context = kotlin.coroutines.h.d(IoDispatcher.INSTANCE, job);
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return context;
    }

}
