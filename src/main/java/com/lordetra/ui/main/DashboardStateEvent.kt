/*
 * Lists the events the dashboard's state handling accepts, where the data classes carry the input
 * an event needs and the objects carry none.
 */
package com.lordetra.ui.main

sealed class DashboardStateEvent {
    data class PerformChecks(val isComingFromVpnPermission: Boolean) : DashboardStateEvent()
    object ScheduleLocalPush : DashboardStateEvent()
    object CheckGracePeriod : DashboardStateEvent()
    object FetchUserProfile : DashboardStateEvent()
    /**
     * readCount defaults to null when the caller has no count.
     */
    data class HandleReadCountChange(val readCount: Int? = null) : DashboardStateEvent()
    data class HandleNotificationIntent(val intentExtra: String) : DashboardStateEvent()
    data class ConnectVpn(val via: String) : DashboardStateEvent()
}
