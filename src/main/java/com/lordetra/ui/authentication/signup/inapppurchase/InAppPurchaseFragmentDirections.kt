/*
 * Builds the argument-free navigation action to user onboarding; the private constructor leaves
 * only the companion factory usable.
 */
package com.lordetra.ui.authentication.signup.inapppurchase

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lordetra.R

class InAppPurchaseFragmentDirections private constructor() {
    companion object {
        fun actionToUserOnBoardingFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_to_userOnBoardingFragment)
    }
}
