/*
 * Stand-in for the native library BtcEncrypt behind com.lordetra.core.util.DecryptKey: the hex key
 * and IV of the VPN password that /api/vpn/password sends, from the settings (settings.h)
 * LORDETRA_VPN_PASSWORD_KEY_HEX and LORDETRA_VPN_PASSWORD_IV_HEX.
 */
#include "settings.h"

JNIEXPORT jstring JNICALL Java_com_lordetra_core_util_DecryptKey_key(JNIEnv *env, jobject self) {
    return setting(env, "LORDETRA_VPN_PASSWORD_KEY_HEX");
}

JNIEXPORT jstring JNICALL Java_com_lordetra_core_util_DecryptKey_iv(JNIEnv *env, jobject self) {
    return setting(env, "LORDETRA_VPN_PASSWORD_IV_HEX");
}
