package app.ui.binding;

import android.view.View;

/**
 * Base with no view fields; all three arguments go straight to s_2.
 */
public abstract class GenericBaseBinding extends androidx.databinding.s_2 {

    public GenericBaseBinding(View v, int num, Object o)
    {
        super(v, num, o);
    }
}
