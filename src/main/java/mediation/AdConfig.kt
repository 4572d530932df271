/*
 * Plain mutable settings; testDeviceIds is a fixed list that callers fill in place before handing
 * the config on.
 */
package mediation

/**
 * Settings handed to one ad network when it is initialised: AdMob test devices, AppLovin debug
 * tools.
 */
class AdConfig {
    var useTestDevices = false

    val testDeviceIds = ArrayList<String>()

    var isDebugEnabled = false
}
