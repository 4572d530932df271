package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Extends the base directly with a single TextView. tvVersion is stored as label.
 */
public final class LabelBinding extends s_2 {
        public final TextView label;
    /**
     * Has no initializer, so it starts at 0 and h() is false until j() runs.
     */
    public long mDirtyFlags;

    public LabelBinding(f_2 _bindingComponent, View _root, TextView tvVersion) {
        super(_root, 0, _bindingComponent);
        this.label = tvVersion;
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
            // Any nonzero value means dirty. c() writes 0L to clear it.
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
