/*
 * A single Dagger provider class serves several bindings, choosing what to build from switchId and
 * index and casting module to the component that holds the needed dependencies. Each call to get
 * builds a new object, except index 3, which returns the ShortcutUtils object itself. View models
 * receive their managers from the singleton component's providers.
 */
package com.lorvotec.shortcut

import com.lorvotec.shortcut.app.applist.manager.AppListManager
import com.lorvotec.shortcut.app.applist.viewmodel.AppListViewModel
import com.lorvotec.shortcut.app.icons.manager.ShortcutUtils
import com.lorvotec.shortcut.app.icons.viewmodel.ChangeIconViewModel
import com.lorvotec.widget.dialog.WidgetDetailDialog
import com.lorvotec.widget.manager.WeatherLocationRepository
import dagger.hilt.internal.GeneratedComponent

class ProvidersFactory(
    private val module: GeneratedComponent,
    private val index: Int,
    private val switchId: Int
) : dagger.internal.Provider<Any> {
    override fun get(): Any {
        // switchId 0 serves the singleton-scope bindings from AppComponent2. Any other switchId
        // serves the view models from ViewModelComponentImpl.
        return when (switchId) {
            0 ->
                when (index) {
                    0 -> WeatherLocationRepository()
                    1 -> {
                        val component = module as AppComponent2
                        val repository = component.weatherRepositoryProvider.get() as WeatherLocationRepository
                        WidgetDetailDialog(repository)
                    }
                    2 -> {
                        val component = module as AppComponent2
                        // A null application context throws NullPointerException with Dagger's
                        // standard message instead of passing null to AppListManager.
                        val context = component.applicationContextModule.context ?: throw NullPointerException(
                            "Cannot return null from a non-@Nullable @Provides method"
                        )
                        AppListManager(context)
                    }
                    3 -> {
                        // The cast still runs, so a wrong component type fails with
                        // ClassCastException even though only the object is returned.
                        module as AppComponent2
                        ShortcutUtils
                    }
                    else -> {
                        module as AppComponent2
                        // An index with no binding throws AssertionError carrying that index,
                        // after the same component cast.
                        throw AssertionError(index)
                    }
                }

            else ->
                when (index) {
                    0 -> {
                        val component = module as ViewModelComponentImpl
                        // The managers are assigned after construction through apply, so the view
                        // model's constructor and initializers cannot use them yet.
                        AppListViewModel().apply {
                            this.appListManager = component.singletonComponent.appListManagerProvider.get() as AppListManager
                        }
                    }

                    1 -> {
                        val component = module as ViewModelComponentImpl
                        ChangeIconViewModel().apply {
                            this.appListManager = component.singletonComponent.appListManagerProvider.get() as AppListManager
                            this.shortCutManager = component.singletonComponent.shortcutUtilsProvider.get() as ShortcutUtils
                        }
                    }
                    else -> {
                        module as ViewModelComponentImpl
                        throw AssertionError(index)
                    }
                }

        }
    }


}
