package com.lordetra.testing

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/** Surefire's run listener: starts the backend stand-in before the first test, before any app is created. */
class BackendRunListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        TestBackend.start()
    }
}
