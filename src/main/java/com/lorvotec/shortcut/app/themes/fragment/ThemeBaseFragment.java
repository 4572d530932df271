/*
 * Gives theme fragments a wrapped context and one-time dependency injection through a lazily built
 * component. Either onAttach overload runs the superclass first, then initContextWrapper creates
 * the PopupWrapperContext once, then injectIfNeeded fills the dialog field once. getContext and
 * the layout inflater both hand out PopupWrapperContext instances. generatedComponent shares a
 * single ComponentManagerProvider that is created under componentLock.
 */
package com.lorvotec.shortcut.app.themes.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import com.lorvotec.shortcut.FragmentComponentImpl;
import com.lorvotec.shortcut.common.base.BaseFragment2;
import com.lorvotec.widget.dialog.WidgetDetailDialog;

import dagger.hilt.internal.GeneratedComponentManager;

import app.di.ComponentManagerProvider;
import app.di.PopupWrapperContext;

public abstract class ThemeBaseFragment<Bind extends ViewBinding> extends BaseFragment2<Bind> implements GeneratedComponentManager {

    /**
     * Built once, on the first attach or getContext call, and returned by getContext from then on.
     */
    public PopupWrapperContext contextWrapper;
    /**
     * Read when the wrapper is first built; when true, getContext returns a wrapper even if the
     * superclass context is null.
     */
    public boolean disableGetContext;
    /**
     * Volatile so that a thread which sees this as non-null outside the lock also sees the fully
     * built provider.
     */
    public volatile ComponentManagerProvider componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the lookup runs, so later attach calls skip it, even if the first lookup threw.
     */
    public boolean injected = false;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return androidx.work.impl.model.f_2.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        //noinspection deprecation
        if (super.getContext() == null && !disableGetContext) {
            // The fragment is detached and the flag is false, so null is returned and no wrapper
            // is built.
            return null;
        }
        // The wrapper is created only when it is null, so later changes to the superclass context
        // do not replace it.
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Both steps are guarded by null or flag checks, so the Activity overload repeating them
        // has no further effect.
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a PopupWrapperContext built from the superclass inflater and this
        // fragment, so views inflated through it get that context.
        return inflater.cloneInContext(new PopupWrapperContext(inflater, this));
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = new PopupWrapperContext(super.getContext(), this);
            // The flag is read only when the wrapper is created, so it keeps the value from the
            // first context seen.
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ThemeFragmentEntryPoint entryPoint = ((ThemeFragmentEntryPoint) generatedComponent());
            // Only ThemeLibraryFragment derives from this base, so its dialog is injected here.
            ((ThemeLibraryFragment) this).widgetDetailDialog = (WidgetDetailDialog) ((FragmentComponentImpl) entryPoint).singletonComponent.widgetDetailDialogProvider
                    .get();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes a_2.g the message and whether no wrapper exists yet or the existing wrapper
        // unwraps to this same activity.
        com.tiktok.appevents.a_2.g(
                contextWrapper == null || ComponentManagerProvider.unwrapContext(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        // Lazily creates the component manager with double-checked locking.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManagerProvider(this);
                }
            }
        }
        // Every call delegates to the one shared provider.
        return componentManager.generatedComponent();
    }
}
