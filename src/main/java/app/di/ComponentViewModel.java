/*
 * Keeps a retained component in a ViewModel so it survives configuration changes, and passes the
 * ViewModel's clearing on to that component's retained lifecycle.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.lorvotec.shortcut.RetainedComponent;
import app.ui.support.SwitchDelegate;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

public final class ComponentViewModel extends ViewModel {
    public final SwitchDelegate componentFactory;
    public final RetainedComponent componentHolder;

    public ComponentViewModel(RetainedComponent componentHolder, SwitchDelegate componentFactory) {
        this.componentHolder = componentHolder;
        this.componentFactory = componentFactory;
    }

    @Override
    public final void onCleared() {
        // Looks up the retained-lifecycle entry point on componentHolder and dispatches onCleared,
        // so observers of the retained lifecycle run when this ViewModel is discarded.
        Object obj = androidx.work.impl.model.f_2.resolveEntryPoint(componentHolder,
                HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint.class);

        RetainedComponent holder = (RetainedComponent) obj;
        ((RetainedLifecycleImpl) holder.getActivityRetainedLifecycle()).dispatchOnCleared();
    }
}
