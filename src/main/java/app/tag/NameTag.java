/*
 * Adds only a final string key, set at construction, to AppUtils.
 */
package app.tag;

import androidx.work.AppUtils;

public final class NameTag extends AppUtils {
    public final String key;

    public NameTag(String key) {
        this.key = key;
    }
}
