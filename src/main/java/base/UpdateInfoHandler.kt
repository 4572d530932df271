/*
 * Turns a successful update check into the update screen's state: updateState is written once per
 * call, with the info or with null, guided by a per-version counter that MmkvStore keeps across
 * runs.
 */
package base

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.lorvotec.shortcut.common.utils.MmkvStore
import update.UpdateViewModel

/**
 * Success side of MainActivity's update check. An available update that Play allows as a flexible
 * update is posted to the view model at most twice per available version (counted in MMKV under
 * the version code); in every other case null is posted.
 */
class UpdateInfoHandler(private val viewModel: UpdateViewModel) : (AppUpdateInfo) -> Unit {
    override fun invoke(info: AppUpdateInfo) {
        val key = info.availableVersionCode().toString()
        val shownCount = MmkvStore.getInt(key, 0)
        if (shownCount < 2 &&
            info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
        ) {
            // Counts 0 and 1 post the info and store 1 and 2; from the third check on, this
            // version gets null, while each new version code starts again from 0.
            MmkvStore.putInt(key, shownCount + 1)
            viewModel.updateState.value = info
            return
        }
        viewModel.updateState.value = null
    }
}
