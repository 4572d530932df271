/*
 * Runnable that, when run, calls loadBackgroundImage on the LibrarySuccessActivity it holds, so
 * that load can be passed to anything taking a Runnable.
 */
package com.lorvotec.shortcut.common.activity;

public final class LibrarySuccessRunnable implements Runnable {
    public final LibrarySuccessActivity activity;

    public LibrarySuccessRunnable(LibrarySuccessActivity librarySuccessActivity) {
        this.activity = librarySuccessActivity;
    }

    @Override
    public final void run() {
        int requestCode = LibrarySuccessActivity.REQUEST_CODE;
        this.activity.loadBackgroundImage();
    }
}
