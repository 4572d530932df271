/*
 * Sits at the root of the Hilt component chain. It holds the application context module and the
 * four providers that lower components reach through their singletonComponent field. Retained
 * components are created from it on demand, one per build call, and each keeps a reference back to
 * this instance. It also answers Hilt's entry-point queries for the location repository and the
 * fragment getContext flag.
 */
package com.lorvotec.shortcut

import app.context.ContextHolder
import com.lorvotec.widget.manager.WeatherLocationRepository
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import entrypoint.WeatherEntryPoint
import entrypoints.AppEntryPoint
import entrypoints.EpEntryPoint

/**
 * The application-level component, built once by ComponentManagerProvider from the application
 * context. The repository, the app-list manager and the shortcut helper are single instances;
 * every get of widgetDetailDialogProvider builds a new dialog around the shared repository.
 */
class AppComponent2(@JvmField val applicationContextModule: ContextHolder) :
    ShortCutApplicationInjector, GeneratedComponent,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    WeatherEntryPoint, AppEntryPoint, EpEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /**
     * DoubleCheck.provider creates the object on the first get and returns that same object
     * afterwards. It locks so that concurrent first calls still end up with one instance.
     */
    @JvmField val weatherRepositoryProvider: Provider<Any> = DoubleCheck.provider(ProvidersFactory(this, 0, 0))
    @JvmField val widgetDetailDialogProvider: Provider<Any> = ProvidersFactory(this, 1, 0)
    @JvmField val appListManagerProvider: Provider<Any> = DoubleCheck.provider(ProvidersFactory(this, 2, 0))
    @JvmField val shortcutUtilsProvider: Provider<Any> = DoubleCheck.provider(ProvidersFactory(this, 3, 0))

    /** No module disables Hilt's fragment getContext fix, so the fix keeps its default. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * The cast is needed because the provider is typed Any, and every call returns the repository
     * created on the first one.
     */
    override fun locationRepository(): WeatherLocationRepository =
        weatherRepositoryProvider.get() as WeatherLocationRepository

    /** Each activity's retained component; the saved-state holder is not used by any binding. */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            override fun build() = RetainedComponent(this@AppComponent2)
        }
}
