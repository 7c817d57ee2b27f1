package com.lordetra.core.notification

import android.os.AsyncTask

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import javax.inject.Inject

class ClearPushToken @Inject constructor() {
    /**
     * AsyncTask instances run only once, so each call creates a fresh task.
     */
    fun execute() = DeleteTokenAsyncTask().execute()

    class DeleteTokenAsyncTask : AsyncTask<Unit, Unit, Unit>() {
        // Drops this device's push token, so the next session is given a new one.
        override fun doInBackground(vararg params: Unit?) {
            try {
                Tasks.await(FirebaseMessaging.getInstance().deleteToken())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
