/*
 * Stand-in for the game's native engine (libmain.so), which this project does not ship. It binds
 * every native that com.seldenex.bmi.GameActivity declares and reports each call through
 * android.util.Log.i with the tag "NativeEngine": the method's name, then its arguments after the
 * handle, separated by single spaces. lockNativeMutex and unlockNativeMutex hold a real mutex and
 * report nothing. Once the surface is created it turns key and motion input on, as the engine does
 * once the game is on screen. It runs no game.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>

#define NATIVE(name) JNICALL Java_com_seldenex_bmi_GameActivity_##name

static pthread_mutex_t s_mutex = PTHREAD_MUTEX_INITIALIZER;
static jint s_nextHandle = 1;

/* Reports a call: its name, then the arguments that types lists (s string, i int, j long, f float,
   z boolean). */
static void report(JNIEnv* env, const char* name, const char* types, ...)
{
    char message[4096];
    size_t used = snprintf(message, sizeof message, "%s", name);
    va_list args;
    va_start(args, types);
    for (; *types && used < sizeof message; ++types)
    {
        char* end = message + used;
        size_t left = sizeof message - used;
        switch (*types)
        {
        case 's':
        {
            jstring text = va_arg(args, jstring);
            const char* chars = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
            used += snprintf(end, left, " %s", chars ? chars : "null");
            if (chars)
                (*env)->ReleaseStringUTFChars(env, text, chars);
            break;
        }
        case 'i': used += snprintf(end, left, " %d", (int)va_arg(args, jint)); break;
        case 'j': used += snprintf(end, left, " %lld", (long long)va_arg(args, jlong)); break;
        case 'f': used += snprintf(end, left, " %.1f", va_arg(args, double)); break;
        case 'z': used += snprintf(end, left, " %s", va_arg(args, int) ? "true" : "false"); break;
        }
    }
    va_end(args);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "NativeEngine"), (*env)->NewStringUTF(env, message));
}

JNIEXPORT void NATIVE(initNatives)(JNIEnv* env, jclass cls)
{
    report(env, "initNatives", "");
}

JNIEXPORT jint NATIVE(createNativeActivity)(JNIEnv* env, jobject self, jstring application, jstring apk,
    jstring internal, jstring external, jstring storage, jint sdk, jint api, jint width, jint height)
{
    report(env, "createNativeActivity", "sssssiiii", application, apk, internal, external, storage, sdk, api, width, height);
    return s_nextHandle++;
}

JNIEXPORT void NATIVE(addAPKAsset)(JNIEnv* env, jobject self, jint handle, jstring file, jlong offset, jlong length)
{
    report(env, "addAPKAsset", "sjj", file, offset, length);
}

JNIEXPORT void NATIVE(onCreateNative)(JNIEnv* env, jobject self, jint handle)  { report(env, "onCreateNative", ""); }
JNIEXPORT void NATIVE(onDestroyNative)(JNIEnv* env, jobject self, jint handle) { report(env, "onDestroyNative", ""); }
JNIEXPORT void NATIVE(onPauseNative)(JNIEnv* env, jobject self, jint handle)   { report(env, "onPauseNative", ""); }
JNIEXPORT void NATIVE(onResumeNative)(JNIEnv* env, jobject self, jint handle)  { report(env, "onResumeNative", ""); }
JNIEXPORT void NATIVE(onStartNative)(JNIEnv* env, jobject self, jint handle)   { report(env, "onStartNative", ""); }
JNIEXPORT void NATIVE(onStopNative)(JNIEnv* env, jobject self, jint handle)    { report(env, "onStopNative", ""); }
JNIEXPORT void NATIVE(onSurfaceDestroyedNative)(JNIEnv* env, jobject self, jint handle) { report(env, "onSurfaceDestroyedNative", ""); }
JNIEXPORT void NATIVE(onInterstitialAdDoneNative)(JNIEnv* env, jobject self, jint handle) { report(env, "onInterstitialAdDoneNative", ""); }

JNIEXPORT void NATIVE(onAudioSessionStateChangedNative)(JNIEnv* env, jobject self, jint handle, jint state)
{
    report(env, "onAudioSessionStateChangedNative", "i", state);
}

JNIEXPORT void NATIVE(onSurfaceCreatedNative)(JNIEnv* env, jobject self, jint handle, jint format, jint width, jint height)
{
    report(env, "onSurfaceCreatedNative", "iii", format, width, height);
    jclass cls = (*env)->GetObjectClass(env, self);
    (*env)->SetBooleanField(env, self, (*env)->GetFieldID(env, cls, "m_keyInputEnabled", "Z"), JNI_TRUE);
    (*env)->SetBooleanField(env, self, (*env)->GetFieldID(env, cls, "m_motionInputEnabled", "Z"), JNI_TRUE);
}

JNIEXPORT void NATIVE(onSurfaceResizedNative)(JNIEnv* env, jobject self, jint handle, jint width, jint height)
{
    report(env, "onSurfaceResizedNative", "ii", width, height);
}

JNIEXPORT void NATIVE(onSurfaceViewSetVisible)(JNIEnv* env, jobject self, jint handle, jboolean visible)
{
    report(env, "onSurfaceViewSetVisible", "z", visible);
}

JNIEXPORT void NATIVE(onConfigurationChangedNative)(JNIEnv* env, jobject self, jint handle, jstring language,
    jstring iso3Language, jstring country, jstring iso3Country, jint orientation)
{
    report(env, "onConfigurationChangedNative", "ssssi", language, iso3Language, country, iso3Country, orientation);
}

JNIEXPORT void NATIVE(initConfigurationNative)(JNIEnv* env, jobject self, jint handle, jstring language,
    jstring iso3Language, jstring country, jstring iso3Country, jint orientation)
{
    report(env, "initConfigurationNative", "ssssi", language, iso3Language, country, iso3Country, orientation);
}

JNIEXPORT void NATIVE(onKeyEventNative)(JNIEnv* env, jobject self, jint handle, jint device, jint action, jint key, jlong time)
{
    report(env, "onKeyEventNative", "iiij", device, action, key, time);
}

JNIEXPORT void NATIVE(onMotionEventNative)(JNIEnv* env, jobject self, jint handle, jint device, jint action, jint pointer,
    jlong time, jfloat x, jfloat y)
{
    report(env, "onMotionEventNative", "iiijff", device, action, pointer, time, (double)x, (double)y);
}

JNIEXPORT void NATIVE(initStartIntent)(JNIEnv* env, jobject self, jint handle, jstring package, jstring cls, jstring action)
{
    report(env, "initStartIntent", "sss", package, cls, action);
}

JNIEXPORT void NATIVE(addStartIntentExtra)(JNIEnv* env, jobject self, jint handle, jstring key, jstring value)
{
    report(env, "addStartIntentExtra", "ss", key, value);
}

JNIEXPORT void NATIVE(onObbStateChanged)(JNIEnv* env, jobject self, jint handle, jint state, jstring obbPath, jstring mountedPath)
{
    report(env, "onObbStateChanged", "iss", state, obbPath, mountedPath);
}

JNIEXPORT void NATIVE(lockNativeMutex)(JNIEnv* env, jobject self, jint handle)   { pthread_mutex_lock(&s_mutex); }
JNIEXPORT void NATIVE(unlockNativeMutex)(JNIEnv* env, jobject self, jint handle) { pthread_mutex_unlock(&s_mutex); }
