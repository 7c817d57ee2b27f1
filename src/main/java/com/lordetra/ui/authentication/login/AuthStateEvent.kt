/*
 * Defines authentication state events. GetUserInfo carries a FusionAuthMethod, which defaults to
 * FAAlreadyLogin.
 */
package com.lordetra.ui.authentication.login

import com.lordetra.core.model.FusionAuthMethod

sealed class AuthStateEvent{
    data class GetUserInfo(var method :FusionAuthMethod = FusionAuthMethod.FAAlreadyLogin ): AuthStateEvent ()

}
