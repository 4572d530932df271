package app.tag;

import androidx.work.v_2;

/**
 * Tag carrying a single string key, fixed at construction.
 */
public final class NameTag extends v_2 {
    public final String key;

    public NameTag(String key) {
        this.key = key;
    }
}
