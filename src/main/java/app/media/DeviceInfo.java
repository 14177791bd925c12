/*
 * Static device queries used by the camera and UI code. It gives free external storage and a
 * readable byte count, a Wi-Fi summary, screen size and tablet detection, and the largest of a
 * list of camera sizes. The screen methods read metrics through AppState.context's window manager,
 * so that context must be an Activity and must be set first.
 */
package app.media;

import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.main.AppState;

import java.io.File;
import java.util.List;

public final class DeviceInfo {
    public static long getAvailableExternalBytes() {
        if (isExternalStorageMounted()) {
            File root = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(root.getPath());
            long blockSize = statFs.getBlockSizeLong();
            long availableBlocks = statFs.getAvailableBlocksLong();
            // The product is in long, so large volumes don't overflow. 0 is returned when storage
            // is not mounted.
            return availableBlocks * blockSize;
        }

        return 0;
    }

    public static String formatByteCount(long byteCount) {
        String suffix = null;
        // Each step uses integer division, which truncates. 1,048,575 bytes becomes 1023 KB and
        // prints "1,023KB", while 5,000,000 becomes 4 MB. Nothing is scaled past GB, so 5120 GB
        // prints "5,120GB".
        if (byteCount >= 1024) {
            suffix = "KB";
            byteCount /= 1024;
            if (byteCount >= 1024) {
                suffix = "MB";
                byteCount /= 1024;
                if (byteCount >= 1024) {
                    suffix = "GB";
                    byteCount /= 1024;
                }
            }
        }
        StringBuilder resultBuffer = new StringBuilder(Long.toString(byteCount));
        // Commas go in from the right every three digits. A length of 4 gives one comma at offset
        // 1.
        int commaOffset = resultBuffer.length() - 3;
        while (commaOffset > 0) {
            resultBuffer.insert(commaOffset, ',');
            commaOffset -= 3;
        }
        if (suffix != null) {
            resultBuffer.append(suffix);
        }

        return resultBuffer.toString();
    }

    public static String getWifiDetails(Context context) {
        String result = "No name for the Network";

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without Wi-Fi has no Wi-Fi network info.
        if (networkInfo != null && networkInfo.isConnected()) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifi.getConnectionInfo();
            if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                result = connectionInfo.toString() + ", SIGNAL LEVEL(1-100): " + WifiManager.calculateSignalLevel(connectionInfo.getRssi(), 100);
                int ipAddress = connectionInfo.getIpAddress();
                // The int holds the first octet in its lowest byte. 0x0100A8C0 prints 192.168.0.1.
                String ipString = String.format("%d.%d.%d.%d", (ipAddress & 0xff), (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
                result += ", IP:" + ipString;
            }
        } else {
            result = "Not Connected to any WIFI Network";
        }

        return result;
    }

    public static int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        AppState.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        AppState.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static boolean isTablet() {
        DisplayMetrics metrics = new DisplayMetrics();
        AppState.context.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Pixels over density gives dp. A 1200x1920 screen at density 2 is 600x960 dp, so it
        // counts as a tablet.
        float minScreenSide = Math.min((float) metrics.widthPixels / metrics.density, (float) metrics.heightPixels / metrics.density);
        return minScreenSide >= 600;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The list must not be empty, because get(0) throws. A size wins only when both sides are
     * strictly larger, so the result depends on order. In [1920x1080, 1600x1200] the first is
     * kept.
     */
    public static Camera.Size findLargestSize(List<Camera.Size> sizes) {
        Camera.Size maxSize = sizes.get(0);
        int maxDim = Math.max(maxSize.width, maxSize.height);

        int minDim = Math.min(maxSize.width, maxSize.height);
        for (Camera.Size size : sizes) {
            int tempMaxDim = Math.max(size.width, size.height);
            int tempMinDim = Math.min(size.width, size.height);
            if (minDim < tempMinDim && maxDim < tempMaxDim) {
                maxSize = size;
                maxDim = tempMaxDim;
                minDim = tempMinDim;
            }
        }

        return maxSize;
    }
}
