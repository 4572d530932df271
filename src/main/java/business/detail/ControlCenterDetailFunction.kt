package business.detail

import android.content.Context

import androidx.fragment.app.FragmentActivity

import business.permission.ControlCenterPermissionActivity
import business.permission.NewPermissionItemLayout
import business.preview.ControlCenterPreviewActivity

import com.android.billingclient.api.e0_2
import com.lorvotec.shortcut.app.icons.adapter.IconListAdapter
import com.lorvotec.shortcut.app.themes.adapter.ThemeListAdapter2
import com.lorvotec.shortcut.common.abconfig.RemoteConfigs
import com.lorvotec.shortcut.common.utils.SystemUtils

import com.xm.play.billing.BillingDataSource

/**
 * One callable whose behaviour is chosen by kind. Each kind casts target to a different type, so a
 * kind paired with the wrong target throws ClassCastException. Any unknown kind returns target
 * unchanged.
 */
class ControlCenterDetailFunction(
    val target: Any,
    val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                with((target as ControlCenterDetailActivity).viewModel) {
                    unlockStatus.value = false
                    loadData()
                    Unit
                }
            }
            1 -> {
                // Returns the seven permission rows, first to seventh, as an array instead of
                // Unit.
                arrayOf<NewPermissionItemLayout>(
                    (target as ControlCenterPermissionActivity).binding.firstPermissionItem,
                    target.binding.secondPermissionItem,
                    target.binding.thirdPermissionItem,
                    target.binding.fourthPermissionItem,
                    target.binding.fifthPermissionItem,
                    target.binding.sixthPermissionItem,
                    target.binding.seventhPermissionItem
                )
            }
            2 -> {
                with((target as ControlCenterPreviewActivity).viewModel) {
                    unlockStatusData.value = false
                    cacheComponents()
                    Unit
                }
            }
            // toInt() truncates. With spanCount 10, config "0" gives 10 * 0.43 = 4.3, so 4. Any
            // other value gives 10 / 2.3 ≈ 4.35, also 4.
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
                val source = target as BillingDataSource
                val context: Context? = source.context
                // Same checks the billing client builder runs before creating the client
                val builder = com.android.billingclient.api.d_2(context)
                builder.c = source
                builder.b = androidx.work.impl.b_2(5)
                // The checks run in a fixed order: context, then listener, then pending-purchase
                // params. The first one that is missing throws IllegalArgumentException.
                if (context == null) {
                    throw IllegalArgumentException("Please provide a valid Context.")
                }
                if (builder.c as com.android.billingclient.api.q_2? == null) {
                    throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
                }
                if (builder.b as androidx.work.impl.b_2? == null) {
                    throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
                }
                if (builder.c as com.android.billingclient.api.q_2? != null) {
                    val params = builder.b as androidx.work.impl.b_2
                    val listener = builder.c as com.android.billingclient.api.q_2
                    // builder.a() chooses between e0_2 and e_2. The constructed object is the
                    // value this kind returns.
                    if (builder.a()) {
                        e0_2(params, context, listener)
                    } else {
                        com.android.billingclient.api.e_2(params, context, listener)
                    }
                } else {
                    val params = builder.b as androidx.work.impl.b_2
                    if (builder.a()) {
                        e0_2(params, context)
                    } else {
                        com.android.billingclient.api.e_2(params, context)
                    }
                }
            }
            // Returns an iterator, so target must be an array.
            7 -> (target as Array<*>).iterator()
            else -> target
        }
    }
}
