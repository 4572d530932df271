/*
 * Immutable pair holding an int tag alongside an arbitrary value.
 */
package business.fragment;

public final class TaggedValue {
    public final int type;
    public final Object value;

    public TaggedValue(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }
}
