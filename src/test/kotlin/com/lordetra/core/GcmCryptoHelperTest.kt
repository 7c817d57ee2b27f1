/*
 * Encrypts a JSON text with the JDK's AES/GCM cipher and a 128-bit tag, then Base64-encodes it.
 * Checks that GcmCryptoHelper.decryptUsingCipher returns the same text when given the key and IV
 * parsed by its own HexToByte.
 */
package com.lordetra.core

import com.lordetra.core.util.GcmCryptoHelper
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Test

class GcmCryptoHelperTest {
    @Test
    fun decryptsWhatAesGcmEncryptedWithTheHexKeyAndIv() {
        val keyHex = "000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f"
        val ivHex = "cafebabefacedbaddecaf888"
        val plain = """{"oem-at":"token","oem-ate":3600}"""
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(bytes(keyHex), "AES"), GCMParameterSpec(128, bytes(ivHex)))
        val encrypted = Base64.getEncoder().encodeToString(cipher.doFinal(plain.toByteArray()))

        val helper = GcmCryptoHelper()
        assertEquals(plain, helper.decryptUsingCipher(encrypted, helper.HexToByte(keyHex), helper.HexToByte(ivHex)))
    }

    /**
     * Parses two hex digits per byte, so the 64-digit key gives 32 bytes and the 24-digit IV gives
     * 12.
     */
    private fun bytes(hex: String) = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
