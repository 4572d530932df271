/*
 * Binds a layout whose single view, the root TextView, is exposed as label. The public constructor
 * maps one slot with no id table, clears that view's tag, tags the root with this binding and
 * calls invalidateAll(). mDirtyFlags is set to 1 by invalidateAll(), read by hasPendingBindings()
 * and cleared by executeBindings(), all under the instance lock.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class LabelBinding extends ViewDataBinding {
        public final TextView label;
    /**
     * Has no initializer, so it starts at 0 and hasPendingBindings() is false until invalidateAll() runs.
     */
    public long mDirtyFlags;

    public LabelBinding(DataBindingComponent _bindingComponent, View _root, TextView tvVersion) {
        // The 0 tells ViewDataBinding that there are no observable local fields.
        super(_bindingComponent, _root, 0);
        this.label = tvVersion;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value means dirty. executeBindings() writes 0L to clear it.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public LabelBinding(View root) {
        // One slot is enough because the root TextView is the only view, so no id map is needed.
        this(root, mapBindings(null, root, 1, null, null));
    }

    private LabelBinding(View root, Object[] bindings) {
        this(null, root, (TextView) bindings[0]);
        // -1 marks every bit dirty until invalidateAll() below writes 1.
        mDirtyFlags = -1L;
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
