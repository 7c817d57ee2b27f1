package com.lordetra.testing

import org.junit.runner.Description
import org.junit.runner.notification.RunListener

/** Surefire's run listener (pom.xml): the backend stand-in and the app's settings, before the first test. */
class BackendListener : RunListener() {
    override fun testRunStarted(description: Description?) {
        TestBackend.startAndPointSettings()
    }
}
