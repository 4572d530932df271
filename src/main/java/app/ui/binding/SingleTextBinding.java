package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Extends ViewDataBinding directly and declares no viewIds map. tvContent is supplied only through the
 * constructor.
 */
public final class SingleTextBinding extends ViewDataBinding {
    /**
     * Starts at zero. Only invalidateAll() makes hasPendingBindings() return true.
     */
    public long dirtyFlags;
    public final TextView tvContent;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public SingleTextBinding(DataBindingComponent _bindingComponent, View _root, TextView tvContent) {
        super(_bindingComponent, _root, 0);
        this.tvContent = tvContent;
    }

    public SingleTextBinding(View root) {
        // With a count of 1, only slot 0, the root, is filled.
        this(root, mapBindings(null, root, 1, null, null));
    }

    private SingleTextBinding(View root, Object[] bindings) {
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
