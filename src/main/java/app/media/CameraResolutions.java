/*
 * Chooses the camera picture, preview and video sizes from a device's supported lists. The target
 * resolution comes from AppState and depends on whether Preferences "selected_target" equals
 * "Stock". For Stock, the target is sorted into a 3:2, 4:3 or 16:9 bucket. Supported sizes in that
 * same bucket are collected, logged through SupportInfo, and the largest one is taken through
 * DeviceInfo.findLargestSize. Otherwise an exact size match is used. Fallbacks are 640x480, then
 * 1280x720, and for photos the last listed size. Seeing 1280x720 also writes an "hd available"
 * flag to Preferences.
 */
package app.media;

import android.hardware.Camera;

import app.main.AppState;
import app.main.SupportInfo;

import com.talneNex.VIDEO1st.models.Media;

import java.util.ArrayList;
import java.util.List;

public final class CameraResolutions {
    /**
     * Public and non-final, so any code can change these values for all later readers.
     */
    public static int videoBitrate = 3500000;
    public static int audioBitrate = 128000;

    /**
     * Distance is |dw| + |dh|, and on ties the first size wins. For a 1920x1080 target, 1920x1088
     * (distance 8) beats 1600x1200 (distance 440). An empty list returns null.
     */
    public static Camera.Size findClosestSize(int w, int h, List<Camera.Size> sizes) {
        Camera.Size rv = null;
        int minDist = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int dist = Math.abs(size.width - w) + Math.abs(size.height - h);
            if (dist < minDist) {
                minDist = dist;
                rv = size;
            }
        }

        return rv;
    }

    public static Camera.Size pickPhotoSize(List<Camera.Size> pictureSizes, List<Camera.Size> previewSizes) {
        Camera.Size result = null;

        int photoWidth;
        int photoHeight;

        Camera.Size fallbackSize = null;

        boolean checkAspectRatio = false;

        boolean is3to2AspectRatio = false;
        boolean is4to3AspectRatio = false;
        boolean is16to9AspectRatio = false;

        photoWidth = getPhotoWidth();
        photoHeight = getPhotoHeight();

        if (Preferences.getString("selected_target").equals("Stock")) {
            // The three ratio ranges do not overlap, so at most one flag is true and at most one
            // bucket list gets filled.
            is3to2AspectRatio = isThreeByTwo(photoWidth, photoHeight);
            is4to3AspectRatio = isFourByThree(photoWidth, photoHeight);
            is16to9AspectRatio = isSixteenByNine(photoWidth, photoHeight);
            checkAspectRatio = true;

            SupportInfo.getInstance().logEvent("Photo resolution[3to2: " + is3to2AspectRatio + ", 4to3: " + is4to3AspectRatio + ", 16to9: " + is16to9AspectRatio + "]");
        }

        List<Camera.Size> sizeChoices3to2 = new ArrayList<>();
        List<Camera.Size> sizeChoices4to3 = new ArrayList<>();
        List<Camera.Size> sizeChoices16to9 = new ArrayList<>();

        Camera.Size hdSize = null;
        Camera.Size lastSize = null;

        for (Camera.Size size : pictureSizes) {
            lastSize = size;
            if (checkAspectRatio) {
                if (is3to2AspectRatio) {
                    //3x2
                    if (isThreeByTwo(size.width, size.height)) {
                        sizeChoices3to2.add(size);
                        SupportInfo.getInstance().logEvent("Supported 3x2 photo resolution: " + size.width + "x" + size.height);
                    }
                }

                if (is4to3AspectRatio) {
                    //4x3
                    if (isFourByThree(size.width, size.height)) {
                        sizeChoices4to3.add(size);
                        SupportInfo.getInstance().logEvent("Supported 4x3 photo resolution: " + size.width + "x" + size.height);
                    }
                }

                if (is16to9AspectRatio) {
                    //16x9
                    if (isSixteenByNine(size.width, size.height)) {
                        sizeChoices16to9.add(size);
                        SupportInfo.getInstance().logEvent("Supported 16x9 photo resolution: " + size.width + "x" + size.height);
                    }
                }
            }

            // An exact photo match counts only if the preview list has the same dimensions. The
            // break leaves just the inner loop, so the scan of picture sizes goes on.
            if (size.width == photoWidth && size.height == photoHeight) {
                for (Camera.Size prevSize : previewSizes) {
                    if (prevSize.width == photoWidth && prevSize.height == photoHeight) {
                        result = size;
                        break;
                    }
                }
            }

            if (size.width == 640 && size.height == 480) {
                fallbackSize = size;
            }

            if (size.width == 1280 && size.height == 720) {
                hdSize = size;
                // The flag is only ever set to true here, never cleared.
                Preferences.putBoolean("photo_size_hd_available", true);
            }
        }

        // With no exact match and a target taller than 720, 1280x720 is used if the preview
        // supports it. hdSize is still null when the picture list lacks that size.
        if (result == null) {
            if (photoHeight > 720) {
                for (Camera.Size previewSize : previewSizes) {
                    if (previewSize.width == 1280 && previewSize.height == 720) {
                        result = hdSize;
                        break;
                    }
                }
            }
        }

        // The bucket's largest size replaces any earlier result, including an exact match.
        if (checkAspectRatio) {
            if (is3to2AspectRatio) {
                if (sizeChoices3to2.size() > 0) {
                    result = DeviceInfo.findLargestSize(sizeChoices3to2);
                }
            }

            if (is4to3AspectRatio) {
                if (sizeChoices4to3.size() > 0) {
                    result = DeviceInfo.findLargestSize(sizeChoices4to3);
                }
            }

            if (is16to9AspectRatio) {
                if (sizeChoices16to9.size() > 0) {
                    result = DeviceInfo.findLargestSize(sizeChoices16to9);
                }
            }

            // A result that differs from the target is replaced by the nearest size from the whole
            // list, whatever its ratio. For a 4000x3000 target, 4000x2250 (distance 750) beats
            // 3264x2448 (distance 1288). The locals are updated only for the log line.
            if (result == null || (result.width != photoWidth || result.height != photoHeight)) { //Fallback if data not found
                result = findClosestSize(photoWidth, photoHeight, pictureSizes);

                photoWidth = result.width;
                photoHeight = result.height;
                SupportInfo.getInstance().logEvent("The image will be cropped. Nearest supported photo resolution: " + photoWidth + "x" + photoHeight);
            }
        }

        // Fallback order is 640x480, then 1280x720, then the last listed size, so null is returned
        // only for an empty picture list.
        if (result == null) { //Hardcoded 640x480
            result = fallbackSize;
        }

        if (result == null) { // Check if there is hd
            result = hdSize;
        }

        if (result == null) { // If there is even no hd then we take the last one
            result = lastSize;
        }

        return result;
    }

    /**
     * Outside Stock the video resolution is always used, whatever mediaType is.
     */
    public static Camera.Size pickPreviewSize(List<Camera.Size> sizes, int mediaType) { //For the stock target mediaType 2 selects the video resolution, otherwise the photo resolution
        Camera.Size result = null;

        int videoWidth;
        int videoHeight;

        Camera.Size fallbackSize = null;
        Camera.Size hdSize = null;

        boolean checkAspectRatio = false;

        boolean is3to2AspectRatio = false;
        boolean is4to3AspectRatio = false;
        boolean is16to9AspectRatio = false;

        if (Preferences.getString("selected_target").equals("Stock")) {
            if (mediaType == Media.MEDIA_TYPE_VIDEO) {
                videoWidth = getVideoWidth();
                videoHeight = getVideoHeight();
            } else {
                videoWidth = getPhotoWidth();
                videoHeight = getPhotoHeight();
            }

            is3to2AspectRatio = isThreeByTwo(videoWidth, videoHeight);
            is4to3AspectRatio = isFourByThree(videoWidth, videoHeight);
            is16to9AspectRatio = isSixteenByNine(videoWidth, videoHeight);
            checkAspectRatio = true;
            SupportInfo.getInstance().logEvent("Preview resolution[3to2: " + is3to2AspectRatio + ", 4to3: " + is4to3AspectRatio + ", 16to9: " + is16to9AspectRatio + "]");
        } else {
            videoWidth = getVideoWidth();
            videoHeight = getVideoHeight();
        }

        List<Camera.Size> sizeChoices3to2 = new ArrayList<>();
        List<Camera.Size> sizeChoices4to3 = new ArrayList<>();
        List<Camera.Size> sizeChoices16to9 = new ArrayList<>();

        for (Camera.Size size : sizes) {
            if (checkAspectRatio) {
                if (is3to2AspectRatio) {
                    //3x2
                    if (isThreeByTwo(size.width, size.height)) {
                        sizeChoices3to2.add(size);
                        SupportInfo.getInstance().logEvent("Supported 3x2 preview resolution: " + size.width + "x" + size.height);
                    }
                }

                if (is4to3AspectRatio) {
                    //4x3
                    if (isFourByThree(size.width, size.height)) {
                        sizeChoices4to3.add(size);
                        SupportInfo.getInstance().logEvent("Supported 4x3 preview resolution: " + size.width + "x" + size.height);
                    }
                }

                if (is16to9AspectRatio) {
                    //16x9
                    if (isSixteenByNine(size.width, size.height)) {
                        sizeChoices16to9.add(size);
                        SupportInfo.getInstance().logEvent("Supported 16x9 preview resolution: " + size.width + "x" + size.height);
                    }
                }
            }

            // No cross-check against another list here. A later duplicate overwrites an earlier
            // one.
            if (size.width == videoWidth && size.height == videoHeight) {
                result = size;
            }

            if (size.width == 640 && size.height == 480) {
                fallbackSize = size;
            }

            if (size.width == 1280 && size.height == 720) {
                hdSize = size;
            }
        }

        // As for photos, a filled bucket overrides the exact match.
        if (checkAspectRatio) {
            if (is3to2AspectRatio) {
                if (sizeChoices3to2.size() > 0) {
                    result = DeviceInfo.findLargestSize(sizeChoices3to2);
                }
            }

            if (is4to3AspectRatio) {
                if (sizeChoices4to3.size() > 0) {
                    result = DeviceInfo.findLargestSize(sizeChoices4to3);
                }
            }

            if (is16to9AspectRatio) {
                if (sizeChoices16to9.size() > 0) {
                    result = DeviceInfo.findLargestSize(sizeChoices16to9);
                }
            }

            // Unlike photos, the nearest size is used only when nothing at all was found. A bucket
            // result that differs from the target is kept.
            if (result == null) {
                result = findClosestSize(videoWidth, videoHeight, sizes);
                SupportInfo.getInstance().logEvent("The preview will be cropped. Nearest supported preview resolution: " + result.width + "x" + result.height);
            }
        }

        // There is no last-size fallback, so the result can be null outside Stock when there is no
        // exact match, 640x480 or 1280x720.
        if (result == null) {
            result = fallbackSize;
        }

        if (result == null) {
            result = hdSize;
        }

        return result;
    }

    public static Camera.Size pickVideoSize(List<Camera.Size> videoSupportedSizes, List<Camera.Size> pictureSizes) {
        Camera.Size result = null;

        int videoWidth;
        int videoHeight;

        Camera.Size fallbackSize = null;
        Camera.Size hdSize = null;

        boolean checkAspectRatio = false;

        boolean is3to2AspectRatio = false;
        boolean is4to3AspectRatio = false;
        boolean is16to9AspectRatio = false;

        if (Preferences.getString("selected_target").equals("Stock")) {
            videoWidth = getVideoWidth();
            videoHeight = getVideoHeight();

            is3to2AspectRatio = isThreeByTwo(videoWidth, videoHeight);
            is4to3AspectRatio = isFourByThree(videoWidth, videoHeight);
            is16to9AspectRatio = isSixteenByNine(videoWidth, videoHeight);
            checkAspectRatio = true;
            SupportInfo.getInstance().logEvent("Video resolution[3to2: " + is3to2AspectRatio + ", 4to3: " + is4to3AspectRatio + ", 16to9: " + is16to9AspectRatio + "]");
        } else {
            videoWidth = getVideoWidth();
            videoHeight = getVideoHeight();
        }

        // With no video list, picture sizes stand in. The exact-match check below then compares
        // the list against itself.
        List<Camera.Size> supportedVideoSizes = videoSupportedSizes;
        if (supportedVideoSizes == null) {
            supportedVideoSizes = pictureSizes;
        }

        List<Camera.Size> sizeChoices3to2 = new ArrayList<>();
        List<Camera.Size> sizeChoices4to3 = new ArrayList<>();
        List<Camera.Size> sizeChoices16to9 = new ArrayList<>();

        for (Camera.Size size : supportedVideoSizes) {
            if (checkAspectRatio) {
                if (is3to2AspectRatio) {
                    //3x2
                    if (isThreeByTwo(size.width, size.height)) {
                        sizeChoices3to2.add(size);
                        SupportInfo.getInstance().logEvent("Supported 3x2 video resolution: " + size.width + "x" + size.height);
                    }
                }

                if (is4to3AspectRatio) {
                    //4x3
                    if (isFourByThree(size.width, size.height)) {
                        sizeChoices4to3.add(size);
                        SupportInfo.getInstance().logEvent("Supported 4x3 video resolution: " + size.width + "x" + size.height);
                    }
                }

                if (is16to9AspectRatio) {
                    //16x9
                    if (isSixteenByNine(size.width, size.height)) {
                        sizeChoices16to9.add(size);
                        SupportInfo.getInstance().logEvent("Supported 16x9 video resolution: " + size.width + "x" + size.height);
                    }
                }
            }

            // An exact video match needs the same dimensions in the picture list too.
            if (size.width == videoWidth && size.height == videoHeight) {
                for (Camera.Size pictSize : pictureSizes) {
                    if (pictSize.width == videoWidth && pictSize.height == videoHeight) {
                        result = size;
                        break;
                    }
                }
            }

            if (size.width == 640 && size.height == 480) {
                fallbackSize = size;
            }

            if (size.width == 1280 && size.height == 720) {
                hdSize = size;
                Preferences.putBoolean("video_size_hd_available", true);
            }
        }

        // Unlike the other two pickers, there is no nearest-size step, so a Stock target with an
        // empty bucket falls through to the fixed fallbacks.
        if (checkAspectRatio) {
            if (is3to2AspectRatio) {
                if (sizeChoices3to2.size() > 0) {
                    result = DeviceInfo.findLargestSize(sizeChoices3to2);
                }
            }

            if (is4to3AspectRatio) {
                if (sizeChoices4to3.size() > 0) {
                    result = DeviceInfo.findLargestSize(sizeChoices4to3);
                }
            }

            if (is16to9AspectRatio) {
                if (sizeChoices16to9.size() > 0) {
                    result = DeviceInfo.findLargestSize(sizeChoices16to9);
                }
            }
        }

        // With neither 640x480 nor 1280x720 available and no match, null is returned.
        if (result == null) {
            result = fallbackSize;
        }

        if (result == null) {
            result = hdSize;
        }

        return result;
    }

    /**
     * Each getter reads Preferences on every call, so a change of target shows up at once. Width
     * and height come from the same resolution object.
     */
    public static int getVideoHeight() {
        int videoHeight;
        if (Preferences.getString("selected_target").equals("Stock")) {
            videoHeight = AppState.getStockVideoResolution().VideoHeight;
        } else {
            videoHeight = AppState.getVideo1stVideoResolution().VideoHeight;
        }

        return videoHeight;
    }

    public static int getVideoWidth() {
        int videoWidth;

        if (Preferences.getString("selected_target").equals("Stock")) {
            videoWidth = AppState.getStockVideoResolution().VideoWidth;
        } else {
            videoWidth = AppState.getVideo1stVideoResolution().VideoWidth;
        }

        return videoWidth;
    }

    public static int getPhotoHeight() {
        int photoHeight;

        if (Preferences.getString("selected_target").equals("Stock")) {
            photoHeight = AppState.getStockPhotoResolution().PhotoHeight;
        } else {
            photoHeight = AppState.getVideo1stPhotoResolution().PhotoHeight;
        }

        return photoHeight;
    }

    public static int getPhotoWidth() {
        int photoWidth;

        if (Preferences.getString("selected_target").equals("Stock")) {
            photoWidth = AppState.getStockPhotoResolution().PhotoWidth;
        } else {
            photoWidth = AppState.getVideo1stPhotoResolution().PhotoWidth;
        }

        return photoWidth;
    }

    public static boolean isSixteenByNine(int width, int height) {
        boolean result = false;

        double ratio = 0;

        // Sides are swapped so the ratio is long over short and orientation does not matter.
        // 1080x1920 gives 1.777, and 1920x1088 gives 1.765, both in range. A zero side gives
        // Infinity or NaN, which fails the test.
        int longSide = Math.max(width, height);
        height = Math.min(width, height);
        width = longSide;

        ratio = width * 1.0f / height;

        if (ratio >= 1.75 && ratio <= 1.8) {
            result = true;
        }

        return result;
    }

    public static boolean isThreeByTwo(int width, int height) {
        boolean result = false;

        double ratio = 0;

        // 3000x2000 gives exactly 1.5. 5:3 (1.667) falls in none of the three ranges.
        int longSide = Math.max(width, height);
        height = Math.min(width, height);
        width = longSide;

        ratio = width * 1.0f / height;

        if (ratio >= 1.48 && ratio <= 1.52) {
            result = true;
        }

        return result;
    }

    public static boolean isFourByThree(int width, int height) {
        boolean result = false;

        double ratio = 0;

        int longSide = Math.max(width, height);
        height = Math.min(width, height);
        width = longSide;

        // 640x480 and 1280x960 give 1.333, inside 1.3 to 1.36.
        ratio = width * 1.0f / height;

        if (ratio >= 1.3 && ratio <= 1.36) {
            result = true;
        }

        return result;
    }
}
