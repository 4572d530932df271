package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base with no view fields; all three arguments go straight to ViewDataBinding.
 */
public abstract class GenericBaseBinding extends ViewDataBinding {

    public GenericBaseBinding(View v, int num, Object o)
    {
        super(o, v, num);
    }
}
