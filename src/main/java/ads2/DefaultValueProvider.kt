/*
 * Returns a default value picked by the index given at construction: colours, empty pairs and
 * maps, a remote-config threshold, two configured OkHttp clients, a server URL, a hash of app key,
 * version and device id, or a list adapter. Callers invoke the object as a function and must cast
 * the Any? result to the type their index yields.
 */
package ads2

import android.graphics.Color
import remoteconfig.RemoteConfig
import app.network.ClientConfig
import app.network.CommonParamsInterceptor
import app.network.HeaderInterceptor
import app.tag.NameTag
import app.tag.ValueTag
import app.ui.ClickableLinkMovement
import com.chad.library.adapter.base.BaseBinderAdapter
import app.ui.binder.MultiTypeItemBinder
import helpers.BatteryImageHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.synovik.mediation.model.MutablePair
import me.jessyan.retrofiturlmanager.RetrofitUrlManager
import okhttp3.OkHttpClient
import java.util.Currency
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Each index yields its own default value, and most branches build a new object on every call. Any
 * index not listed (including 2, 12 and 19, see DefaultValueProviderLibraryCode.kt) gets an empty
 * MutablePair.
 */
class DefaultValueProvider(val i: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (i) {
            0 -> MutablePair("", "")
            1 -> FirebaseRemoteConfig.getInstance()
            // Colour branches return packed ARGB ints parsed from #AARRGGBB literals.
            3 -> Color.parseColor("#FF969696")
            4 -> Color.parseColor("#FFF4F4F4")
            5 -> Color.parseColor("#FF8E47FF")
            6 -> Color.parseColor("#FF1942FF")
            7 -> -1
            8 -> ConcurrentHashMap<Any, Any>()
            9 -> MutablePair("", "")
            // Currency.getInstance keeps one instance per currency code, so this branch returns
            // the same object on each call.
            10 -> Currency.getInstance("USD")
            11 -> {
                try {
                    val value =
                        RemoteConfig.getString("purchase_threshold_value", "0")
                    // Blank text, text that is not a number and any thrown error all give 0f;
                    // "2.5" gives 2.5f, "abc" gives 0f.
                    if (!value.isBlank()) {
                        value.toFloatOrNull()
                            ?: 0f
                    } else 0f
                } catch (th: Throwable) {
                    th.printStackTrace()
                    0f
                }
            }

            13 -> {
                val builder = OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .followRedirects(true)
                // The interceptor is added before RetrofitUrlManager.with takes the builder, so
                // the built client carries both.
                builder.addInterceptor(CommonParamsInterceptor())
                RetrofitUrlManager.getInstance().with(builder).build()
            }
            14 -> {
                // Unlike index 13, this client keeps OkHttp's default timeouts and adds only the
                // header interceptor.
                val builder = OkHttpClient.Builder()
                builder.addInterceptor(HeaderInterceptor())
                builder.build()
            }
            15 -> {
                // Base URL built from the dot-separated segments in reverse order
                val parts = "example.api.app".split(".")
                var str = "https://"
                for (i1 in parts.lastIndex downTo 0) {
                    str = str + parts.get(i1)
                    if (i1 == 0) {
                        break
                    }
                    str = str + "."
                }
                // The *.example host is pointed at the content server named by the app.server setting.
                BatteryImageHelper.serverUrl("$str/")
            }
            16 -> {
                // Positional arguments put key, version code and device id after their labels;
                // Locale.ENGLISH keeps the output the same under any device locale.
                val format = String.format(
                    Locale.ENGLISH,
                    "app_key%1\$sapp_version%2\$sduid%3\$s",
                    ClientConfig.appKey,
                    ClientConfig.appVersionCode.toString() + "",
                    ClientConfig.deviceId
                )
                BatteryImageHelper.hash(format)
            }
            17 -> ConcurrentHashMap<Any, Any>()
            18 -> MutablePair("", "")
            20 -> ConcurrentHashMap<Any, Any>()
            21 -> MutablePair("", "")
            22 -> {
                // Binders are keyed by item class, so the adapter picks how to show each item from
                // its runtime type, ValueTag or NameTag.
                val multiTypeDelegate = BaseBinderAdapter()
                multiTypeDelegate.addItemBinder(
                    ValueTag::class.java,
                    MultiTypeItemBinder(10)
                )
                multiTypeDelegate.addItemBinder(
                    NameTag::class.java,
                    MultiTypeItemBinder(9)
                )
                multiTypeDelegate
            }
            23 -> ConcurrentHashMap<Any, Any>()
            24 -> MutablePair("", "")
            // Same as the other map branches but with an initial capacity of 4.
            25 -> ConcurrentHashMap<Any, Any>(4)
            26 -> MutablePair("", "")
            27 -> ClickableLinkMovement()
            28 -> ConcurrentHashMap<Any, Any>()
            else -> MutablePair("", "")
        }
    }
}
