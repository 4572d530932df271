/*
 * List over a ByteString array that also stores an int array passed in. Size and elements come
 * straight from the ByteString array. contains, indexOf and lastIndexOf answer false or -1 for any
 * non-ByteString argument before deferring to the superclass.
 */
package okio;

import java.util.RandomAccess;

public final class c0_2 extends kotlin.collections.f_2 implements RandomAccess {
    public static final int c;
    public final ByteString[] a;
    public final int[] b;

    static {
        c = 0;
    }

    public c0_2(ByteString[] byteStrings, int[] table) {
        super(0);
        this.a = byteStrings;
        this.b = table;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final Object get(int i) {
        // An out-of-range index throws ArrayIndexOutOfBoundsException from the array access.
        return this.a[i];
    }

    @Override
    public final int getSize() {
        return this.a.length;
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}
