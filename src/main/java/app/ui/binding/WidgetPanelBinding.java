/*
 * Binds a layout with six id-mapped views and no variables. The public constructor has
 * mapBindings() fill 7 slots, where slot 0 is the root RelativeLayout. It passes the bottomSpace
 * view and the two ivWidget image views to DualWidgetBaseBinding as divider, leftImage and
 * rightImage. It then clears the root's tag, tags the root with this binding and calls
 * invalidateAll(). mDirtyFlags is the only state, and each of the three methods that touch it
 * holds the instance lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioImageView;
import androidx.cardview.widget.CardView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class WidgetPanelBinding extends DualWidgetBaseBinding {
    /**
     * Ids take slots 1 to 6 in the order written, so ivWidget1 is in slot 3, ivWidget2 in slot 5
     * and bottomSpace in slot 6.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it starts at 0 and hasPendingBindings() is false until invalidateAll() runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.llWidget, 1);
        sViewsWithIds.put(R.id.cvWidget1, 2);
        sViewsWithIds.put(R.id.ivWidget1, 3);
        sViewsWithIds.put(R.id.cvWidget2, 4);
        sViewsWithIds.put(R.id.ivWidget2, 5);
        sViewsWithIds.put(R.id.bottomSpace, 6);
    }


    /**
     * Writes 1 under the instance lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock as invalidateAll() and executeBindings(), so it sees their latest write.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public WidgetPanelBinding(
            DataBindingComponent bindingComponent,
            View root,
            View bottomSpace,
            RatioImageView ivWidget1,
            RatioImageView ivWidget2
    ) {
        super(bindingComponent, root, bottomSpace, ivWidget1, ivWidget2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag; nothing is written to any view.
            mDirtyFlags = 0;
        }
    }

    public WidgetPanelBinding(View root) {
        // 7 covers slot 0 plus slots 1 to 6; slot 6 is the highest the private constructor reads.
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private WidgetPanelBinding(View root, Object[] bindings) {
        this(null, root, (View) bindings[6], (RatioImageView) bindings[3], (RatioImageView) bindings[5]);
        // -1 marks every bit dirty until invalidateAll() below writes 1 and asks for a rebind.
        mDirtyFlags = -1L;
        ((RelativeLayout) bindings[0]).setTag(null);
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
