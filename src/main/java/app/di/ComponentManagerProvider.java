/*
 * Supplies a lazily built dependency-injection component for either the application or a fragment,
 * chosen by which constructor set kind. The first generatedComponent call builds the component
 * under lock and stores it in the volatile field. Later calls return that stored object, so each
 * provider holds one instance. The application kind wraps the supplier's application in a
 * ContextHolder, and the fragment kind gets a fragment component builder from the host activity's
 * entry point.
 */
package app.di;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import app.context.ContextHolder;
import com.lorvotec.shortcut.AppComponent2;
import com.lorvotec.shortcut.AppComponentSupplier;
import com.lorvotec.shortcut.FragmentComponentImpl;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public final class ComponentManagerProvider
        implements GeneratedComponentManager {

    public final Object owner;
    public final Object lock = new Object();
    public volatile Object component;

    public final int kind;

    public ComponentManagerProvider(AppComponentSupplier app) {
        kind = 0;
        owner = app;
    }

    public ComponentManagerProvider(Fragment fragment) {
        kind = 1;
        owner = fragment;
    }

    @Override
    public final Object generatedComponent() {
        // Any kind other than 0 takes the fragment path; the constructors set only 0 or 1.
        return switch (kind) {
            case 0 -> {
                // Double-checked: the volatile read skips the lock once the component is built,
                // and the second check inside stops two threads from both building it.
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            AppComponentSupplier supplier = (AppComponentSupplier) owner;
                            ContextHolder contextHolder = new ContextHolder(supplier.application);
                            component = new AppComponent2(contextHolder);
                        }
                    }
                }
                yield (AppComponent2) component;
            }

            default -> {
                if (component == null) {
                    synchronized (lock) {
                        if (component == null) {
                            component = createComponent();
                        }
                    }
                }
                yield (FragmentComponentImpl) component;
            }
        };
    }

    public FragmentComponentImpl createComponent() {
        Object f = owner;

        // Calling this before the fragment is attached throws NullPointerException, and the
        // component field stays null, so a later call tries again.
        if (((Fragment)f).getHost() == null) {
            throw new NullPointerException("Hilt Fragments must be attached before creating the component.");
        }
        com.tiktok.appevents.a_2.g(((Fragment)f).getHost() instanceof GeneratedComponentManager,
                "Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: %s",
                ((Fragment)f).getHost().getClass());

        // The host activity's component builds this fragment's component.
        FragmentComponentManager.FragmentComponentBuilderEntryPoint hostEntryPoint =
                androidx.work.impl.model.f_2.resolveEntryPoint(
                        ((Fragment)f).getHost(),
                        FragmentComponentManager.FragmentComponentBuilderEntryPoint.class
                );

        return (FragmentComponentImpl) hostEntryPoint.fragmentComponentBuilder().fragment((Fragment) f).build();
    }

    public static final Context unwrapContext(Context context) {
        // Peels wrappers until it reaches an Activity or a context that is not a wrapper. For
        // example, a ContextWrapper around an Activity returns the Activity, while an Application
        // unwraps to its base context.
        while ((context instanceof ContextWrapper) && !(context instanceof Activity)) {
            context = ((ContextWrapper)context).getBaseContext();
        }

        return context;
    }
}
