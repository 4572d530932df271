package com.zalrara.controlcenter.tool;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.BuildersKt;

public abstract class FileUtils {
    public static final Lazy fileScope = LazyKt.lazy(new DependencyProvider(3));

    public static void removeFile(final String filePath) {
        // Removal is handed to SPUtils.removeFile, which launches it in AppScope.
        SPUtils.removeFile(filePath);
    }
}
