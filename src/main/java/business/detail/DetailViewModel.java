package business.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.p0_2;

public final class DetailViewModel extends ViewModel {

    public final p0_2 mutableState = new p0_2();
    /**
     * Refers to the same object as mutableState, not to a copy.
     */
    public final p0_2 liveState = mutableState;
}
