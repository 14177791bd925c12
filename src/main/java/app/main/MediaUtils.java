/*
 * Video and photo file helpers used while recording. getRemainingTime reads the selected target's
 * maximum video time and subtracts each recorded clip's length, which it gets from
 * getVideoDuration. Duration and thumbnail failures are sent through AppUtils.reportError and
 * turned into 0 or null instead of being thrown. The other methods name new video files and stamp
 * a photo with the current time before writing it as JPEG.
 */
package app.main;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;

import app.media.Preferences;

import com.talneNex.VIDEO1st.R;
import com.talneNex.VIDEO1st.models.Media;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Helper methods for video file handling.<br>
 */
public final class MediaUtils {

    /**
     * Retrieves the frame at the first second of a video.<br>
     *
     * @param videoPath   A path to a video file.
     * @return  A bitMap of the extracted image, or null if it could not be created.
     */
    public static Bitmap createThumbnail(String videoPath) {
        // getFrameAtTime takes microseconds, so 1000000 is the one-second mark.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Take the bitmap at first second.
            return retriever.getFrameAtTime(1000000);
        } catch (RuntimeException ex) {
            // A bad path or unreadable file is reported, and the method falls through to return
            // null.
            AppUtils.reportError(ex, "Thumbnail could not be created.");
        } finally {
            try {
                // release runs on both paths; a RuntimeException or IOException from it is dropped
                // so it cannot replace the returned frame or null.
                retriever.release();
            } catch (RuntimeException | IOException ignored) {
            }
        }
        return null;
    }

    /**
     * Creates a file name using the app version and the date.<br>
     * @return  A file name based on version name and timestamp.
     */
    public static String createVideoFileName(){
        // The pattern has no year; milliseconds keep names apart within the same second. The
        // version code from resources sits between "AV-" and the time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-HH-mm-ss-SSS");
        String currentDateAndTime = sdf.format(Calendar.getInstance().getTime());
        return "AV-" + AppState.context.getResources().getString(R.string.version_file_code) + "-" + currentDateAndTime;
    }

    /**
     * Gets how much time is left until the system limit.
     *
     * @param media The media for which the remaining time is calculated.
     * @param isRecording When true the last video is not counted.
     * @return The remaining time in milliseconds.
     */
    public static long getRemainingTime(Media media, boolean isRecording) {
        // Any target other than "Stock" uses the Video1st resolution's limit; selected_target must
        // be set, since equals is called on it.
        String max = Preferences.getString("selected_target").equals("Stock") ?
                AppState.getStockVideoResolution().MaxVideoTime :
                AppState.getVideo1stVideoResolution().MaxVideoTime;

        long remainingTime = 0;
        // Parsing the "HH:mm:ss" limit in GMT turns it into a plain millisecond count from the
        // epoch: "00:02:00" gives 120000.
        SimpleDateFormat readFormat = new SimpleDateFormat("HH:mm:ss");
        readFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            remainingTime = readFormat.parse(max).getTime();
            // While recording, the last path is the clip still being written and is skipped: a
            // limit of 120000 with finished clips of 30000 and 45000 leaves 45000. The result goes
            // below zero when the clips exceed the limit.
            if (isRecording) {
                for (int i = 0; i < media.videoFilesPaths.size() - 1; i++) {
                    remainingTime -= getVideoDuration(media.videoFilesPaths.get(i));
                }
            }
            else {
                for (String file : media.videoFilesPaths) {
                    remainingTime -= getVideoDuration(file);
                }
            }
        }
        catch (ParseException e) {
            // An unparsable limit leaves remainingTime at 0.
            e.printStackTrace();
        }
        return remainingTime;
    }

    /**
     * Gets the duration of a video.
     * @param videoPath Path to the video.
     * @return The duration in milliseconds.
     */
    public static synchronized long getVideoDuration(String videoPath) {
        FileInputStream inputStream = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        long duration = 0;
        try {
            inputStream = new FileInputStream(new File(videoPath).getAbsolutePath());
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // Reads through the file descriptor; METADATA_KEY_DURATION is a millisecond count
            // given as a string.
            mediaMetadataRetriever.setDataSource(inputStream.getFD());
            String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(time);
        }
        catch (Exception ex) {
            // Any failure, including a missing duration (parseLong on null throws), leaves 0, logs
            // the message when there is one and reports the error.
            ex.printStackTrace();
            if (ex.getMessage() != null) {
                SupportInfo.getInstance().logEvent("Exception while getting video file metadata. " + ex.getMessage());
            }
            else{
                SupportInfo.getInstance().logEvent("Exception while getting video file metadata.");
            }
            AppUtils.reportError(ex, "Exception while getting video file metadata.");
        }
        finally {
            try {
                // Both are null-checked because the failure may happen before either one is
                // created.
                if (mediaMetadataRetriever != null) {
                    mediaMetadataRetriever.release();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            catch (RuntimeException | IOException ignored) {
            }
        }
        // The duration, 0 on failure, is logged on every call.
        SupportInfo.getInstance().logEvent("Video duration: " + duration);
        return duration;
    }

     /**
     * Save a bitmap as JPEG and add a timestamp to the bottom right corner.
     * @param targetFile A file to target for saving the bitmap.
     * @param bitMap A bitmap to save.
     * @return The bitmap with the timestamp drawn on it.
     * @throws IOException when the target file cannot be opened or written, so the caller does not
     * take the stamped bitmap for a saved photo.
     */
    @SuppressLint({"SimpleDateFormat", "NewApi"})
    public static Bitmap saveBitmapWithTimestamp(File targetFile, Bitmap bitMap) throws IOException {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        String currentDateAndTime = sdf.format(Calendar.getInstance().getTime());

        // Drawing goes on a mutable ARGB_8888 copy, so the caller's bitmap is left as it was.
        Bitmap bmOverlay = bitMap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bmOverlay);
        Paint paint = new Paint();

        paint.setTextSize(35);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFakeBoldText(true);
        paint.setAntiAlias(true);
        // The text baseline sits 10 px above the bottom edge and starts 345 px left of the right
        // edge; on a 1920x1080 bitmap that is x 1575, y 1070.
        int y = bitMap.getHeight();

        // The magic number difference depends on the size of the timestamp.
        canvas.drawText(currentDateAndTime, bitMap.getWidth() - 345, y - 10, paint);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The JPEG is encoded at quality 90 fully in memory, then written to the file in one call.
        bmOverlay.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        byte[] array = bytes.toByteArray();

        // try-with-resources closes the stream even when the write fails; the IOException still
        // reaches the caller.
        try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
            fileOutputStream.write(array);
            fileOutputStream.flush();
        }
        return bmOverlay;
    }
}
