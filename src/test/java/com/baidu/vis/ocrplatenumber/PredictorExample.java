/*
 * Shows Predictor used as an app would use it, with Robolectric supplying the Context and Bitmap.
 * The test takes the singleton, inits from the "model" asset, predicts on a blank 64x32 bitmap and
 * releases. If the licence refuses, init throws IlleagleLicense, so predict and release are
 * skipped and the catch prints the refusal.
 */
package com.baidu.vis.ocrplatenumber;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * What an app does with Predictor: mvn -B test -Dtest=PredictorExample
 */
@RunWith(RobolectricTestRunner.class)
public class PredictorExample {

    @Test
    public void recognisePlate() throws Throwable {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("algorithm id: " + Predictor.getAlgorithmId());
        Predictor predictor = Predictor.getInstance();
        try {
            System.out.println("init: " + predictor.initModelFromAssets(context, "model", 1));
            Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
            // Arrays.toString prints "null" for a null array rather than throwing.
            System.out.println("plates: " + Arrays.toString(predictor.predict(bitmap)));
            System.out.println("release: " + predictor.modelRelease());
        } catch (SDKExceptions.IlleagleLicense e) {
            System.out.println("the licence refused: " + e);
        }
    }
}
