/*
 * Forms the per-activity layer of the Hilt component chain. It holds the app-wide component and
 * the retained component it was built from. Whenever Hilt asks for the view-model factory, it
 * passes both of them to a new view-model component builder. It also passes the app-wide component
 * and itself to each fragment component it builds.
 */
package com.lorvotec.shortcut

import androidx.fragment.app.Fragment
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent

/**
 * One per activity instance. Activities read the singleton bindings through singletonComponent;
 * fragments get a FragmentComponentImpl built from it.
 */
class ActivityComponentImpl(
    @JvmField val singletonComponent: AppComponent2,
    @JvmField val retainedComponent: RetainedComponent,
) : ActivityComponent, GeneratedComponent, HiltEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    /** The view-model keys and a builder of view-model components, for HiltViewModelFactory. */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            ViewModelComponentImpl.keySet,
            ViewModelComponentBuilderImpl(singletonComponent, retainedComponent)
        )

    override fun fragmentComponentBuilder(): FragmentComponentBuilder =
        object : FragmentComponentBuilder {
            // The fragment is accepted and dropped, so fragment components built here carry no
            // per-fragment state, and build makes a new one on each call.
            override fun fragment(fragment: Fragment) = this
            override fun build() = FragmentComponentImpl(singletonComponent, this@ActivityComponentImpl)
        }
}
