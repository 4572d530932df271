/*
 * Static one-call wrappers for platform APIs that exist from API 26 on: job constraints,
 * notification channels, a short vibration, WebView settings, receiver registration, shortcut
 * pinning and starting a foreground service. Callers should reach them only on those versions, and
 * none of them keeps state.
 */
package com.lorvotec.shortcut.app.icons.manager;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.VibrationEffect;
import android.webkit.WebSettings;

import com.zalrara.controlcenter.service.ControlCenterService;
import com.mbridge.msdk.out.LoadingActivity;

public abstract class NotificationHelper {
    public static void applyBatteryNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void applyStorageNotLow(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    /**
     * This takes importance first, unlike the NotificationChannel constructor, which takes id,
     * then name, then importance.
     */
    public static NotificationChannel createChannel(int importance, String id, String name) {
        return new NotificationChannel(id, name, importance);
    }

    public static NotificationChannel createControlCenterChannel() {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW, which shows notifications without
        // sound.
        return new NotificationChannel("control_center_service", "Control Center", 2);
    }

    public static NotificationChannel createBrandChannel() {
        // Importance 4 is IMPORTANCE_HIGH, and the id matches createTpChannel; a package holds one
        // channel per id, so registering both leaves a single channel.
        return new NotificationChannel("NotificationBuilder", "Lumo", 4);
    }

    public static VibrationEffect createShortVibration() {
        // A 50 ms one-shot vibration, where -1 is VibrationEffect.DEFAULT_AMPLITUDE, the device's
        // default strength.
        return VibrationEffect.createOneShot(50L, -1);
    }

    public static NotificationChannel createTpChannel() {
        return new NotificationChannel("NotificationBuilder", "Tp", 4);
    }

    public static void disableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(false);
    }

    public static void disableSafeBrowsing(WebSettings webSettings) {
        webSettings.setSafeBrowsingEnabled(false);
    }

    public static void enableChannelLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static void enableChannelVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void registerReceiverCompat(LoadingActivity loadingActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so other apps cannot send broadcasts to this
        // receiver.
        loadingActivity.registerReceiver(broadcastReceiver, intentFilter, 4);
    }

    public static void requestPinShortcut(ShortcutManager shortcutManager, ShortcutInfo shortcutInfo, IntentSender intentSender) {
        // The IntentSender, when not null, is sent once the launcher has pinned the shortcut.
        shortcutManager.requestPinShortcut(shortcutInfo, intentSender);
    }

    public static void setChannelDescription(NotificationChannel notificationChannel) {
        notificationChannel.setDescription("Control Center Service");
    }

    public static void startControlCenterService(ControlCenterService controlCenterService, Intent intent) {
        // The started service must call startForeground within the platform's time limit.
        controlCenterService.startForegroundService(intent);
    }
}
