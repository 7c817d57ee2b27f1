// Stand-in for the VPN SDK's IKEv2 state service (device-level SDK, not rebuilt): there is no IKEv2
// daemon here, so it holds no state of its own; it runs while bound and the SDK's status stays the
// source of its callbacks.
package com.lorrovia.sdk.android

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

class IKEVStateService : Service() {
    private val binder = Binder()

    override fun onBind(intent: Intent?): IBinder = binder
}
