/*
 * Runs one of several small actions against an untyped target, picked by kind: reloading detail
 * data, collecting permission rows, retrying the preview config load, deriving icon or theme
 * sizes, opening location settings, building a billing client, or iterating an array. Each branch
 * casts target to the type that kind expects, so a mismatched pair throws ClassCastException when
 * invoked. Side-effect branches return Unit; an unknown kind returns target unchanged.
 */
package business.detail

import android.content.Context

import androidx.fragment.app.FragmentActivity

import business.permission.ControlCenterPermissionActivity
import business.permission.NewPermissionItemLayout
import business.preview.ControlCenterPreviewActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import com.lorvotec.shortcut.app.icons.adapter.IconListAdapter
import com.lorvotec.shortcut.app.themes.adapter.ThemeListAdapter2
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.utils.SystemUtils

import com.xm.play.billing.BillingDataSource

class ControlCenterDetailFunction(
    val target: Any,
    val kind: Int
) : () -> Any {

    /**
     * The return type is Any because branches yield different things (Unit, an array, an Int, a
     * BillingClient or an Iterator), so a caller must cast the result to what its kind produces.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                (target as ControlCenterDetailActivity).detailViewModel.loadData()
                Unit
            }
            1 -> {
                // The seven permission rows come back in this fixed order, from the
                // floating-window row to the camera row.
                arrayOf<NewPermissionItemLayout>(
                    (target as ControlCenterPermissionActivity).binding.floatWindowItem,
                    target.binding.ignoreBatteryItem,
                    target.binding.locationItem,
                    target.binding.systemWriteItem,
                    target.binding.notificationListenerItem,
                    target.binding.notificationPolicyAccessItem,
                    target.binding.cameraItem
                )
            }
            2 -> {
                // Retry: the flag is cleared so loadConfig runs again.
                with((target as ControlCenterPreviewActivity).previewViewModel) {
                    configLoadedFlag.value = false
                    loadConfig()
                    Unit
                }
            }
            // Both formulas truncate toward zero. With a spanCount of 6, config "0" gives 6 × 0.43
            // = 2.58 → 2, and any other value gives 6 / 2.3 ≈ 2.61 → 2.
            3 -> if (RemoteConfigs.getIconColumnsOptimization() == "0") {
                ((target as IconListAdapter).spanCount * 0.43f).toInt()
            } else {
                ((target as IconListAdapter).spanCount / 2.3f).toInt()
            }
            4 -> (target as ThemeListAdapter2).itemSize.value * 2
            5 -> {
                SystemUtils.openLocationSettings(target as FragmentActivity)
                Unit
            }
            6 -> {
                // The billing client of a BillingDataSource, which takes its purchase updates.
                val source = target as BillingDataSource
                // build() only creates the client, so a connection still has to be started on it
                // before purchases can be queried or launched. Pending purchases are enabled for
                // one-time products.
                BillingClient.newBuilder(source.context)
                    .setListener(source)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build()
            }
            7 -> (target as Array<*>).iterator()
            else -> target
        }
    }
}
