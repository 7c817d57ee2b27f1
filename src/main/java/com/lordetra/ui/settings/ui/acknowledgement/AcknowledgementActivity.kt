/*
 * Displays the license acknowledgement HTML page bundled in the app's assets, inside a WebView
 * below the toolbar.
 */
package com.lordetra.ui.settings.ui.acknowledgement

import android.os.Bundle
import android.webkit.WebViewClient
import com.lordetra.databinding.ActivityAcknowledgementBinding
import com.lordetra.ui.base.activity.BaseActivity

class AcknowledgementActivity : BaseActivity() {

    private lateinit var binding: ActivityAcknowledgementBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handling View binding
        binding = ActivityAcknowledgementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setToolbar(binding.topBar)
        // A plain WebViewClient makes links load inside this WebView instead of opening another
        // app.
        binding.webview.webViewClient = WebViewClient()
        binding.webview.loadUrl("file:///android_asset/lordetra_licenses_acknowledgment.html")
    }
}
