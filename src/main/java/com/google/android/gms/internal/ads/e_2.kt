/*
 * Offers two static helpers for list loops. g advances an iterator past one entry and returns a
 * new exception. s writes a two-int header to a Parcel and returns the iterator that the caller
 * writes items from.
 */
package com.google.android.gms.internal.ads

import android.os.Parcel

/**
 * Two small app helpers that R8 moved into this package under the name e_2; they are not part of
 * Google Mobile Ads.
 */
object e_2 {
    /**
     * Takes the next entry of a listener list whose listener type has no implementation left in
     * the app and returns the ClassCastException its cast would raise; callers throw it.
     */
    @JvmStatic
    fun g(iterator: Iterator<*>): ClassCastException {
        // An exhausted iterator throws NoSuchElementException here instead of returning the
        // exception.
        iterator.next()
        return ClassCastException()
    }

    /**
     * Writes a present-list [marker] and the list size to [dest] and returns an iterator over
     * [list], whose items the caller then writes one after another.
     */
    @JvmStatic
    fun <T> s(dest: Parcel, marker: Int, list: List<T>): Iterator<T> {
        dest.writeInt(marker)
        dest.writeInt(list.size)
        return list.iterator()
    }
}
