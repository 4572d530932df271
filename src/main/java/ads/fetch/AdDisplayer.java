/*
 * Checks whether an ad can show and shows it in an Activity.
 */
package ads.fetch;

import android.app.Activity;

import adcallback.AdListener2;

public interface AdDisplayer
{
    boolean canShow(final String p0);

    void show(final Activity p0, final String p1, final AdListener2 p2, final String p3);
}
