/*
 * Ties a fragment to the app component and to its activity's component. It implements the
 * fragment-level injector interfaces without adding bindings of its own.
 */
package com.lorvotec.shortcut

import business.mine.LibraryComponentMarker
import com.lorvotec.shortcut.app.setting.ComponentHost
import com.lorvotec.shortcut.app.sticker.StickerComponent
import com.lorvotec.shortcut.app.themes.fragment.ThemeFragmentEntryPoint
import com.lorvotec.shortcut.app.wallpaper.fragment.WallpaperListener
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/**
 * One per fragment instance, built by ComponentManagerProvider. The fragment bases cast it to
 * their injector interfaces and read singletonComponent; view models come from the activity's
 * component.
 */
class FragmentComponentImpl(
    @JvmField val singletonComponent: AppComponent2,
    @JvmField val activityComponent: ActivityComponentImpl,
) : FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
    LibraryComponentMarker, ComponentHost, StickerComponent, ThemeFragmentEntryPoint, WallpaperListener {

    /**
     * Through this delegation, fragment view models use the activity's key set and are built from
     * the activity's retained component. A new factory comes back on each call.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        activityComponent.getHiltInternalFactoryFactory()
}
