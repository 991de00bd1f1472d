/*
 * Pins the order in which Predictor's entry points work: each one asks the licence before doing
 * anything else. So with the licence refused, each ends in IlleagleLicense, even where a missing
 * model would otherwise raise NotInit. getAlgorithmId is the exception, since it answers without
 * any licence. Robolectric supplies the application Context and Bitmap.
 */
package com.baidu.vis.ocrplatenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PredictorTest {

    @Test
    public void getAlgorithmIdAnswersThroughTheNativeLibrary() {
        // the native stand-in's fixed id
        assertEquals(1, Predictor.getAlgorithmId());
    }

    @Test
    public void initModelFromAssetsIsRefusedBeforeCopyingAnything() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try {
            Predictor.getInstance().initModelFromAssets(context, "model", 1);
            // fail throws AssertionError, which the IlleagleLicense catch does not take, so an
            // init that returns normally fails the test.
            fail("licence should refuse");
        } catch (SDKExceptions.IlleagleLicense expected) {
            // No "model" file under the external files dir shows the licence was asked before any
            // asset copy. A copy that ran first would leave this file behind.
            assertFalse(new File(context.getExternalFilesDir(null), "model").exists());
        }
    }

    @Test(expected = SDKExceptions.IlleagleLicense.class)
    public void initModelFromSDCardIsRefused() throws Exception {
        // The path need not exist, because only the exception is asserted.
        Predictor.getInstance().initModelFromSDCard("/sdcard/model", 1);
    }

    // No model was initialised, so NotInit would come if the licence were not asked first.
    @Test(expected = SDKExceptions.IlleagleLicense.class)
    public void modelReleaseAsksTheLicenceBeforeNotInit() throws Throwable {
        Predictor.getInstance().modelRelease();
    }

    @Test(expected = SDKExceptions.IlleagleLicense.class)
    public void predictAsksTheLicenceBeforeNotInit() throws Throwable {
        // The bitmap's size and content do not matter here, because the refusal comes before the
        // image is used.
        Predictor.getInstance().predict(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
    }
}
