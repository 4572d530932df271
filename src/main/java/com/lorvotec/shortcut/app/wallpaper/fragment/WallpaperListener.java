package com.lorvotec.shortcut.app.wallpaper.fragment;

/**
 * Declares no members; injectOnce casts the component through it to FragmentComponentImpl.
 */
public interface WallpaperListener {
}
