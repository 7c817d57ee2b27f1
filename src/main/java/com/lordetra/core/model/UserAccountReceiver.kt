/*
 * Declares a callback that hands over a username and password, either of which may be null.
 */
package com.lordetra.core.model

interface UserAccountReceiver {
    abstract fun onUserAccountReceived(username: String?, password: String?)
}
