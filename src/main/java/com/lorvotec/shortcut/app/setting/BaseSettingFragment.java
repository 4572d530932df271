/*
 * A Hilt-style fragment base that wraps its context, builds its component manager lazily, and
 * injects a WidgetDetailDialog when attached. Both onAttach overloads run ensureContextWrapper and
 * then inject. getContext and onGetLayoutInflater hand out wrapped contexts.
 */
package com.lorvotec.shortcut.app.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.di.ComponentManagerProvider;
import app.di.PopupWrapperContext;

import com.lorvotec.shortcut.FragmentComponentImpl;
import com.lorvotec.shortcut.common.base.BaseFragment;
import com.lorvotec.widget.dialog.WidgetDetailDialog;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.viewbinding.ViewBinding;

public abstract class BaseSettingFragment<Bind extends ViewBinding> extends BaseFragment<Bind> implements GeneratedComponentManager {
    /**
     * Volatile for the double-checked locking in generatedComponent.
     */
    public volatile ComponentManagerProvider componentManager;
    public PopupWrapperContext contextWrapper;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;
    /**
     * Holds isFragmentGetContextFixDisabled for the host context, and getContext reads it.
     */
    public boolean isRtlLayout;

    public final void ensureContextWrapper() {
        // The wrapper is created once, and later calls keep the first wrapper even if the host
        // context changes.
        if (contextWrapper == null) {
            contextWrapper = new PopupWrapperContext(super.getContext(), this);
            this.isRtlLayout = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The flag is set before the lookup, so the second onAttach overload does not inject again.
     * The cast assumes this object is a MineFragmentNew.
     */
    public final void inject() {
        if (this.injectionDone) {
            return;
        }
        this.injectionDone = true;
        ComponentHost componentHost = (ComponentHost) generatedComponent();
        ((MineFragmentNew) this).widgetDetailDialog = (WidgetDetailDialog) ((FragmentComponentImpl) componentHost).singletonComponent.widgetDetailDialogProvider.get();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's default factory is passed through createFragmentFactory rather than
        // used directly.
        return androidx.work.impl.model.f_2.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // The second null check inside the lock stops two threads from each building a
            // manager.
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManagerProvider(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // With no host context this returns null unless the flag is set. Otherwise it returns the
        // wrapper, building it on first use.
        if (super.getContext() == null && !this.isRtlLayout) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // A new wrapper around the inflater is made on each call, so views inflated through this
        // fragment get the wrapped context.
        return layoutInflater.cloneInContext(new PopupWrapperContext(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        PopupWrapperContext contextWrapper = this.contextWrapper;
        // The condition holds when no wrapper exists yet or when the wrapper unwraps to this same
        // activity, and it goes to a_2.g with the message.
        com.tiktok.appevents.a_2.g(contextWrapper == null || ComponentManagerProvider.unwrapContext(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }
}
