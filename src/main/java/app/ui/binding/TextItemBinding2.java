package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Unlike the other item bindings, it has no id table and extends ViewDataBinding directly with one TextView.
 */
public final class TextItemBinding2 extends ViewDataBinding
{

    public final TextView titleView;
    /**
     * Guarded by this instance's lock; any nonzero value makes hasPendingBindings() return true.
     */
    public long dirtyFlags;

    public TextItemBinding2(DataBindingComponent bindingComponent, View root, TextView titleView)
    {
        super(bindingComponent, root, 0);
        this.titleView = titleView;
    }

    @Override
    public final void executeBindings()
    {
        synchronized (this)
        {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this)
        {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    public TextItemBinding2(View root) {
        this(root, mapBindings(null, root, 1, null, null));
    }

    private TextItemBinding2(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[0]);
        dirtyFlags = -1L;
        ((TextView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
