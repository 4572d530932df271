/*
 * Asks the reward repository whether the gems guide applies and keeps the activity's showNewBadge
 * flag and the guide view's visibility in step with the answer. With a null view, only the flag
 * changes.
 */
package base

import android.view.View
import kotlinx.coroutines.CoroutineScope
import repository.RewardRepository

internal class GemsRefreshEntryLambda(
  private val `receiver`: GemsBaseActivity<*>,
  private val tvGemsGuide: View?
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
		val result = RewardRepository.instance.checkGemsGuide()
		if (result) {
			`receiver`.showNewBadge = true
			tvGemsGuide?.setVisibility(View.VISIBLE)
		} else {
			`receiver`.showNewBadge = false
			tvGemsGuide?.setVisibility(View.GONE)
		}
	}
}
