/*
 * Forms the middle layer between the app component and the per-activity components. It exposes one
 * RetainedLifecycleImpl as its ActivityRetainedLifecycle, so listeners registered there are tied
 * to this component's lifetime. Each activity component it builds points back at both this
 * component and the app component.
 */
package com.lorvotec.shortcut

import android.app.Activity
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent

/**
 * Lives as long as an activity's retained view model, across configuration changes. Each activity
 * instance gets its own ActivityComponentImpl from it.
 */
class RetainedComponent(@JvmField val singletonComponent: AppComponent2) :
    ActivityRetainedComponent, GeneratedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

    /** Told when the retained view model is cleared. */
    @JvmField val lifecycle = RetainedLifecycleImpl()

    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

    override fun activityComponentBuilder(): ActivityComponentBuilder =
        object : ActivityComponentBuilder {
            // The activity is ignored, and each build makes a new ActivityComponentImpl, so a
            // recreated activity gets a fresh component over the same retained one.
            override fun activity(activity: Activity) = this
            override fun build() = ActivityComponentImpl(singletonComponent, this@RetainedComponent)
        }
}
