/*
 * Wraps one public value: the int-only constructor makes a new .mp4 File, not yet created on disk,
 * in captured_video1st under the app's external DCIM folder, and the other keeps the given name
 * string; neither constructor reads kind.
 */
package util;

import android.os.Environment;

import app.main.AppState;
import app.main.MediaUtils;

import java.io.File;

/**
 * Holds one value whose meaning the creating call gives: an output file for one video stitching step,
 * or the name of a marker constant (AppUtils' REMOVED_TASK ... NO_DECISION).
 */
public final class OutputFileHolder {
    /** Counts the files handed out, so two steps made within the same millisecond still differ. */
    private static int made;

    public Object value;

    /**
     * Kind 3, the only kind callers pass here: a new .mp4 file beside the captured videos, for the
     * result of one stitching step; each step needs its own, as the next step reads it.
     */
    public OutputFileHolder(int kind) {
        String dir = AppState.context.getExternalFilesDir(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/captured_video1st";
        // The static counter is raised before use, so the first file in a process ends in -1.mp4
        // and the second in -2.mp4.
        value = new File(dir, MediaUtils.createVideoFileName() + "-" + (++made) + ".mp4");
    }

    /** Kind 7: a marker constant, whose name is all it holds. */
    public OutputFileHolder(String name, int kind) {
        value = name;
    }
}
