/*
 * Stand-in for the native library BtcStrings behind com.lordetra.core.util.Keys. Every value comes
 * from a setting (settings.h): LORDETRA_ATOM_SECRET, LORDETRA_AUTH_BASE_URL, LORDETRA_GATEWAY_BASE_URL,
 * LORDETRA_TOKEN_KEY_HEX, LORDETRA_TOKEN_IV_HEX.
 */
#include "settings.h"

JNIEXPORT jstring JNICALL Java_com_lordetra_core_util_Keys_getAtomSecret(JNIEnv *env, jobject self) {
    return setting(env, "LORDETRA_ATOM_SECRET");
}

JNIEXPORT jstring JNICALL Java_com_lordetra_core_util_Keys_getAuthBaseUrl(JNIEnv *env, jobject self) {
    return setting(env, "LORDETRA_AUTH_BASE_URL");
}

JNIEXPORT jstring JNICALL Java_com_lordetra_core_util_Keys_getGatewayBaseUrl(JNIEnv *env, jobject self) {
    return setting(env, "LORDETRA_GATEWAY_BASE_URL");
}

JNIEXPORT jstring JNICALL Java_com_lordetra_core_util_Keys_getHex(JNIEnv *env, jobject self) {
    return setting(env, "LORDETRA_TOKEN_KEY_HEX");
}

JNIEXPORT jstring JNICALL Java_com_lordetra_core_util_Keys_getIv(JNIEnv *env, jobject self) {
    return setting(env, "LORDETRA_TOKEN_IV_HEX");
}
