/* Stand-in for libgame, the game's native library (the C++ game and engine, not rebuilt):
   its three native methods log what the game receives through android.util.Log, tag "game". */
#include <jni.h>
#include <stdio.h>

static void logGame(JNIEnv *env, const char *msg)
{
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL Java_com_wellania_wyg_WestAdventureAndroid_onDuokuLogin(JNIEnv *env, jclass c, jstring uid, jstring session)
{
	const char *u = (*env)->GetStringUTFChars(env, uid, NULL), *s = (*env)->GetStringUTFChars(env, session, NULL);
	char msg[512];
	snprintf(msg, sizeof msg, "onDuokuLogin %s %s", u, s);
	(*env)->ReleaseStringUTFChars(env, uid, u);
	(*env)->ReleaseStringUTFChars(env, session, s);
	logGame(env, msg);
}

JNIEXPORT void JNICALL Java_com_wellania_wyg_WestAdventureAndroid_onDuokuLogout(JNIEnv *env, jclass c)
{
	logGame(env, "onDuokuLogout");
}

JNIEXPORT void JNICALL Java_com_wellania_wyg_WestAdventureAndroid_onDuokuPay(JNIEnv *env, jclass c, jint payResult)
{
	char msg[32];
	snprintf(msg, sizeof msg, "onDuokuPay %d", (int) payResult);
	logGame(env, msg);
}
