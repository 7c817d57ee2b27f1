/*
 * Defines a closed set of outcomes, each carrying only the data its case needs, so a `when` over
 * HomeResult can cover every case without an else branch.
 */
package com.lordetra.ui.main.ui.home

import com.lordetra.core.atom.manager.AtomDataManager
import com.lordetra.core.base.client.Recommendation

sealed class HomeResult {

    data class AtomError(val error: com.lordetra.core.model.Error) : HomeResult()
    data class UserRecommendation(
        val recommendation: Recommendation
    ) : HomeResult()

    data class ConnectedLocation(val connectedLocation: AtomDataManager.Location) : HomeResult()
    /**
     * The target class is nullable, so a consumer must handle a result that names no activity.
     */
    data class SwitchActivity(val activity: Class<*>?) : HomeResult()
    object SwitchProtocol : HomeResult()
    data class SwitchServer(val location: AtomDataManager.Location? = null) : HomeResult()
}
