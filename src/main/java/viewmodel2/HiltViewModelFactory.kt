/*
 * Creates view models for the lifecycle library in one of two modes chosen by kind. In kind 0, the
 * source must be a ViewModelComponentBuilderImpl. Its singleton and retained components build a
 * view model component, and the requested class name selects one of two providers. The provider or
 * assisted-factory rules are checked, and each mismatch throws. The view model's clearing is tied
 * to a RetainedLifecycleImpl. Any other kind needs a ComponentActivity as source: it builds a
 * fresh retained component through its entry point and returns a ComponentViewModel. A source of
 * the wrong type throws ClassCastException at its cast.
 */
package viewmodel2

import androidx.work.impl.model.getEntryPoint
import androidx.work.impl.model.resolveEntryPoint
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.common.collect.ImmutableMap
import com.lorvotec.shortcut.RetainedComponent
import com.lorvotec.shortcut.ViewModelComponentBuilderImpl
import com.lorvotec.shortcut.ViewModelComponentImpl
import com.lorvotec.shortcut.app.applist.viewmodel.AppListViewModel
import com.lorvotec.shortcut.app.icons.viewmodel.ChangeIconViewModel
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory as DaggerHiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import app.di.ComponentViewModel
import java.io.Closeable
import javax.inject.Provider
import app.ui.support.SwitchDelegate

/**
 * Kind 0 builds a view model from the component holder in the source. Any other kind builds a
 * ComponentViewModel from the source cast to ComponentActivity.
 */
class HiltViewModelFactory(private val source: Any, private val kind: Int) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        when (kind) {
          0 -> {
                val lifecycle = RetainedLifecycleImpl()
                val holder = source as ViewModelComponentBuilderImpl
                extras.createSavedStateHandle()

                val component = ViewModelComponentImpl(holder.singletonComponent, holder.retainedComponent)
                // The resolved entry point is cast to the component type and serves as the holder
                // of both view model providers.
                val factories = resolveEntryPoint(component, DaggerHiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) as ViewModelComponentImpl

                val map = ImmutableMap.of(
                    AppListViewModel::class.java.name, factories.appListViewModelProvider,
                    ChangeIconViewModel::class.java.name, factories.iconsViewModelProvider
                )
                // Lookup is by class name, so a class outside the two entries gets a null
                // provider. The creation callback comes from the extras and is null when none was
                // passed.
                val provider = map[modelClass.name] as Provider<*>?
                @Suppress("UNCHECKED_CAST")
                val function = extras[DaggerHiltViewModelFactory.CREATION_CALLBACK_KEY] as Function1<Any?, Any?>?

                resolveEntryPoint(component, DaggerHiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java)

                val assistedFactory = ImmutableMap.of<Class<*>, Any>()[modelClass]
                val viewModel: ViewModel
                // Without an assisted factory, a creation callback is an error and a provider is
                // required. With one, a provider is an error and a callback is required.
                if (assistedFactory == null) {
                    if (function != null) {
                        throw java.lang.IllegalStateException("Found creation callback but class " + modelClass.getName() + " does not have an assisted " + "factory specified in @HiltViewModel.")
                    }
                    if (provider == null) {
                        throw java.lang.IllegalStateException("Expected the @HiltViewModel-annotated class " + modelClass.getName() + " to be available in the multi-binding of " + "@HiltViewModelMap but none was found.")
                    }

                    viewModel = provider.get() as ViewModel
                } else {
                    if (provider != null) {
                        throw java.lang.AssertionError("Found the @HiltViewModel-annotated class " + modelClass.getName() + " in both the multi-bindings of @HiltViewModelMap and " + "@HiltViewModelAssistedMap.")
                    }
                    if (function == null) {
                        throw java.lang.IllegalStateException("Found @HiltViewModel-annotated class " + modelClass.getName() + " using @AssistedInject but no creation callback was provided in CreationExtras.")
                    }

                    // The callback receives the assisted factory and must return the view model.
                    viewModel = function.invoke(assistedFactory) as ViewModel
                }

                // Notify the lifecycle when the view model is cleared
                val closeable = Closeable { lifecycle.dispatchOnCleared() }

                // When the view model is cleared, its closeables run, so observers of the retained
                // lifecycle learn of the clear.
                viewModel.addCloseable(closeable)



                // The cast to T is unchecked, so a mismatched type only fails where the caller
                // uses the result.
                @Suppress("UNCHECKED_CAST")
                return viewModel as T
            }

            else -> {
                 val delegate = SwitchDelegate(22, false)
                // The delegate carries this call's creation extras into the new view model.
                delegate.target = extras
                // Each call builds a new retained component from the activity's entry point rather
                // than reusing one.
                val retainedComponent = getEntryPoint(
                    source as ComponentActivity,
                    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java
                ).retainedComponentBuilder().build() as RetainedComponent
                val viewModelC = ComponentViewModel(retainedComponent, delegate)


                @Suppress("UNCHECKED_CAST")
                return viewModelC as T
            }
        }

    }
}
