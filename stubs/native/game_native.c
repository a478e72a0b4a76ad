/*
 * Stand-in for the game's native library (the game's C++ side is not part of this project).
 * It implements every Java `native` method of the project. Each call writes one line to the
 * Android log under the tag GameNative, naming the method and its arguments, and answers plainly:
 * isChinaChannel true, isGlobalChannel false, isChinaTapTap false, getCanPlay true,
 * getNativeLocStr returns its key. Loaded as libgame by Cocos2dxActivity (android.app.lib_name).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define TF(b) ((b) ? "true" : "false")

/* Formats the line and logs it through android.util.Log.d("GameNative", line). */
static void game_log(JNIEnv *env, const char *fmt, ...)
{
    va_list ap, ap2;
    va_start(ap, fmt);
    va_copy(ap2, ap);
    int len = vsnprintf(NULL, 0, fmt, ap);
    va_end(ap);
    char *line = malloc(len + 1);
    if (line == NULL) {
        va_end(ap2);
        return;
    }
    vsnprintf(line, len + 1, fmt, ap2);
    va_end(ap2);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = log == NULL ? NULL : (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    if (d != NULL) {
        jstring tag = (*env)->NewStringUTF(env, "GameNative");
        jstring msg = tag == NULL ? NULL : (*env)->NewStringUTF(env, line);
        if (msg != NULL) {
            (*env)->CallStaticIntMethod(env, log, d, tag, msg);
        }
        (*env)->DeleteLocalRef(env, tag);
        (*env)->DeleteLocalRef(env, msg);
    }
    (*env)->DeleteLocalRef(env, log);
    /* A failed log line is reported but does not stop the call: the native still answers. */
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    free(line);
}

/* A copy of the Java string (modified UTF-8), "null" for null; free() it. */
static char *cstr(JNIEnv *env, jstring s)
{
    if (s == NULL) {
        return strdup("null");
    }
    const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(utf != NULL ? utf : "");
    if (utf != NULL) {
        (*env)->ReleaseStringUTFChars(env, s, utf);
    }
    return copy;
}

/* com.obterex.familyfarm.Native.NFFUtils */

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_reportCrashDebugMessage(JNIEnv *env, jclass cls, jstring reason)
{
    char *r = cstr(env, reason);
    game_log(env, "NFFUtils.reportCrashDebugMessage(%s)", r);
    free(r);
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_handleMessageFromJavaScript(JNIEnv *env, jclass cls, jstring message)
{
    char *m = cstr(env, message);
    game_log(env, "NFFUtils.handleMessageFromJavaScript(%s)", m);
    free(m);
}

JNIEXPORT jboolean JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_isChinaChannel(JNIEnv *env, jclass cls)
{
    game_log(env, "NFFUtils.isChinaChannel()");
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_isGlobalChannel(JNIEnv *env, jclass cls)
{
    game_log(env, "NFFUtils.isGlobalChannel()");
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_onMessageButtonClick(JNIEnv *env, jclass cls, jlong responseHandler, jint tag, jint index, jlong userDataHandler)
{
    game_log(env, "NFFUtils.onMessageButtonClick(%lld, %d, %d, %lld)", (long long) responseHandler, (int) tag, (int) index, (long long) userDataHandler);
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_onMessageButtonClick2(JNIEnv *env, jclass cls, jint responseHandler, jint tag, jint index, jint userDataHandler)
{
    game_log(env, "NFFUtils.onMessageButtonClick2(%d, %d, %d, %d)", (int) responseHandler, (int) tag, (int) index, (int) userDataHandler);
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_setDeepLinkParams(JNIEnv *env, jclass cls, jstring name, jstring value)
{
    char *n = cstr(env, name);
    char *v = cstr(env, value);
    game_log(env, "NFFUtils.setDeepLinkParams(%s, %s)", n, v);
    free(n);
    free(v);
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_setOpenUrl(JNIEnv *env, jclass cls, jstring openUrl)
{
    char *u = cstr(env, openUrl);
    game_log(env, "NFFUtils.setOpenUrl(%s)", u);
    free(u);
}

JNIEXPORT jstring JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_getNativeLocStr(JNIEnv *env, jclass cls, jstring key)
{
    char *k = cstr(env, key);
    game_log(env, "NFFUtils.getNativeLocStr(%s)", k);
    jstring result = key == NULL ? NULL : (*env)->NewStringUTF(env, k);
    free(k);
    return result;
}

JNIEXPORT jboolean JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_getCanPlay(JNIEnv *env, jclass cls)
{
    game_log(env, "NFFUtils.getCanPlay()");
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_setPerformResumeLightLoad(JNIEnv *env, jclass cls, jboolean performResumeLightLoad)
{
    game_log(env, "NFFUtils.setPerformResumeLightLoad(%s)", TF(performResumeLightLoad));
}

JNIEXPORT jboolean JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_isChinaTapTap(JNIEnv *env, jclass cls)
{
    game_log(env, "NFFUtils.isChinaTapTap()");
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_showPermissionApplyTips(JNIEnv *env, jclass cls)
{
    game_log(env, "NFFUtils.showPermissionApplyTips()");
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_Native_NFFUtils_testNative(JNIEnv *env, jobject self)
{
    game_log(env, "NFFUtils.testNative()");
}

/* com.obterex.familyfarm.sdk.topon.ToponController */

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_sdk_topon_ToponController_eventADLoadingSuccess(JNIEnv *env, jobject self)
{
    game_log(env, "ToponController.eventADLoadingSuccess()");
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_sdk_topon_ToponController_eventADLoadingFail(JNIEnv *env, jobject self)
{
    game_log(env, "ToponController.eventADLoadingFail()");
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_sdk_topon_ToponController_eventADViewSuccess(JNIEnv *env, jobject self)
{
    game_log(env, "ToponController.eventADViewSuccess()");
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_sdk_topon_ToponController_eventADShowFail(JNIEnv *env, jobject self, jstring erroCode)
{
    char *c = cstr(env, erroCode);
    game_log(env, "ToponController.eventADShowFail(%s)", c);
    free(c);
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_sdk_topon_ToponController_updateVideoStatus(JNIEnv *env, jclass cls, jboolean canShow)
{
    game_log(env, "ToponController.updateVideoStatus(%s)", TF(canShow));
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_sdk_topon_ToponController_rewardUserOnVideoFinished(JNIEnv *env, jclass cls)
{
    game_log(env, "ToponController.rewardUserOnVideoFinished()");
}

/* com.obterex.sns.FacebookServiceAndroidImpl */

JNIEXPORT void JNICALL Java_com_obterex_sns_FacebookServiceAndroidImpl_onResponse(JNIEnv *env, jobject self, jint type, jboolean ret, jstring result)
{
    char *r = cstr(env, result);
    game_log(env, "FacebookServiceAndroidImpl.onResponse(%d, %s, %s)", (int) type, TF(ret), r);
    free(r);
}

/* com.obterex.familyfarm.FamilyFarm */

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_FamilyFarm_onSaveImage(JNIEnv *env, jclass cls, jboolean success)
{
    game_log(env, "FamilyFarm.onSaveImage(%s)", TF(success));
}

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_FamilyFarm_onPrivacyReadyCommon(JNIEnv *env, jobject self)
{
    game_log(env, "FamilyFarm.onPrivacyReadyCommon()");
}

/* com.obterex.familyfarm.FFSDianDianSDK */

JNIEXPORT void JNICALL Java_com_obterex_familyfarm_FFSDianDianSDK_onResponse(JNIEnv *env, jobject self, jint type, jboolean ret, jstring result)
{
    char *r = cstr(env, result);
    game_log(env, "FFSDianDianSDK.onResponse(%d, %s, %s)", (int) type, TF(ret), r);
    free(r);
}
