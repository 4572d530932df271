/*
 * Keeps in-app update state in a ViewModel, so it survives activity recreation, and hands a chosen
 * update to Play's flexible flow.
 */
package update

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType

/**
 * In-app update state for MainActivity: the Play update manager it reuses between checks, and
 * [updateState], which carries an update that may be offered (MainActivity observes it and calls
 * [startUpdateFlow]).
 */
class UpdateViewModel : ViewModel() {
    /**
     * Set by the caller; while it is null, startUpdateFlow returns without doing anything.
     */
    var appUpdateManager: AppUpdateManager? = null

    val updateState = MutableLiveData<AppUpdateInfo?>()

    /** A failed check offers nothing. */
    fun onCheckFailed(e: Exception) {
        // setValue, so this must be called on the main thread.
        updateState.value = null
    }

    /** Starts Play's flexible update; the result comes back to the activity's onActivityResult. */
    fun startUpdateFlow(info: AppUpdateInfo, activity: Activity, requestCode: Int) {
        val manager = appUpdateManager ?: return
        // runCatching drops any exception from starting the flow, so a failure shows nothing and
        // leaves updateState unchanged.
        runCatching { manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, requestCode) }
    }
}
