package com.lordetra.core.util

import android.content.Context
import javax.inject.Inject

/**
 * Turns the encrypted VPN password that the server sends (`/api/vpn/password`, `VpnAccount.secret`)
 * into plain text: Base64 AES/GCM with the key and IV that the native library BtcEncrypt holds.
 */
class DecryptKey @Inject constructor(context: Context) {

    fun decrypt(secret: String?): String {
        if (secret.isNullOrEmpty()) return ""
        val helper = GcmCryptoHelper()
        return helper.decryptUsingCipher(secret, helper.HexToByte(key()), helper.HexToByte(iv()))
    }

    private external fun key(): String

    private external fun iv(): String
}
