/*
 * ViewModel holding navigation strings and a LiveData; toBundle packs the strings into a Bundle.
 */
package business.main;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

public final class ControlCenterNavViewModel extends ViewModel {
    public String key;
    public String name;
    public String tab;
    public String source;
    public final MutableLiveData liveData;

    public ControlCenterNavViewModel() {
        this.liveData = new MutableLiveData();
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        String str = "";
        // key, name and tab are always written, with null becoming "". source is written only when
        // TextUtils.isEmpty is false, so null or "" leaves the key out, while source "push" adds
        // source=push.
        bundle.putString("key", this.key != null ? this.key : str);
        bundle.putString("name", this.name != null ? this.name : str);
        bundle.putString("tab", this.tab != null ? this.tab : str);
        if (!TextUtils.isEmpty(this.source)) {
            if (this.source != null) {
                str = this.source;
            }
            bundle.putString("source", str);
        }
        return bundle;
    }
}
