/*
 * Groups the marker exception types that Predictor throws, none carrying a message or fields. The
 * first four extend Throwable directly, not Exception, so catch (Exception e) does not catch
 * NotInit.
 */
package com.baidu.vis.ocrplatenumber;

public class SDKExceptions {
    public static class PathNotExist extends Throwable {}
    public static class loadLicenseLibraryError extends Throwable {}
    public static class loadNativeLibraryError extends Throwable {}
    public static class NotInit extends Throwable{}
    public static class IlleagleLicense extends Exception{}
    public static class ModelInitError extends Exception{}
    public static class  MissingModleFileInAssetFolder extends Exception{}
    public static class  IlleagleCpuArch extends Exception{}
    public static class NoSDCardPermission extends Exception{}
    public static class NV21BytesLengthNotMatch extends Exception{}
}
