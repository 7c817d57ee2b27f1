/*
 * Shared by the stand-ins for the native libraries BtcStrings and BtcEncrypt: each value they return
 * comes from a setting, the Java system property of that name, else the environment variable; an
 * unset setting gives "". They hold no value of their own.
 */
#include <jni.h>
#include <stdlib.h>

static jstring setting(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jobject value = (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, name));
    if (value != NULL) return (jstring) value;
    const char *env_value = getenv(name);
    return (*env)->NewStringUTF(env, env_value != NULL ? env_value : "");
}
