/*
 * Binds a font list item layout with no variables. The public constructor has mapBindings() fill a
 * 7-slot array, where slot 0 is the root ConstraintLayout and slots 1 to 6 hold the ids in
 * sViewsWithIds. It casts the slots to the view types FontItemBaseBinding expects, then clears the
 * root's tag, tags the root with this binding and calls invalidateAll(). mDirtyFlags is the only
 * state. invalidateAll(), hasPendingBindings() and executeBindings() all read or write it under
 * the instance lock, and executeBindings() never touches a view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

public final class FontItemBinding3 extends FontItemBaseBinding {
    /**
     * Six ids take slots 1 to 6 in the order written, which is why the constructor asks for 7
     * slots.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Has no initializer, so it starts at 0 and hasPendingBindings() is false until invalidateAll() runs.
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tvFont, 1);
        sViewsWithIds.put(R.id.btnInstall, 2);
        sViewsWithIds.put(R.id.ivSelect, 3);
        sViewsWithIds.put(R.id.btnUnlock, 4);
        sViewsWithIds.put(R.id.tvUnlock, 5);
        sViewsWithIds.put(R.id.lvLoading, 6);
    }


    /**
     * Writes 1 under the instance lock, then calls requestRebind() after releasing it.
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

    public FontItemBinding3(
            DataBindingComponent _bindingComponent,
            View _root,
            ConstraintLayout root,
            AppCompatTextView tvFont,
            LinearLayout llAdvert,
            ImageView ivSelect,
            ProgressBar lvLoading,
            AppCompatTextView tvUnlock,
            TextView tvInstall
    ) {
        super(_bindingComponent, _root, root, tvFont, llAdvert, ivSelect, lvLoading, tvUnlock, tvInstall);
    }

    /**
     * Resets the flag to 0 under the lock. hasPendingBindings() then returns false until invalidateAll() runs again.
     */
    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public FontItemBinding3(View root) {
        // 7 covers slot 0 and the six ids up to slot 6, which the private constructor reads.
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }

    private FontItemBinding3(View root, Object[] bindings) {
        this(null, root, (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[2], (LinearLayout) bindings[4], (ImageView) bindings[3], (ProgressBar) bindings[6], (AppCompatTextView) bindings[1], (TextView) bindings[5]);
        // -1 marks every bit dirty. invalidateAll() at the end replaces it with 1 and asks for a
        // rebind.
        mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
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
        // No observed field exists, so a field change never triggers a rebind.
        return false;
    }
}
