package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Extends the base directly and keeps its own flag, starting at 0, with a single FrameLayout.
 */
public final class FrameBinding extends s_2 {
        public static final int DEFAULT_FLAG = 0;
    public final FrameLayout container;
    public long mDirtyFlags;

    public FrameBinding(f_2 _bindingComponent, View _root, FrameLayout textIndicator) {
        super(_root, 0, _bindingComponent);
        // The textIndicator argument is stored as container.
        this.container = textIndicator;
    }

    @Override
    public final void j() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        this.m();
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            // Any nonzero value counts as dirty, not only 1. c() writes 0L to clear it.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void c() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
