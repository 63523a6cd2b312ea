/*
 * Stand-in for the native half of AndroidControllerFactory (the app's native library, which is for
 * Android devices only and is not rebuilt). It does what the Java side implies: it makes the
 * AndroidControllerImpl for the application context and the name, once per name, and hands the same
 * controller to every later call with that name. Built by the build with the machine's gcc
 * (tools/native-build.sh) and loaded by NativeLibrary.load.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define IMPL "com/ixlevan/encap/android/client/internal/AndroidControllerImpl"

struct controller_entry {
    char *name;
    jobject controller;
    struct controller_entry *next;
};

static struct controller_entry *controllers;

static jobject find(const char *name) {
    for (struct controller_entry *e = controllers; e != NULL; e = e->next) {
        if ((name == NULL && e->name == NULL) || (name != NULL && e->name != NULL && strcmp(name, e->name) == 0)) {
            return e->controller;
        }
    }
    return NULL;
}

static jobject instance(JNIEnv *env, jobject context, jstring name) {
    const char *chars = name == NULL ? NULL : (*env)->GetStringUTFChars(env, name, NULL);
    jobject found = find(chars);
    if (found == NULL) {
        jclass impl = (*env)->FindClass(env, IMPL);
        jobject made = NULL;
        if (impl != NULL) {
            if (name == NULL) {
                jmethodID init = (*env)->GetMethodID(env, impl, "<init>", "(Landroid/content/Context;Landroid/util/AttributeSet;)V");
                made = init == NULL ? NULL : (*env)->NewObject(env, impl, init, context, NULL);
            } else {
                jmethodID init = (*env)->GetMethodID(env, impl, "<init>", "(Landroid/content/Context;Ljava/lang/String;Landroid/util/AttributeSet;)V");
                made = init == NULL ? NULL : (*env)->NewObject(env, impl, init, context, name, NULL);
            }
        }
        if (made != NULL && !(*env)->ExceptionCheck(env)) {
            struct controller_entry *e = malloc(sizeof *e);
            e->name = chars == NULL ? NULL : strdup(chars);
            e->controller = (*env)->NewGlobalRef(env, made);
            e->next = controllers;
            controllers = e;
            found = e->controller;
        }
    }
    if (chars != NULL) {
        (*env)->ReleaseStringUTFChars(env, name, chars);
    }
    return found == NULL ? NULL : (*env)->NewLocalRef(env, found);
}

JNIEXPORT jobject JNICALL
Java_com_ixlevan_encap_android_client_api_AndroidControllerFactory_getNativeInstance(JNIEnv *env, jclass factory, jobject context) {
    return instance(env, context, NULL);
}

JNIEXPORT jobject JNICALL
Java_com_ixlevan_encap_android_client_api_AndroidControllerFactory_getNativeInstanceByName(JNIEnv *env, jclass factory, jobject context, jstring name) {
    return instance(env, context, name);
}
