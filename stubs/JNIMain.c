/*
 * Stand-in for the native game library JNIMain (the game's engine and renderer). Each native method
 * only appends a line, its name and arguments, to the file named by JNIMAIN_LOG, or to standard
 * error where that is unset or empty.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void say(const char *format, ...)
{
	const char *path = getenv("JNIMAIN_LOG");
	FILE *out = path && *path ? fopen(path, "a") : stderr;
	va_list args;

	if (!out)
		return;
	va_start(args, format);
	vfprintf(out, format, args);
	va_end(args);
	fputc('\n', out);
	if (out == stderr)
		fflush(out);
	else
		fclose(out);
}

#define JNI(cls, name, ...) JNIEXPORT void JNICALL Java_basketball_toss_##cls##_##name(JNIEnv *env, jobject self, ##__VA_ARGS__)

JNI(MyActivity, nativeInitActivity) { say("nativeInitActivity"); }
JNI(MyActivity, nativeOnReturn) { say("nativeOnReturn"); }
JNI(MyActivity, nativeSensorChange, jfloat x) { say("nativeSensorChange %g", x); }

JNI(MyActivity, nativeInitAd, jstring icon, jstring thumb, jstring url)
{
	const char *i = (*env)->GetStringUTFChars(env, icon, NULL);
	const char *t = (*env)->GetStringUTFChars(env, thumb, NULL);
	const char *u = (*env)->GetStringUTFChars(env, url, NULL);

	say("nativeInitAd %s %s %s", i, t, u);
	(*env)->ReleaseStringUTFChars(env, icon, i);
	(*env)->ReleaseStringUTFChars(env, thumb, t);
	(*env)->ReleaseStringUTFChars(env, url, u);
}

JNI(MyRenderer, nativeInit, jboolean sdCard, jstring apkFilePath)
{
	const char *path = (*env)->GetStringUTFChars(env, apkFilePath, NULL);

	say("nativeInit %s %s", sdCard ? "true" : "false", path);
	(*env)->ReleaseStringUTFChars(env, apkFilePath, path);
}

JNI(MyRenderer, nativeResize, jint w, jint h) { say("nativeResize %d %d", w, h); }
JNI(MyRenderer, nativeRender) { say("nativeRender"); }

JNI(MySurfaceView, nativeOnTouchDown, jfloat x, jfloat y) { say("nativeOnTouchDown %g %g", x, y); }
JNI(MySurfaceView, nativeOnTouchMove, jfloat x, jfloat y) { say("nativeOnTouchMove %g %g", x, y); }
JNI(MySurfaceView, nativeOnTouchUp, jfloat x, jfloat y) { say("nativeOnTouchUp %g %g", x, y); }
JNI(MySurfaceView, nativeOnPause) { say("nativeOnPause"); }
