/*
 * The first network in list order that can render the ad is used, together with the first binder
 * whose label it supports. Binder order therefore decides which layout is shown when several would
 * match.
 */
package adsdk

import ads.fetch.AdTask
import ads.fetch.NativeViewBinder
import android.content.Context
import android.view.ViewGroup

/**
 * Renders a native ad into a container with the binder whose label names the ad's network
 * ("admob", "applovin"). Nothing is rendered when no network owns the ad or no binder matches.
 */
class NativeRenderer(private val option: AdOption) {
    fun render(context: Context, ad: AdTask, parent: ViewGroup, binders: List<NativeViewBinder>) {
        val network = option.networks.firstOrNull { it.canRenderNative(ad) } ?: return
        val binder = binders.firstOrNull { network.supports(it.label) } ?: return
        network.showNative(context, ad, parent, binder)
    }
}
