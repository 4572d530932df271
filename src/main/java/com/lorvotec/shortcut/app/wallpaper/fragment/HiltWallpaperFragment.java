/*
 * Gives a wallpaper fragment lazily built component access, a wrapped context and one-time field
 * injection. The first attach wraps the base context once and stores it in componentContext. It
 * then takes the widget detail dialog from the component, a single time only. getContext and the
 * layout inflater hand out wrapped contexts. generatedComponent builds its
 * ComponentManagerProvider at most once, even when threads race.
 */
package com.lorvotec.shortcut.app.wallpaper.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider.Factory;
import androidx.viewbinding.ViewBinding;

import app.di.ComponentManagerProvider;
import app.di.PopupWrapperContext;

import com.lorvotec.shortcut.FragmentComponentImpl;
import com.lorvotec.shortcut.common.base.BaseFragment2;
import com.lorvotec.widget.dialog.WidgetDetailDialog;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltWallpaperFragment<Bind extends ViewBinding> extends BaseFragment2<Bind> implements GeneratedComponentManager {
    /**
     * The field is volatile so that the unlocked first check in generatedComponent sees a manager
     * that another thread has fully built.
     */
    public volatile ComponentManagerProvider componentManager;
    public final Object componentLock = new Object();
    public PopupWrapperContext componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // This is double-checked locking. The outer check skips the lock once a manager exists,
        // and the inner check stops two racing threads from each creating one.
        if (this.componentManager == null) {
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
        // A detached fragment yields null here unless ensureContext has read the flag that
        // disables this check. Before the first attach the flag is still false, so the result is
        // null.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // Once the check passes, callers always get the wrapper in place of the base context.
        ensureContext();
        return componentContext;
    }

    @Override
    public final Factory getDefaultViewModelProviderFactory() {
        return androidx.work.impl.model.f_2.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context is read before ensureContext runs, so on the first attach it is still null
        // and the check passes.
        PopupWrapperContext wrapperContext = componentContext;
        // The condition holds on the first attach, when componentContext is null, or when the
        // activity it unwraps to is this same activity.
        com.tiktok.appevents.a_2.g(
                wrapperContext == null || ComponentManagerProvider.unwrapContext(wrapperContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        injectOnce();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectOnce();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned over a wrapper, so views inflated through it see the wrapped
        // context and not the plain one.
        return inflater.cloneInContext(new PopupWrapperContext(inflater, this));
    }

    public final void ensureContext() {
        // The wrapper and the flag are set only once, so a repeated attach reuses the first
        // wrapper.
        if (componentContext == null) {
            componentContext = new PopupWrapperContext(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectOnce() {
        if (!injected) {
            // The flag is set before the component is fetched, so both onAttach overloads together
            // inject only once.
            injected = true;
            // This must be a WallpaperLibraryFragment and the component a FragmentComponentImpl,
            // or these casts throw ClassCastException.
            WallpaperListener injector = (WallpaperListener) generatedComponent();
            ((WallpaperLibraryFragment) this).widgetDetailDialog = (WidgetDetailDialog) ((FragmentComponentImpl) injector).singletonComponent.widgetDetailDialogProvider.get();
        }
    }
}
