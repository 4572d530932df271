/*
 * Hilt-style base fragment that builds its dependency component lazily, wraps the fragment's
 * context and layout inflater in a PopupWrapperContext, and injects members on attach. Both
 * onAttach overloads run initComponent and then injectFragment. The injected flag turns every
 * injection after the first into a no-op.
 */
package business.mine;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;

import app.di.ComponentManagerProvider;
import app.di.PopupWrapperContext;

import com.lorvotec.shortcut.FragmentComponentImpl;
import com.lorvotec.shortcut.common.base.BaseFragment2;
import com.lorvotec.widget.dialog.WidgetDetailDialog;

public abstract class ControlCenterBaseFragment<Bind extends ViewBinding> extends BaseFragment2<Bind> implements GeneratedComponentManager {
    /**
     * volatile so that the double-checked creation in generatedComponent publishes a fully built
     * provider to other threads.
     */
    public volatile ComponentManagerProvider componentManager;
    public PopupWrapperContext componentContext;
    /**
     * Holds the result of isFragmentGetContextFixDisabled, recorded the first time initComponent
     * runs.
     */
    public boolean componentInjected;
    /**
     * Lock for creating componentManager; the second null check inside it stops two threads from
     * each creating one.
     */
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManagerProvider(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no host context and the flag false, getContext returns null, as a detached fragment
        // would. Otherwise it returns the wrapper, creating it on first use.
        if (super.getContext() == null && !this.componentInjected) {
            return null;
        } else {
            initComponent();
            return this.componentContext;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return androidx.work.impl.model.f_2.createFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponent();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapper context makes views inflated for this fragment see
        // that wrapper.
        return onGetLayoutInflater.cloneInContext(new PopupWrapperContext(onGetLayoutInflater, this));
    }

    public final void initComponent() {
        // The wrapper is created once; later calls keep the first one even if the host context
        // changes.
        if (this.componentContext == null) {
            this.componentContext = new PopupWrapperContext(super.getContext(), this);
            this.componentInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        // Requires this to be a ControlCenterLibraryFragment and the generated component to be a
        // FragmentComponentImpl. The dialog comes from the singleton component's provider.
        LibraryComponentMarker libraryComponentMarker = (LibraryComponentMarker) generatedComponent();
        ((ControlCenterLibraryFragment) this).widgetDetailDialog = (WidgetDetailDialog) ((FragmentComponentImpl) libraryComponentMarker).singletonComponent.widgetDetailDialogProvider.get();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        PopupWrapperContext popupWrapperContext = this.componentContext;
        boolean z;
        // The flag is true when no wrapper exists yet or the existing wrapper unwraps to this
        // activity. a_2.g receives the flag and the message on both paths, before initialization
        // and injection.
        if (popupWrapperContext != null && ComponentManagerProvider.unwrapContext(popupWrapperContext) != activity) {
            z = false;
            com.tiktok.appevents.a_2.g(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            initComponent();
            injectFragment();
        } else {
            z = true;
            com.tiktok.appevents.a_2.g(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
            initComponent();
            injectFragment();
        }
    }
}
