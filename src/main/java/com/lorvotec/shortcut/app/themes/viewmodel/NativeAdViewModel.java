package com.lorvotec.shortcut.app.themes.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import ads.fetch.AdTask;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlinx.coroutines.Job;

public final class NativeAdViewModel extends ViewModel {

    public final int maxRetries = 3;

    /**
     * This converts to 30000 milliseconds.
     */
    public final long timeoutMillis = TimeUnit.SECONDS.toMillis(30);

    public final MutableLiveData adState = new MutableLiveData();

    /** The ad state under the name NativeAdViewModelOnNativeAdLoaded.kt uses. */
    public final MutableLiveData getStatusLiveData() {
        return adState;
    }

    public final AtomicInteger retryCount = new AtomicInteger(0);

    public final ThemeAdListener timeoutRunnable;

    public WeakReference activityRef;

    public String position;

    public AdTask adLoader;

    public Job loadJob;

    public NativeAdViewModel() {
        this.position = "right_top";
        this.timeoutRunnable = new ThemeAdListener(this, 0);
    }

    @Override
    protected final void onCleared() {
        Job job = this.loadJob;
        if (job != null && job.isActive()) {
            // Only an active job is cancelled; loadJob is cleared either way, and the ad is
            // released even when no job was ever started.
            job.cancel((java.util.concurrent.CancellationException) null);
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
