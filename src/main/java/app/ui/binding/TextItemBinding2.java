package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.f_2;
import androidx.databinding.s_2;

/**
 * Unlike the other item bindings, it has no id table and extends s_2 directly with one TextView.
 */
public final class TextItemBinding2 extends s_2
{

    public final TextView titleView;
    /**
     * Guarded by this instance's lock; any nonzero value makes h() return true.
     */
    public long dirtyFlags;

    public TextItemBinding2(f_2 bindingComponent, View root, TextView titleView)
    {
        super(root, 0, bindingComponent);
        this.titleView = titleView;
    }

    @Override
    public final void c()
    {
        synchronized (this)
        {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean h()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void j()
    {
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        m();
    }
}
