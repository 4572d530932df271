package com.zalrara.controlcenter.tool;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.BuildersKt;

public abstract class FileUtils {
    public static final Lazy fileScope = LazyKt.lazy(new DependencyProvider(3));

    public static void removeFile(final String filePath) {
        // Removal is handed to SPUtils$removeFile$1, with AppScope as scope, through launch.
        BuildersKt.launch$default(AppScope.INSTANCE, null, null, new SPUtils$removeFile$1(filePath, null), 3, null);
    }
}
