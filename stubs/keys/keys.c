/*
 * Stand-in for the app's native "keys" library, which is not in the repository. The real one hides
 * the server's address and keys; this one knows none of them. It answers the local stand-in server
 * (stubs/server) on loopback: the port comes from the system property "postermaker.server.port",
 * else the environment variable POSTER_SERVER_PORT, else 8765. Path functions answer plain folder
 * names on that server; the keys are empty. Each value is Base64-encoded, as the app decodes it.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static jstring encoded(JNIEnv *env, const char *plain) {
    size_t n = strlen(plain), o = 0;
    char *out = malloc(4 * ((n + 2) / 3) + 1);
    for (size_t i = 0; i < n; i += 3) {
        unsigned v = (unsigned char) plain[i] << 16;
        if (i + 1 < n) v |= (unsigned char) plain[i + 1] << 8;
        if (i + 2 < n) v |= (unsigned char) plain[i + 2];
        out[o++] = B64[(v >> 18) & 63];
        out[o++] = B64[(v >> 12) & 63];
        out[o++] = i + 1 < n ? B64[(v >> 6) & 63] : '=';
        out[o++] = i + 2 < n ? B64[v & 63] : '=';
    }
    out[o] = 0;
    jstring s = (*env)->NewStringUTF(env, out);
    free(out);
    return s;
}

/* "http://127.0.0.1:PORT/" followed by suffix. */
static jstring server(JNIEnv *env, const char *suffix) {
    char port[16] = "8765", url[256];
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, "postermaker.server.port"));
    const char *fromEnv = getenv("POSTER_SERVER_PORT");
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(port, sizeof port, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    } else if (fromEnv != NULL && *fromEnv) {
        snprintf(port, sizeof port, "%s", fromEnv);
    }
    snprintf(url, sizeof url, "http://127.0.0.1:%s/%s", port, suffix);
    return encoded(env, url);
}

#define PLAIN(name, value) \
    JNIEXPORT jstring JNICALL Java_com_evlenor_postermaker_AppMainApplication_##name(JNIEnv *env, jobject self) { \
        return encoded(env, value); \
    }

JNIEXPORT jstring JNICALL Java_com_evlenor_postermaker_AppMainApplication_nativeBaseUrl(JNIEnv *env, jobject self) {
    return server(env, "");
}

JNIEXPORT jstring JNICALL Java_com_evlenor_postermaker_AppMainApplication_nativeImageUrl(JNIEnv *env, jobject self) {
    return server(env, "files/");
}

PLAIN(nativeTEMPTHUM, "thumb/")
PLAIN(nativeTEMPCAT, "thumb/")
PLAIN(nativeTEMPBG, "bgcolor/")
PLAIN(nativeAD, "")
PLAIN(nativeTEMPST, "stickerlist/")
PLAIN(nativeTEMPSTICKER, "sticker/")
PLAIN(nativeTHSTICKER, "thsticker/")
PLAIN(nativeTEMPBACKGROUND, "background/")
PLAIN(nativeTHBACKGROUND, "thbackground/")
PLAIN(secretKey, "")
PLAIN(accessKey, "")
PLAIN(token1, "")
