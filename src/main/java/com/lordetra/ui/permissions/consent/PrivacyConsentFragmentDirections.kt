/*
 * Builds the navigation action from the consent screen to the in-app purchase screen, carrying
 * email and via; callers reach it only through the companion's factory, which returns it as
 * NavDirections.
 */
package com.lordetra.ui.permissions.consent

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lordetra.R

class PrivacyConsentFragmentDirections private constructor() {
  private data class ActionUserConsentFragmentToInAppPurchaseFragment(
    public val email: String,
    public val via: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_userConsentFragment_to_inAppPurchaseFragment

    /**
     * Built anew on each read, so a caller's edits to one Bundle never carry over to the next.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        result.putString("via", this.via)
        return result
      }
  }

  public companion object {
    public fun actionUserConsentFragmentToInAppPurchaseFragment(email: String, via: String):
        NavDirections = ActionUserConsentFragmentToInAppPurchaseFragment(email, via)
  }
}
