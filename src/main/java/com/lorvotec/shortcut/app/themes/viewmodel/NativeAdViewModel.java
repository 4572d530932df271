package com.lorvotec.shortcut.app.themes.viewmodel;

import androidx.lifecycle.l1;
import androidx.lifecycle.p0_2;

import ads.fetch.AdTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.t1_2;

public final class NativeAdViewModel extends l1 {

    public final int maxRetries = 3;

    /**
     * This converts to 30000 milliseconds.
     */
    public final long timeoutMillis = TimeUnit.SECONDS.toMillis(30);

    public final p0_2 adState = new p0_2();

    public final AtomicInteger retryCount = new AtomicInteger(0);

    public final ThemeAdListener timeoutRunnable;

    public WeakReference activityRef;

    public String position;

    public AdTask adLoader;

    public t1_2 loadJob;

    public NativeAdViewModel() {
        this.position = "right_top";
        this.timeoutRunnable = new ThemeAdListener(this, 0);
    }

    @Override
    public final void d() {
        kotlinx.coroutines.l1 job = this.loadJob;
        if (job != null && job.isActive()) {
            // Only an active job gets a(null); loadJob is cleared either way, and the ad is
            // released even when no job was ever started.
            job.a(null);
        }
        this.loadJob = null;
        releaseAd();
    }

    /**
     * Does nothing while adLoader is null; otherwise execute runs on every call.
     */
    public final void releaseAd() {
        AdTask adTask = this.adLoader;
        if (adTask != null) {
            adTask.execute();
        }
    }
}
