package com.lorvotec.shortcut.app.icons.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.lorvotec.shortcut.common.base.BaseActivity;

public abstract class DiyIconsBaseActivity extends BaseActivity implements de.b_2 {
    public v3.c_2 retainedComponent;
    public volatile be.b_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public DiyIconsBaseActivity() {
        // The constructor casts this to DiyIconsActivity, so any other subclass fails on
        // construction.
        addOnContextAvailableListener(new androidx.appcompat.app.l_2((DiyIconsActivity) this, 4));
    }

    @Override
    public final Object a() {
        return componentManagerOrCreate().a();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return androidx.work.impl.model.f_2.createActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final be.b_2 componentManagerOrCreate() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the lock ensures only one is created.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new be.b_2((Activity) this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder receives this activity's creation extras only when the application also
        // implements de.b_2 and C() is true. onDestroy clears them again.
        if ((getApplication() instanceof de.b_2) && (retainedComponent = componentManagerOrCreate().c()).C()) {
            retainedComponent.b = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        v3.c_2 holder = this.retainedComponent;
        if (holder != null) {
            holder.b = null;
        }
    }
}
