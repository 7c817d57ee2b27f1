package com.lordetra.core.util

/**
 * Values the app keeps in its native library BtcStrings (loaded by BtcApp): the VPN SDK secret, the
 * auth and gateway base URLs, and the hex key and IV of the encrypted token-refresh response.
 */
object Keys {
    external fun getAtomSecret(): String

    val atomSecret: String
        @JvmName("atomSecret") get() = getAtomSecret()

    val authBaseUrl: String external get

    val gatewayBaseUrl: String external get

    val hex: String external get

    val iv: String external get
}

/** A setting: the Java system property of that name, else the environment variable, else [default]. */
fun setting(name: String, default: String): String = System.getProperty(name) ?: System.getenv(name) ?: default
