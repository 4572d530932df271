package com.synovik.mediation.banner

import android.view.View

/**
 * A loaded banner of some network; [view] is that network's banner view (AdMob AdView, MAX
 * MaxAdView).
 */
class AdmBannerAD(@JvmField val view: View)
