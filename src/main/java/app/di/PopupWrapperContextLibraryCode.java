// R8 merged a copy of BasePopup library internals (razerdp.basepopup.PopupWindowProxy's context
// wrapper, which wraps the window service) into PopupWrapperContext as its kind-1 branch. Nothing
// in the app constructs that kind, and the code needs the library's R8-renamed classes, so it is
// kept here, unchanged, out of the build.
package app.di;

import razerdp.basepopup.x_2;

/**
 * Holds, as a static method, the window-service branch that wraps the WindowManager in an x_2 and
 * caches it.
 */
final class PopupWrapperContextLibraryCode {
    // The former default: branch of PopupWrapperContext.getSystemService.
    static void windowServiceBranch() {
                // Only the window service is wrapped; any other service name falls into the empty
                // else.
                if (TextUtils.equals(s, Context.WINDOW_SERVICE)) {
                    Object service = cachedService;
                    // A cached wrapper is cast and reused, so every window-service request after
                    // the first gets the same x_2.
                    if (service != null) {
                        obj = (x_2) service;
                    } else {
                        // Built on the first window-service request around the real WindowManager;
                        // later requests return the cached wrapper.
                        WindowManager windowManager = (WindowManager) super.getSystemService(s);

                        Object e = x_2.e;
                        Object sourceObject = source;

                        // The kind 1 constructor leaves source null, so popupOwner is null unless
                        // source was assigned beforehand.
                        razerdp.basepopup.c_2 popupOwner = (razerdp.basepopup.c_2) sourceObject;
                        // The new wrapper gets the real WindowManager in its a field and the popup
                        // owner in its c field.
                        x_2 x2 = new x_2();
                        obj = x2;
                        ((x_2) obj).a = windowManager;


                        ((x_2) obj).c = popupOwner;
                        // Caching happens before the branch ends, so the null check above finds
                        // the wrapper on the next request.
                        cachedService = x2;
                    }
                } else {
                }
    }
}
