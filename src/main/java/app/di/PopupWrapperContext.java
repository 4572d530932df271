package app.di;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;


/**
 * kind 0 serves a LayoutInflater cloned into this context; kind 1 passes every service through.
 * kind 0 caches the created inflater in cachedService.
 */
public final class PopupWrapperContext extends ContextWrapper {
    public Object source;
    public Object cachedService;

    public final int kind;

    public PopupWrapperContext(Context context, Fragment fragment) {
        super(context);
        kind = 0;
        source = null;
        fragment.getLifecycle().addObserver(releaseOnDestroy());
    }

    public PopupWrapperContext(LayoutInflater inflater, Fragment fragment) {
        super(inflater.getContext());
        kind = 0;
        // The given inflater is kept so that the clone is made from it rather than from the base
        // context's inflater.
        source = inflater;
        fragment.getLifecycle().addObserver(releaseOnDestroy());
    }

    public PopupWrapperContext(Context context) {
        super(context);
        kind = 1;
    }

    /** Drops both inflaters when the fragment is destroyed, so the wrapper keeps no views alive. */
    private LifecycleEventObserver releaseOnDestroy() {
        return (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source = null;
                cachedService = null;
            }
        };
    }

    @Override
    public final Object getSystemService(String s) {
        Object result;
        Object obj;
        switch (kind) {
            case 0:
                // Only the layout inflater is overridden; every other service comes straight from
                // the base context.
                if (!Context.LAYOUT_INFLATER_SERVICE.equals(s)) {
                    obj = getBaseContext().getSystemService(s);
                } else {
                    // 延迟创建绑定到此 Context 的 LayoutInflater
                    if (cachedService == null) {
                        if (source == null) {
                            source = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        }
                        // Cloning binds inflated views to this wrapper. The clone is built on the
                        // first request and reused after that.
                        cachedService = ((LayoutInflater) source).cloneInContext(this);
                    }
                    obj = cachedService;
                }

                result = obj;
                break;
            default:
                // Kind 1 (unused: nothing calls the Context-only constructor) answers every service from
                // the base context; its BasePopup window-manager wrapper is in PopupWrapperContextLibraryCode.java.
                    obj = super.getSystemService(s);
                result = obj;
                break;
        }


        return result;
    }
}
