/*
 * Contract for loading ads, checking readiness and rendering them; createAd yields the AdTask that
 * isExpired checks and renderInto draws into a ViewGroup through a NativeViewBinder.
 */
package ads.fetch;

import android.content.Context;
import android.view.ViewGroup;

import adcallback.AdListener2;

public interface AdManager
{
    AdTask createAd(final String p0, final String p1);

    boolean isExpired(final AdTask p0);

    boolean isReady(final String p0, final String p1);

    void load(final Context p0, final String p1, final AdListener2 p2, final String p3, final String p4, final String p5);

    void renderInto(final Context p0, final AdTask p1, final ViewGroup p2, final NativeViewBinder p3);
}
