/*
 * Holds free and total byte counts; the constructor's int argument is ignored.
 */
package com.lorvotec.widget.utils;

public final class StorageInfo {
    public long availableBytes;
    public long totalBytes;

    public StorageInfo() {
    }

    public StorageInfo(long availableBytes, long totalBytes, int i) {
        this.availableBytes = availableBytes;
        this.totalBytes = totalBytes;
    }

}
