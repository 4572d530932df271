/*
 * Defines the view-model layer of the Hilt chain. The component holds two unscoped providers keyed
 * by view-model class, and a static key set lists the classes it serves. A builder creates the
 * component from the app and retained components.
 */
package com.lorvotec.shortcut

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.lorvotec.shortcut.app.applist.viewmodel.AppListViewModel
import com.lorvotec.shortcut.app.icons.viewmodel.ChangeIconViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.Provider

/**
 * Built by HiltViewModelFactory for each injected view model; only AppListViewModel and
 * ChangeIconViewModel are made here, every other view model by the default factory.
 */
class ViewModelComponentImpl(
    @JvmField val singletonComponent: AppComponent2,
    @JvmField val retainedComponent: RetainedComponent,
) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {

    /**
     * These providers are not wrapped in DoubleCheck, so each get builds a new view model. Reuse
     * comes only from the owner's ViewModelStore keeping the first one.
     */
    @JvmField val appListViewModelProvider: Provider<Any> = ProvidersFactory(this, 0, 1)
    @JvmField val iconsViewModelProvider: Provider<Any> = ProvidersFactory(this, 1, 1)

    @Suppress("UNCHECKED_CAST")
    override fun getHiltViewModelMap(): Map<Class<*>, javax.inject.Provider<ViewModel>> = mapOf(
        AppListViewModel::class.java to appListViewModelProvider as javax.inject.Provider<ViewModel>,
        ChangeIconViewModel::class.java to iconsViewModelProvider as javax.inject.Provider<ViewModel>,
    )

    /**
     * Empty because no view model here takes assisted arguments, so every lookup goes through the
     * plain map.
     */
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()

    /**
     * keySet and getHiltViewModelMap must name the same classes. A class in one but not the other
     * leaves the factory without a matching provider.
     */
    companion object {
        /** The view models that HiltViewModelFactory hands to this component. */
        @JvmField
        val keySet: Map<Class<*>, Boolean> =
            mapOf(AppListViewModel::class.java to true, ChangeIconViewModel::class.java to true)
    }
}

/** The saved-state handle and lifecycle are taken but not used: no view model here needs them. */
class ViewModelComponentBuilderImpl(
    @JvmField val singletonComponent: AppComponent2,
    @JvmField val retainedComponent: RetainedComponent,
) : ViewModelComponentBuilder {
    override fun savedStateHandle(handle: SavedStateHandle) = this
    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this
    /**
     * Each build makes a new component, so every view model gets its own pair of providers.
     */
    override fun build(): ViewModelComponent = ViewModelComponentImpl(singletonComponent, retainedComponent)
}
