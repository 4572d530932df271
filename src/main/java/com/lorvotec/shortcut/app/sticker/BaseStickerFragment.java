/*
 * Base for sticker fragments that creates a dependency component on first use, wraps the
 * fragment's context and layout inflater, and injects fields when attached. Each onAttach overload
 * builds the wrapper context first and then calls inject(), which resolves the component through
 * generatedComponent() and assigns the detail dialog field. getContext() returns that wrapper
 * instead of the raw context, so callers see the wrapped one after attach.
 */
package com.lorvotec.shortcut.app.sticker;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lorvotec.shortcut.FragmentComponentImpl;
import com.lorvotec.shortcut.common.base.BaseFragment2;
import com.lorvotec.widget.dialog.WidgetDetailDialog;

import app.di.ComponentManagerProvider;
import app.di.PopupWrapperContext;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.viewbinding.ViewBinding;

public abstract class BaseStickerFragment<Bind extends ViewBinding> extends BaseFragment2<Bind>
        implements GeneratedComponentManager {

    /**
     * Volatile so that the double-checked creation in generatedComponent() publishes a fully built
     * provider to other threads.
     */
    public volatile ComponentManagerProvider componentManager;

    public final Object componentLock = new Object();
    /**
     * Guards inject() so fields are set at most once, even though both onAttach overloads call it.
     */
    public boolean injected = false;
    public PopupWrapperContext popupContext;
    /**
     * Read from the Hilt flag when the wrapper is built; when true, getContext() still returns the
     * wrapper after the fragment's own context is gone.
     */
    public boolean validContext;

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unlocked check skips the lock once the provider exists, and
        // the locked check keeps two threads from both building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ComponentManagerProvider(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no context and the flag is off; otherwise it
        // creates the wrapper if needed and returns it.
        if (super.getContext() == null && !validContext) {
            return null;
        }
        initPopupContext();
        return popupContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return androidx.work.impl.model.f_2.createFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initPopupContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the wrapper from any earlier attach so its underlying context can be compared with
        // the new activity before the wrapper is reused.
        PopupWrapperContext prevContext = popupContext;
        com.tiktok.appevents.a_2.g(
                prevContext == null || ComponentManagerProvider.unwrapContext(prevContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        initPopupContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is cloned around a new wrapper tied to this fragment, so views it inflates
        // receive the wrapped context.
        return inflater.cloneInContext(new PopupWrapperContext(inflater, this));
    }

    public final void initPopupContext() {
        // Only the first call builds the wrapper; later calls, including after detach, keep the
        // first wrapper and its flag.
        if (popupContext == null) {
            popupContext = new PopupWrapperContext(super.getContext(), this);
            validContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (!injected) {
            // Set before the component is resolved, so any repeated call skips injection.
            injected = true;
            StickerComponent component = (StickerComponent) generatedComponent();

            ((StickerLibraryFragment) this).widgetDetailDialog =
                    (WidgetDetailDialog) ((FragmentComponentImpl) component).singletonComponent.widgetDetailDialogProvider.get();
        }
    }
}
