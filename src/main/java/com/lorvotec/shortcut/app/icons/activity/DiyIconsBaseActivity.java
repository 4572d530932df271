/*
 * Base for the DIY icons screen that links it into Hilt injection. The constructor registers an
 * injection listener that runs once the context is available. One activity component manager is
 * created on first use and shared by generatedComponent and onCreate. onCreate gives view model
 * creation extras to the saved-state holder, and onDestroy clears that holder.
 */
package com.lorvotec.shortcut.app.icons.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.lorvotec.shortcut.common.base.BaseActivity;

import app.ui.binding.ActivityDiyIconsBinding;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class DiyIconsBaseActivity extends BaseActivity<ActivityDiyIconsBinding> implements GeneratedComponentManager {
    /**
     * Set in onCreate only when the application is a GeneratedComponentManager; otherwise it stays
     * null, which onDestroy checks before clearing.
     */
    public SavedStateHandleHolder retainedComponent;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public DiyIconsBaseActivity() {
        // The cast requires every instance to be a DiyIconsActivity; any other subclass throws
        // ClassCastException when constructed.
        addOnContextAvailableListener(new androidx.appcompat.app.ActivityInjectionListener((DiyIconsActivity) this, 4));
    }

    @Override
    public final Object generatedComponent() {
        return componentManagerOrCreate().generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is passed in, and the factory createActivityFactory
        // returns is the one view models are built with.
        return androidx.work.impl.model.f_2.createActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager componentManagerOrCreate() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock makes racing threads create only one manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder receives this activity's creation extras only when the application also
        // implements GeneratedComponentManager and the holder has none. onDestroy clears them again.
        if ((getApplication() instanceof GeneratedComponentManager) && (retainedComponent = componentManagerOrCreate().getSavedStateHandleHolder()).isInvalid()) {
            retainedComponent.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder holder = this.retainedComponent;
        if (holder != null) {
            holder.clear();
        }
    }
}
