package com.lordetra.core.notification

import android.os.AsyncTask

import javax.inject.Inject

class ClearPushToken @Inject constructor() {
    /**
     * AsyncTask instances run only once, so each call creates a fresh task.
     */
    fun execute() = DeleteTokenAsyncTask().execute()

    class DeleteTokenAsyncTask : AsyncTask<Unit, Unit, Unit>() {
        override fun doInBackground(vararg params: Unit?) {
        }
    }
}
