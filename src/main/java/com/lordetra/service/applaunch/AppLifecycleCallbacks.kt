package com.lordetra.service.applaunch

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's screens to tell when the app is launched into the foreground and when it
 * leaves it: the app is in the foreground while at least one of its activities is started.
 */
class AppLifecycleCallbacks(app: Application) : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0

    init {
        isAppInForeground = false // the app registers it as it starts, before any screen
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        isAppInForeground = true
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
        isAppInForeground = startedActivities > 0
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        var isAppInForeground = false
            private set
    }
}
