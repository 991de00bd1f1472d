/*
 * Stand-in for the native plate-number recognizer libocrplatenumber_1_0_0, a model-inference
 * engine that cannot be had here. It holds no model: init and release succeed, and predict finds
 * no plate.
 */
#include <jni.h>

#define ALGORITHM_ID 1

JNIEXPORT jint JNICALL Java_com_baidu_vis_ocrplatenumber_Predictor_nativeGetAlgorithmId(JNIEnv *env, jclass clazz) {
    return ALGORITHM_ID;
}

JNIEXPORT jint JNICALL Java_com_baidu_vis_ocrplatenumber_Predictor_nativeModelInit(JNIEnv *env, jclass clazz,
        jstring model_dir, jint thread_num) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_baidu_vis_ocrplatenumber_Predictor_nativeRelease(JNIEnv *env, jclass clazz) {
    return 0;
}

JNIEXPORT jobjectArray JNICALL Java_com_baidu_vis_ocrplatenumber_Predictor_nativePredict(JNIEnv *env, jclass clazz,
        jobject input_bitmap, jstring input_imgpath, jlong user_data, jbyteArray input_nv21_bytes,
        jbyteArray out_dst_img_data, jint nv21_width, jint nv21_height, jint input_device_orientation) {
    return NULL;
}
