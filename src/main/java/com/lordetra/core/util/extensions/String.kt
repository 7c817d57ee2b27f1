package com.lordetra.core.util.extensions

import android.text.SpannableStringBuilder
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

fun String.md5Hex(): String {
    val input = this
    var md: MessageDigest? = null
    try {
        md = MessageDigest.getInstance("MD5")
    } catch (e: NoSuchAlgorithmException) {
        println("Exception while encrypting to md5")
        e.printStackTrace()
    }
    // Update input string in message digest
    md?.let {
        val bytes = input.toByteArray()
        it.update(bytes, 0, bytes.size)
    }

    // Converts message digest value in base 16 (hex)
    val md5: StringBuilder =
        StringBuilder(BigInteger(1, md?.digest()).toString(16)) // BigInteger to tell sign is positive
    // BigInteger drops leading zero digits, so the hex is padded back to 32 characters, e.g. a
    // digest starting with byte 0x0f would otherwise lose its leading "0".
    while (md5.length < 32) {
        md5.insert(0, "0") // convert MD5 into 32 chars hex String.
    }
    return md5.toString()
}

fun String.toEditable(): SpannableStringBuilder {
    return SpannableStringBuilder(this)
}

// Inserts "-" after the middle character of the code, e.g. "ABCDEF" -> "ABC-DEF"
internal fun String.formatUserCode(): String {
    var formattedCode = ""
    // For odd lengths the dash goes before the middle character, e.g. "ABCDE" gives "AB-CDE";
    // lengths 0 and 1 get no dash.
    val mid = (this.length / 2) - 1
    for (i in this.indices) {
        formattedCode += this[i]
        if (i == mid) {
            formattedCode += "-"
        }
    }
    return formattedCode
}

internal fun String.appendHttpsSchemeToDomainWithoutIndexPath(): String {
    return if (!this.contains("https://")) {
        "https://$this"

    } else {
        this
    }
}

internal fun String.appendHttpsSchemeToDomainWithIndexPath(): String {
    // last() throws on an empty string; the trailing slash is added before the scheme check.
    return (if (this.last().toString() != "/") {
        "$this/"
    } else {
        this
    }).appendHttpsSchemeToDomainWithoutIndexPath()
}
