/*
 * Names two activities by fully qualified class string, so callers can build intents without
 * compile-time references.
 */
package com.lordetra.util

object Activities {
    object Main : AddressableActivity {
        override val className: String
            get() = "com.android.btc.vpn.ui.main.MainActivity"
    }

    object Login : AddressableActivity {
        override val className: String
            get() = "com.android.btc.vpn.ui.login.LoginActivity"
    }
}
