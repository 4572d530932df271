/*
 * On each VIP status value, refreshes the gems entry first, then passes the status to the
 * activity.
 */
package base

internal class GemsInitObservesLambda(private val `receiver`: GemsBaseActivity<*>) : suspend (Boolean) -> Unit {
  override suspend fun invoke(isVip: Boolean) {
		`receiver`.refreshGemsEntry()
		`receiver`.onVipStatusChanged(isVip)
	}
}
