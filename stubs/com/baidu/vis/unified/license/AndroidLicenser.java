/*
 * Stand-in for the maker's licence library, which no registry serves: only what Predictor calls.
 * It is a licence check that never grants: every id is refused, so every guarded call of
 * Predictor ends in SDKExceptions.IlleagleLicense.
 */
package com.baidu.vis.unified.license;

public class AndroidLicenser {
    public enum ErrorCode {
        SUCCESS,
        LICENSE_REFUSED
    }

    private static AndroidLicenser mInstance = null;

    public static synchronized AndroidLicenser getInstance() {
        if (null == mInstance) {
            mInstance = new AndroidLicenser();
        }
        return mInstance;
    }

    public ErrorCode getAuthStatus(int algorithmId) {
        return ErrorCode.LICENSE_REFUSED;
    }
}
