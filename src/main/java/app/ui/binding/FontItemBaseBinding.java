/*
 * Holds seven views of a font list item as public final fields, set once from the constructor
 * arguments; subclasses fill them from mapped layout views. Several fields are renamed from their
 * argument, for example llAdvert becomes buttonRow and tvInstall becomes statusText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FontItemBaseBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView titleText;
    public final LinearLayout buttonRow;
    public final ImageView iconImage;
    public final ProgressBar progressBar;
    public final AppCompatTextView unlockText;
    public final TextView statusText;

    public FontItemBaseBinding(DataBindingComponent _bindingComponent, View _root, ConstraintLayout root, AppCompatTextView tvFont, LinearLayout llAdvert, ImageView ivSelect, ProgressBar lvLoading, AppCompatTextView tvUnlock, TextView tvInstall) {
        // The 0 tells ViewDataBinding that no observable local fields are tracked.
        super(_bindingComponent, _root, 0);
        this.root = root;
        this.titleText = tvFont;
        this.buttonRow = llAdvert;
        this.iconImage = ivSelect;
        this.progressBar = lvLoading;
        this.unlockText = tvUnlock;
        this.statusText = tvInstall;
    }
}
