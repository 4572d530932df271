// R8 merged a copy of Vungle library internals (a dismiss listener of
// com.vungle.ads.internal.presenter.NativeAdPresenter) into DiyDismissListener as its default
// branch. Nothing in the app constructs that kind, and the code needs the library's private
// members, so it is kept here, unchanged, out of the build.
package com.lorvotec.shortcut.app.icons.activity;

import com.vungle.ads.internal.presenter.NativeAdPresenter;

/**
 * Only a holder for that branch, with no fields of its own.
 */
final class DiyDismissListenerLibraryCode {
    // The former default: branch of DiyDismissListener.onDismiss.
    static void dismissBranch() {
                // The branch hands the presenter kept in clickListener and the dismissed dialog to
                // a static helper of NativeAdPresenter.
                NativeAdPresenter.b((NativeAdPresenter) this.clickListener, dialogInterface);
    }
}
