/*
 * Result of checking a username and email: which field failed, or Valid.
 */
package com.lordetra.ui.authentication.login

sealed class UserNameEmailState {
    object InvalidEmail : UserNameEmailState()
    object InvalidUsername : UserNameEmailState()
    object Valid : UserNameEmailState()
}
