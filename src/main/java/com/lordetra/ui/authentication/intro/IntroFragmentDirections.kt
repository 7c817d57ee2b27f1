/*
 * Builds the NavDirections object for the action_moveToIAP navigation action. The companion
 * factory is the only way to create one, and it carries "via" and "email" strings to the
 * destination.
 */
package com.lordetra.ui.authentication.intro

import android.os.Bundle
import androidx.navigation.NavDirections
import com.lordetra.R

class IntroFragmentDirections private constructor() {
  private data class ActionMoveToIAP(
    public val via: String,
    public val email: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_moveToIAP

    /**
     * A new Bundle is built on each read, and email is an empty string when the caller leaves it
     * out.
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
    public fun actionMoveToIAP(via: String, email: String = ""): NavDirections =
        ActionMoveToIAP(via, email)
  }
}
