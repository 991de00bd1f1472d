package com.baidu.vis.ocrplatenumber;

/**
 * One recognised plate, as nativePredict gives it back. Only the native side fills it.
 */
public class Response {
}
