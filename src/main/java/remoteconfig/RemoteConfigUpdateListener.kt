/*
 * Real-time config listener: each update activates the shared RemoteConfig instance, and a
 * TaggedListener built from the update and 0 receives the completed task. Errors are only printed,
 * with nothing else reacting to them.
 */
package remoteconfig

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.lorvotec.shortcut.common.extension.TaggedListener

/**
 * Activates a real-time config update; once activated, TaggedListener drops the updated keys from
 * RemoteConfig's caches and reloads the ad slots when their config key changed.
 */
class RemoteConfigUpdateListener : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        // activate yields a Task of Boolean; the unchecked cast widens it to Task<Any> so the
        // TaggedListener can be attached.
        @Suppress("UNCHECKED_CAST")
        (RemoteConfig.remoteConfig.activate() as Task<Any>).addOnCompleteListener(TaggedListener(configUpdate, 0))
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        error.printStackTrace()
    }
}
