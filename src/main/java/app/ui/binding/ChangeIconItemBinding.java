/*
 * Holds the thirteen views of one change-icon list item as final fields, so that a concrete
 * subclass fills them once at construction and item code can then reach each view directly. The
 * class adds no behaviour of its own. Rebinding comes from ViewDataBinding and from whichever
 * subclass extends this base.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for item_change_icon. Fields are named after the layout's ids and arrive in that
 * alphabetical order.
 */
public abstract class ChangeIconItemBinding extends ViewDataBinding {
    public final View bgView;
    public final Button btnInstall;
    public final LinearLayout btnUnlock;
    public final AppCompatCheckBox cb;
    public final AppCompatImageView ivAppIcon;
    public final AppCompatImageView ivChangeIcon;
    public final AppCompatImageView ivFontNew;
    public final AppCompatImageView ivIconEdit;
    public final ProgressBar lvLoading;
    public final TextView tvAppName;
    public final TextView tvName;
    public final TextView tvUnlock;
    public final View viewChangeIconBg;

    /**
     * Views are taken by position, and several share a type: four AppCompatImageView, three
     * TextView and two plain View. Because of this, a swapped argument at the call site still
     * compiles and puts a view under the wrong field name.
     */
    public ChangeIconItemBinding(DataBindingComponent _bindingComponent, View _root, View bgView, Button btnInstall, LinearLayout btnUnlock, AppCompatCheckBox cb, AppCompatImageView ivAppIcon, AppCompatImageView ivChangeIcon, AppCompatImageView ivFontNew, AppCompatImageView ivIconEdit, ProgressBar lvLoading, TextView tvAppName, TextView tvName, TextView tvUnlock, View viewChangeIconBg) {
        // The 0 given to ViewDataBinding is the number of observable local fields, so no field
        // change is ever tracked by this base. Each view argument below is stored exactly as
        // passed, with no null check.
        super(_bindingComponent, _root, 0);
        this.bgView = bgView;
        this.btnInstall = btnInstall;
        this.btnUnlock = btnUnlock;
        this.cb = cb;
        this.ivAppIcon = ivAppIcon;
        this.ivChangeIcon = ivChangeIcon;
        this.ivFontNew = ivFontNew;
        this.ivIconEdit = ivIconEdit;
        this.lvLoading = lvLoading;
        this.tvAppName = tvAppName;
        this.tvName = tvName;
        this.tvUnlock = tvUnlock;
        this.viewChangeIconBg = viewChangeIconBg;
    }
}
