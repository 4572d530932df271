package adsdk

import adnetwork.AdNetwork
import adprefs.AdPreferences
import android.content.Context
import androidx.compose.material.ripple.l_2
import androidx.work.impl.model.e_2
import androidx.work.impl.model.i_2
import androidx.work.impl.model.n_2
import androidx.work.impl.model.u
import com.lorvotec.shortcut.common.ad.AdTracker
import com.synovik.mediation.model.AdUnitRevenueData
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicInteger

class AdManager {
    var context: Context? = null
    var executor: Executor? = null
    var config: AdOption? = null
    val slotCache = SlotCache()
    var firstLoader: i_2? = null
    var secondLoader: i_2? = null
    var firstRegistry: n_2? = null
    var workModel: u? = null
    var secondRegistry: n_2? = null
    var thirdLoader: i_2? = null

    /**
     * With an executor, the `l_2` task is only queued and may still be running when network
     * initialization below starts. Without one, preferences and cached config are read
     * synchronously.
     */
    fun startLoading(adTracker: AdTracker?) {
        if (executor != null) {
            executor!!.execute(l_2(this, 6))
        } else if (context != null) {
            // Preferences and editor are opened once and then reused by later calls. Mode 0 is
            // Context.MODE_PRIVATE.
            if (AdPreferences.mPrefs == null) {
                AdPreferences.mPrefs = context!!.getSharedPreferences("admsdk_sp", 0)
                AdPreferences.mEditor = AdPreferences.mPrefs!!.edit()
            }
            AdUnitRevenueData.readCacheConfig()
        }
        // Reached in every path, so `config` and its `adNetworks` must be set before calling, or
        // this throws NullPointerException.
        val adNetworks: List<AdNetwork> = config!!.adNetworks!!
        for (adNetwork in adNetworks) {
            adNetwork.applySettings(config!!.settings)
            adNetwork.initialize(context, adNetwork.networkConfig, e_2(6, adNetwork, adTracker))
        }
    }

    companion object {
        @JvmField
        val threadNumber = AtomicInteger(1)

        @JvmField
        var instance: AdManager? = null
    }
}
