// Stand-in for the VPN SDK's permission screen (device-level SDK, not rebuilt).
package com.lorrovia.sdk.android

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.os.Bundle

/**
 * Asks the system for the VPN permission and answers its caller with 1002 (granted) or 1003
 * (cancelled).
 */
class VPNPermissionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val request = VpnService.prepare(this)
        if (request == null) finishWith(RESULT_GRANTED) else startActivityForResult(request, REQUEST_PREPARE)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        finishWith(if (resultCode == RESULT_OK) RESULT_GRANTED else RESULT_CANCELLED)
    }

    private fun finishWith(result: Int) {
        setResult(result)
        finish()
    }

    private companion object {
        const val REQUEST_PREPARE = 1
        const val RESULT_GRANTED = 1002
        const val RESULT_CANCELLED = 1003
    }
}
