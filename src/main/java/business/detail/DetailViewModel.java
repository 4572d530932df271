/*
 * Holds one MutableLiveData exposed under two fields that both refer to the same object.
 */
package business.detail;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class DetailViewModel extends ViewModel {

    public final MutableLiveData mutableState = new MutableLiveData();
    public final MutableLiveData liveState = mutableState;
}
