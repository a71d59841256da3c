/*
 * Stand-in for the native game library NvShen_Android (the game's C++ side, not available here).
 * It holds the two native methods that the Java side calls and prints what each was given on
 * the JVM's System.err, where a test can read it.
 */
#include <jni.h>
#include <stdio.h>

static void print_err(JNIEnv *env, const char *text)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID errField = (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;");
	jobject err = (*env)->GetStaticObjectField(env, system, errField);
	jclass printStream = (*env)->GetObjectClass(env, err);
	jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, text));
}

/* Prints "native NAME(number, a, b)" with the two strings as the JVM gave them. */
static void print_call(JNIEnv *env, const char *name, jint number, jstring a, jstring b)
{
	const char *ca = a == NULL ? NULL : (*env)->GetStringUTFChars(env, a, NULL);
	const char *cb = b == NULL ? NULL : (*env)->GetStringUTFChars(env, b, NULL);
	char line[1024];
	snprintf(line, sizeof line, "native %s(%d, %s, %s)", name, (int) number, ca ? ca : "null", cb ? cb : "null");
	if (ca) (*env)->ReleaseStringUTFChars(env, a, ca);
	if (cb) (*env)->ReleaseStringUTFChars(env, b, cb);
	print_err(env, line);
}

JNIEXPORT void JNICALL Java_com_lanrenia_nvshen_GameActivity_shareCallback(JNIEnv *env, jclass cls, jint type, jstring text, jstring userId)
{
	print_call(env, "shareCallback", type, text, userId);
}

JNIEXPORT void JNICALL Java_com_lanrenia_nvshen_Test_safeFileInfo(JNIEnv *env, jclass cls, jint playerId, jstring fileName, jstring timeStamp)
{
	print_call(env, "safeFileInfo", playerId, fileName, timeStamp);
}
