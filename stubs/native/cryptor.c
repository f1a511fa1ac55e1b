/*
 * Stand-in for libcryptor, the native library behind li.etc.cryptor.Cryptor, which can't be had.
 * encrypt(data, timestamp) answers the 8 bytes of the timestamp (big-endian) followed by the data,
 * each byte XORed with byte (i % 8) of the timestamp, so the backend stand-in can read it back.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jbyteArray JNICALL Java_li_etc_cryptor_Cryptor_encrypt(JNIEnv *env, jclass cls, jbyteArray data, jlong timestamp) {
    jsize length = (*env)->GetArrayLength(env, data);
    jbyte *out = malloc(length + 8);
    jbyte key[8];
    int i;
    for (i = 0; i < 8; i++) {
        key[i] = (jbyte) (timestamp >> (56 - 8 * i));
        out[i] = key[i];
    }
    (*env)->GetByteArrayRegion(env, data, 0, length, out + 8);
    for (i = 0; i < length; i++) {
        out[8 + i] ^= key[i % 8];
    }
    jbyteArray result = (*env)->NewByteArray(env, length + 8);
    (*env)->SetByteArrayRegion(env, result, 0, length + 8, out);
    free(out);
    return result;
}
