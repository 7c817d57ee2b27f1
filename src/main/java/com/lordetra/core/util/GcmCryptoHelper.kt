/*
 * Decrypts Base64 AES/GCM text with a key and IV given as bytes, which callers first turn from hex
 * strings with HexToByte.
 */
package com.lordetra.core.util

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/GCM decryption of the Base64 text the token endpoint returns.
 */
class GcmCryptoHelper {

    fun decryptUsingCipher(cipherText: String, key: ByteArray, iv: ByteArray): String {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The 128-bit tag is checked in doFinal, which throws if the text, key or IV do not match.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        return String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), Charsets.UTF_8)
    }

    /**
     * Each pair of hex digits becomes one byte, so "0aff" gives two bytes; an odd trailing digit
     * is dropped, and a non-hex pair throws NumberFormatException.
     */
    fun HexToByte(hex: String): ByteArray =
        ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
