/*
 * Holds one final string key on top of AppUtils, with no added methods.
 */
package app.tag;

import androidx.work.AppUtils;

public final class ValueTag extends AppUtils {
    public final String key;

    public ValueTag(String key) {
        this.key = key;
    }
}
