/*
 * Shared base for activities that create their Hilt component lazily and use Hilt-aware view model
 * factories. The constructor registers a context-available listener. For
 * MainActivityContextListener, that listener later calls generatedComponent(), which goes through
 * getComponentManager(). That method builds one ActivityComponentManager per instance under lock.
 * onCreate reads the SavedStateHandleHolder from that manager only when the Application is itself
 * a GeneratedComponentManager, and onDestroy clears it. Every method switches on kind, but the
 * branches do the same work except in the constructor, where kind picks the listener and the cast
 * of this.
 */
package com.lorvotec.shortcut;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.lorvotec.shortcut.app.detail.ThemeDetailActivity;
import com.lorvotec.widget.activity.EditWidgetActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltActivityBase<B extends ViewBinding> extends base.GemsBaseActivity<B> implements GeneratedComponentManager {
    /**
     * Null until the first getComponentManager() call. It is volatile so the unlocked first null
     * check in the double-checked init sees a fully published manager written by another thread.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Set in onCreate only when the Application is a GeneratedComponentManager; otherwise it stays
     * null, which is why onDestroy checks before clearing.
     */
    public SavedStateHandleHolder viewModelHolder;
    /**
     * Dedicated monitor for creating componentManager, so the lazy init does not lock on the
     * activity itself.
     */
    public final Object lock;
    /**
     * MainActivityContextListener sets this to true on its first run, so a repeated
     * context-available callback does not inject again.
     */
    public boolean injected;
    /**
     * Fixed at construction: 1 expects ThemeDetailActivity, 2 expects EditWidgetActivity, and any
     * other value expects MainActivity.
     */
    public final int kind;

    public HiltActivityBase(int kind) {
        super();
        this.kind = kind;
        // Each branch casts this to the subclass its kind expects. A kind that does not match the
        // real subclass, such as kind 1 on a MainActivity, throws ClassCastException during
        // construction.
        switch (kind) {
            case 1:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new androidx.appcompat.app.ActivityInjectionListener((ThemeDetailActivity) this, 2));
                break;
            case 2:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new androidx.appcompat.app.ActivityInjectionListener((EditWidgetActivity) this, 8));
                break;
            default:
                this.lock = new Object();
                this.injected = false;
                addOnContextAvailableListener(new MainActivityContextListener((MainActivity) this));
                break;
        }
    }

    public final ActivityComponentManager getComponentManager() {
        switch (kind) {
            case 1:
                // Double-checked locking: the unlocked test skips synchronization once the manager
                // exists. The second test under the lock stops two threads that both saw null from
                // creating two managers.
                if (componentManager == null) {
                    synchronized(this.lock) {
                        if (this.componentManager == null) componentManager = new ActivityComponentManager((Activity) this);
                    }
                }
                return componentManager;
            case 2:
                if (componentManager == null) {
                    synchronized(this.lock) {
                        if (this.componentManager == null) componentManager = new ActivityComponentManager((Activity) this);
                    }
                }
                return componentManager;
            default:
                if (componentManager == null) {
                    synchronized(this.lock) {
                        if (this.componentManager == null) componentManager = new ActivityComponentManager((Activity) this);
                    }
                }
                return componentManager;
        }
    }

    @Override
    public final Object generatedComponent() {
        switch (kind) {
            case 1:
                // Every call goes through getComponentManager(), so whichever caller comes first,
                // whether this method or the injection listener, triggers the manager's creation.
                return getComponentManager().generatedComponent();
            case 2:
                return getComponentManager().generatedComponent();
            default:
                return getComponentManager().generatedComponent();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (kind) {
            case 1:
                super.onCreate(savedInstanceState);
                // When the Application is not a GeneratedComponentManager, the holder is never
                // fetched, viewModelHolder stays null, and onDestroy skips clear().
                if (getApplication() instanceof GeneratedComponentManager) {
                    SavedStateHandleHolder manager = getComponentManager().getSavedStateHandleHolder();
                    this.viewModelHolder = manager;
                    // Default creation extras are filled in only when the holder has none, so
                    // extras that are already set are kept.
                    if (manager.isInvalid()) {
                        this.viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
                        return;
                    }
                    return;
                }
                return;
            case 2:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    SavedStateHandleHolder manager = getComponentManager().getSavedStateHandleHolder();
                    this.viewModelHolder = manager;
                    if (manager.isInvalid()) {
                        this.viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
                        return;
                    }
                    return;
                }
                return;
            default:
                super.onCreate(savedInstanceState);
                if (getApplication() instanceof GeneratedComponentManager) {
                    SavedStateHandleHolder manager = getComponentManager().getSavedStateHandleHolder();
                    this.viewModelHolder = manager;
                    if (manager.isInvalid()) {
                        this.viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public void onDestroy() {
        switch (kind) {
            case 1: {
                // The extras are cleared after super.onDestroy(), so the activity's own teardown
                // still sees them. The null check covers activities whose onCreate skipped holder
                // setup.
                super.onDestroy();
                SavedStateHandleHolder viewModelHolder = this.viewModelHolder;
                if (viewModelHolder != null) {
                    viewModelHolder.clear();
                }
                break;
            }
            case 2: {
                super.onDestroy();
                SavedStateHandleHolder viewModelHolder = this.viewModelHolder;
                if (viewModelHolder != null) {
                    viewModelHolder.clear();
                }
                break;
            }
            default: {
                super.onDestroy();
                SavedStateHandleHolder viewModelHolder = this.viewModelHolder;
                if (viewModelHolder != null) {
                    viewModelHolder.clear();
                }
                break;
            }
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Every branch passes this activity and the superclass's own default factory to
        // createActivityFactory and returns what it builds. The method is final, so subclasses
        // cannot swap the factory.
        switch (kind) {
            case 1:
                return androidx.work.impl.model.f_2.createActivityFactory(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return androidx.work.impl.model.f_2.createActivityFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return androidx.work.impl.model.f_2.createActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }
}
