/*
 * Turns a click on a wallpaper option into a report event followed by a call to the wallpaper view
 * model's setWallpaper. It passes the stored context and wallpaper along with the target string
 * for kind. One class serves all three targets, so kind alone picks the event name and the target
 * string.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment;

import kotlinx.coroutines.flow.MutableSharedFlow;
import android.content.Context;

import com.lorvotec.shortcut.app.detail.ThemeDetailActivity;
import com.lorvotec.shortcut.app.detail.ThemeDetailReporter;
import com.lorvotec.shortcut.app.wallpaper.model.Wallpaper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;


/**
 * Reports the click, then applies the wallpaper to the target that kind selects. Always returns
 * Unit.INSTANCE.
 */
public final class SetWallpaperAction implements Function0 {
    // 0 = home screen, 1 = lock screen, otherwise both.
    public final int kind;
    public final WallpaperFragment fragment;
    public final Context context;
    public final Wallpaper wallpaper;

    public SetWallpaperAction(WallpaperFragment wallpaperFragment, Context context, Wallpaper wallpaper, int i) {
        this.kind = i;
        this.fragment = wallpaperFragment;
        this.context = context;
        this.wallpaper = wallpaper;
    }

    @Override
    public final Object invoke() {
        Wallpaper wallpaper = this.wallpaper;
        Context context = this.context;
        WallpaperFragment wallpaperFragment = this.fragment;
        // For example, kind 1 sends "set_lock_click" and sets "screen_lock", while kind 2 or -1
        // falls to the default and sets "all".
        switch (this.kind) {
            case 0: {
                MutableSharedFlow unlockFlow = ThemeDetailActivity.unlockFlow;
                // The report is sent before setWallpaper is called. Each branch uses the same
                // first argument and a null last argument.
                ThemeDetailReporter.reportThemeEventDefault(6, "set_home_click", null);
                wallpaperFragment.getWallpaperViewModel().setWallpaper(context, wallpaper, "home_screen");
                return Unit.INSTANCE;
            }
            case 1: {
                MutableSharedFlow unlockFlow = ThemeDetailActivity.unlockFlow;
                ThemeDetailReporter.reportThemeEventDefault(6, "set_lock_click", null);
                wallpaperFragment.getWallpaperViewModel().setWallpaper(context, wallpaper, "screen_lock");
                return Unit.INSTANCE;
            }
            default: {
                MutableSharedFlow unlockFlow = ThemeDetailActivity.unlockFlow;
                ThemeDetailReporter.reportThemeEventDefault(6, "set_all_click", null);
                wallpaperFragment.getWallpaperViewModel().setWallpaper(context, wallpaper, "all");
                return Unit.INSTANCE;
            }
        }
    }
}
