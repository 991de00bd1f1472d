/*
 * Wraps a native plate-number recognizer behind a lazily created shared instance. Every instance
 * operation first asks AndroidLicenser for this algorithm's auth status and throws IlleagleLicense
 * unless it is SUCCESS. Callers initialize once, either by copying the bundled model files from
 * assets to external storage or by pointing at a directory already on disk, then call predict,
 * then modelRelease. The static isInited flag gates predict and release: it is set only when
 * native init returns 0 and cleared only when native release returns 0. The instance methods are
 * synchronized, so calls through the shared instance run one at a time.
 */
package com.baidu.vis.ocrplatenumber;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.vis.unified.license.AndroidLicenser;

import java.io.File;

public class Predictor {
    private static final String TAG = Predictor.class.getSimpleName();

    /**
     * Stays null until the first getInstance call creates it.
     */
    private static Predictor mInstance = null;
    private static boolean isInited = false;

    /**
     * Synchronized so that two threads racing on the first call receive the same object.
     */
    public static synchronized Predictor getInstance() {
        if ( null == mInstance) {
            mInstance = new Predictor();
        }
        return mInstance;
    }

    public static int getAlgorithmId() {
        return nativeGetAlgorithmId();
    }
    /**
     * Returns the native init code, where 0 means success. Any other value is passed back
     * unchanged and leaves isInited as it was.
     */
    public synchronized int initModelFromAssets(Context context,  String model_dir, int thread_num) throws SDKExceptions.IlleagleLicense, SDKExceptions.MissingModleFileInAssetFolder, SDKExceptions.IlleagleCpuArch, SDKExceptions.NoSDCardPermission {
        if( AndroidLicenser.getInstance().getAuthStatus(Predictor.nativeGetAlgorithmId())!= AndroidLicenser.ErrorCode.SUCCESS) {
            Log.d(TAG, "license error : " + AndroidLicenser.getInstance().getAuthStatus(Predictor.nativeGetAlgorithmId()).ordinal());
            throw new SDKExceptions.IlleagleLicense();
        }

        // copy assets to SDCard
        String []file_names = {
                model_dir + "/plate_det_shuffle_v2_unet_24_det24_nearest_192-no-mem_merge_mem_opt.nb.mlm",
                model_dir + "/test_infer_incep_v3_5w_80_160_model.mlm",
                model_dir + "/test_infer_incep_v3_5w_80_160_params.mlm",
                model_dir + "/car_plate_dict.txt",
                model_dir + "/infix.list",
                model_dir + "/prefix.list",
                model_dir + "/suffix.list",
        };
        // All seven files are copied before nativeModelInit runs, because init is given the
        // external-storage directory rather than the asset path.
        for(String file_name : file_names) {
            Util.copyAssets(context, file_name);
        }
        // Joins the app's external files directory with model_dir. For example, model_dir "models"
        // becomes "<externalFilesDir>/models", the same relative layout the asset names use.
        String model_sdcard_file_name = (new File(context.getExternalFilesDir(null), model_dir).getAbsolutePath());

        // model init
        int ret = nativeModelInit(model_sdcard_file_name, thread_num);
        if(ret == 0){
            isInited = true;
        }
        return ret;
    }

    /**
     * model_dir must already hold the model files; no copying or existence check happens before
     * the native call.
     */
    public synchronized int initModelFromSDCard(String model_dir, int thread_num) throws SDKExceptions.IlleagleLicense {
        if( AndroidLicenser.getInstance().getAuthStatus(Predictor.nativeGetAlgorithmId())!= AndroidLicenser.ErrorCode.SUCCESS) {
            Log.d(TAG, "license error : " + AndroidLicenser.getInstance().getAuthStatus(Predictor.nativeGetAlgorithmId()).ordinal());
            throw new SDKExceptions.IlleagleLicense();
        }

        int ret = nativeModelInit(model_dir, thread_num);
        if(ret == 0){
            isInited = true;
        }
        return ret;
    }

    /**
     * Throws NotInit when no successful init is recorded, so the native release is never reached
     * before a successful init.
     */
    public synchronized int modelRelease() throws SDKExceptions.IlleagleLicense, SDKExceptions.NotInit {
        if( AndroidLicenser.getInstance().getAuthStatus(Predictor.nativeGetAlgorithmId())!= AndroidLicenser.ErrorCode.SUCCESS) {
            Log.d(TAG, "license error : " + AndroidLicenser.getInstance().getAuthStatus(Predictor.nativeGetAlgorithmId()).ordinal());
            throw new SDKExceptions.IlleagleLicense();
        }

        if(!isInited) {
            Log.d(TAG, "model not init");
            throw new SDKExceptions.NotInit();
        }

        int ret = nativeRelease();
        // On a nonzero code the flag stays true, so release can be attempted again.
        if (ret == 0) {
            isInited = false;
        }
        return ret;
    }

    /**
     * Mapped to the native orientation codes 0 to 3 by the NV21 predict overload, in declaration
     * order.
     */
    public enum UIImageOrientation{
        UIImageOrientationUp,
        UIImageOrientationDown,
        UIImageOrientationLeft,
        UIImageOrientationRight
    }

    /**
     * Returns null instead of throwing when the bitmap is null, when its width or height is 1 or
     * less, or when native returns null or an empty array. For example, a 1x100 bitmap returns
     * null without calling native code, so callers must null-check the result.
     */
    public synchronized Response[] predict(Bitmap input_img) throws SDKExceptions.IlleagleLicense, SDKExceptions.NotInit {
        if( AndroidLicenser.getInstance().getAuthStatus(Predictor.nativeGetAlgorithmId())!= AndroidLicenser.ErrorCode.SUCCESS) {
            Log.d(TAG, "license error : " + AndroidLicenser.getInstance().getAuthStatus(Predictor.nativeGetAlgorithmId()).ordinal());
            throw new SDKExceptions.IlleagleLicense();
        }

        if(!isInited) {
            Log.d(TAG, "model not init");
            throw new SDKExceptions.NotInit();
        }

        if(input_img != null && input_img.getWidth() > 1 && input_img.getHeight() > 1) {
            // Only the bitmap argument carries input. The path, user data, NV21 buffer and size
            // and orientation arguments are passed as empty, zero or null.
            Response[] response = nativePredict(input_img, "", 0L,null, null,0, 0, 0);
            if (response != null && response.length != 0) {
                return response;
            }
        } else {
            Log.d(TAG, "input image error");
        }
        return null;
    }

    /**
     * Only a zero-length buffer is rejected. Width and height go to native code as given, without
     * checking them against the array length.
     */
    private synchronized Response[] predict(byte[] inputNV21Bytes, int inputNV21Width, int inputNV21Height, UIImageOrientation startOrientation) throws SDKExceptions.IlleagleLicense, SDKExceptions.NotInit, SDKExceptions.NV21BytesLengthNotMatch {
        if( AndroidLicenser.getInstance().getAuthStatus(Predictor.nativeGetAlgorithmId())!= AndroidLicenser.ErrorCode.SUCCESS) {
            Log.d(TAG, "license error : " + AndroidLicenser.getInstance().getAuthStatus(Predictor.nativeGetAlgorithmId()).ordinal());
            throw new SDKExceptions.IlleagleLicense();
        }

        if(!isInited) {
            Log.d(TAG, "model not init");
            throw new SDKExceptions.NotInit();
        }

        if(inputNV21Bytes.length == 0) {
            Log.d(TAG, "NV21Bytes Length NotMatch");
            throw new SDKExceptions.NV21BytesLengthNotMatch();
        }

        // A null startOrientation throws NullPointerException at the switch. Each of the four
        // constants sets a code, so default leaves 0 only in theory.
        int inputDeviceOrientation=0;
        switch (startOrientation) {
            case UIImageOrientationUp:
                inputDeviceOrientation=0;
                break;
            case UIImageOrientationDown:
                inputDeviceOrientation=1;
                break;
            case UIImageOrientationLeft:
                inputDeviceOrientation=2;
                break;
            case UIImageOrientationRight:
                inputDeviceOrientation=3;
                break;
            default:
                break;
        }

        // predict
        return nativePredict(null, "", 0L, inputNV21Bytes, null, inputNV21Width, inputNV21Height, inputDeviceOrientation);
    }

    // load the license and inference native libraries; failures are only logged
    static {
        // Each library loads in its own try block, so one failure is logged and the later loads
        // still run. Catching Throwable also covers UnsatisfiedLinkError.
        try {
            Log.e(TAG, "bd_unifylicense");
            System.loadLibrary("bd_unifylicense");
            loadLicenseLibraryError = null;
        } catch (Throwable e) {
            Log.e(TAG, "loadLibrary baidu_easymobile_license error");
            e.printStackTrace();
        }

        try {
            Log.e(TAG, "paddle_light_api_shared");
            System.loadLibrary("paddle_light_api_shared");
            loadNativeLibraryError = null;
        } catch (Throwable e) {
            Log.e(TAG, "loadNativeLibrary Error paddle_light_api_shared");
            e.printStackTrace();
        }
        try {
            Log.e(TAG, "paddle-mobile");
            System.loadLibrary("paddle-mobile");
            loadNativeLibraryError = null;
        } catch (Throwable e) {
            Log.e(TAG, "loadNativeLibrary Error paddle-mobile");
            e.printStackTrace();
        }
        try {
            Log.e(TAG, "ocrplatenumber_1_0_0");
            System.loadLibrary("ocrplatenumber_1_0_0");
            loadNativeLibraryError = null;
        } catch (Throwable e) {
            Log.e(TAG, "loadNativeLibrary Error ocrplatenumber_1_0_0");
            e.printStackTrace();
        }
    }
    public static SDKExceptions.loadLicenseLibraryError loadLicenseLibraryError = null;
    public static SDKExceptions.loadNativeLibraryError loadNativeLibraryError = null;
    /**
     * The predict methods fill either the bitmap or the NV21 array and pass null for the other.
     */
    public static native Response[] nativePredict(Object input_bitmap, String input_imgpath, long user_data, byte[] inputNV21Bytes, byte[] outDstImgData, int NV21Width, int NV21Height,int inputDeviceOrientation);
    public static native int nativeModelInit(String model_dir, int thread_num);
    public static native int nativeRelease();
    /**
     * Used as the key for every license status check above.
     */
    public static native int nativeGetAlgorithmId();
}
