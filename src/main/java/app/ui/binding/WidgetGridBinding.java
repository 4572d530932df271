/*
 * Binds a layout with ten id-mapped views and no variables. The public constructor has
 * mapBindings() fill 11 slots, where slot 0 is the root RelativeLayout. It hands the bottomSpace
 * view and the four ivWidget image views to QuadWidgetBaseBinding, which stores them as divider
 * and the four corner fields. It then clears the root's tag, tags the root with this binding and
 * calls invalidateAll(). mDirtyFlags is the only state, and the three lock-guarded methods set,
 * read and clear it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import android.widget.LinearLayout;
import com.lorvotec.shortcut.common.widget.RatioCardView;
import android.widget.RelativeLayout;

public final class WidgetGridBinding extends QuadWidgetBaseBinding {
    /**
     * Ids take slots 1 to 10 in the order written, so ivWidget1 to ivWidget4 land in slots 3, 5, 7
     * and 9, and bottomSpace lands in slot 10.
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
        sViewsWithIds.put(R.id.cvWidget3, 6);
        sViewsWithIds.put(R.id.ivWidget3, 7);
        sViewsWithIds.put(R.id.cvWidget4, 8);
        sViewsWithIds.put(R.id.ivWidget4, 9);
        sViewsWithIds.put(R.id.bottomSpace, 10);
    }


    /**
     * Writes 1 under the lock, then calls requestRebind() outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public WidgetGridBinding(
            DataBindingComponent bindingComponent,
            View root,
            View bottomSpace,
            ImageView ivWidget1,
            ImageView ivWidget2,
            ImageView ivWidget3,
            ImageView ivWidget4
    ) {
        super(bindingComponent, root, bottomSpace, ivWidget1, ivWidget2, ivWidget3, ivWidget4);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag; nothing is written to any view.
            mDirtyFlags = 0;
        }
    }

    public WidgetGridBinding(View root) {
        // 11 covers slot 0 plus slots 1 to 10; slot 10 is the highest the private constructor
        // reads.
        this(root, mapBindings(null, root, 11, null, sViewsWithIds));
    }

    private WidgetGridBinding(View root, Object[] bindings) {
        this(null, root, (View) bindings[10], (ImageView) bindings[3], (ImageView) bindings[5], (ImageView) bindings[7], (ImageView) bindings[9]);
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
