/*
 * Stand-in for libsecurity, the native library behind com.sky.fire.jni.JNI: it is not in the
 * sources and its keys are hidden. Each value comes from a Java system property set on the
 * machine that runs the app (no key is in any file):
 *   getSecret(context, env)  -> security.secret.<env>
 *   getAuthKey(context, env) -> security.authKey.<env>
 *   getDESKey(context)       -> security.desKey
 * An unset property gives null.
 */
#include <jni.h>
#include <stdio.h>

static jstring property(JNIEnv *env, const char *prefix, jstring suffix) {
    char name[256];
    const char *text = suffix == NULL ? "" : (*env)->GetStringUTFChars(env, suffix, NULL);
    snprintf(name, sizeof name, "%s%s", prefix, text);
    if (suffix != NULL) (*env)->ReleaseStringUTFChars(env, suffix, text);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL Java_com_sky_fire_jni_JNI_getSecret(JNIEnv *env, jclass cls, jobject context, jstring str) {
    return property(env, "security.secret.", str);
}

JNIEXPORT jstring JNICALL Java_com_sky_fire_jni_JNI_getAuthKey(JNIEnv *env, jclass cls, jobject context, jstring str) {
    return property(env, "security.authKey.", str);
}

JNIEXPORT jstring JNICALL Java_com_sky_fire_jni_JNI_getDESKey(JNIEnv *env, jclass cls, jobject context) {
    return property(env, "security.desKey", NULL);
}
