package com.zalrara.controlcenter.tool;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.e0_2;

public abstract class FileUtils {
    public static final Lazy fileScope = LazyKt.lazy(new DependencyProvider(3));

    public static void removeFile(final String filePath) {
        // Removal is handed to SPUtils$removeFile$1, with AppScope as scope, through e0_2.x.
        e0_2.x(AppScope.INSTANCE, null, null, new SPUtils$removeFile$1(filePath, null), 3);
    }
}
