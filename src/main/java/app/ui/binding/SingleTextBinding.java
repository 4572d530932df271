package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Extends s_2 directly and declares no viewIds map. tvContent is supplied only through the
 * constructor.
 */
public final class SingleTextBinding extends s_2 {
    /**
     * Starts at zero. Only j() makes h() return true.
     */
    public long dirtyFlags;
    public final TextView tvContent;

    @Override
    public final void c() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean h() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void j() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        m();
    }

    public SingleTextBinding(f_2 _bindingComponent, View _root, TextView tvContent) {
        super(_root, 0, _bindingComponent);
        this.tvContent = tvContent;
    }
}
