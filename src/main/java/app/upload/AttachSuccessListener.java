/*
 * Handles the attach reply, a JSON array naming files that were not attached. An empty array
 * completes the event. Otherwise the media named in the reply stay listed, the rest leave the list
 * with their rows and files, and the attach is sent again after 1.5 seconds. After the third
 * failed round in a row, abortAttach sends the remaining files again instead.
 */
package app.upload;

import android.net.Uri;
import android.view.View;

import com.talneNex.VIDEO1st.models.Media;

import app.main.SupportInfo;

import com.android.volley.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;

public final class AttachSuccessListener implements Response.Listener<Object> {

    public final MediaUploader uploader;

    public AttachSuccessListener(MediaUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray result = (JSONArray) response;
        // Compares the serialized text, so only an array with no elements counts as full success.
        if (result.toString().equals("[]")) {
            uploader.retryAttempts = 0;
            SupportInfo.getInstance().logEvent("All media attached successfully.");
            MediaUploader.completeEvent(uploader);
        } else {
            // Counts failed rounds: after the 1st and 2nd failure a retry timer starts, and the
            // 3rd reaches abortAttach.
            uploader.retryAttempts++;
            ArrayList<String> failedFileNames = new ArrayList<>();
            try {
                // Each element is kept in its string form; a JSONException keeps the names read
                // before it.
                JSONArray jArray = new JSONArray(result.toString());
                for (int i = 0; i < jArray.length(); i++) {
                    String jsonString = jArray.get(i).toString();
                    failedFileNames.add(jsonString);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SupportInfo.getInstance().logEvent("Failed attach for media: " + Arrays.toString(failedFileNames.toArray()));

            for (Media media : uploader.mediaList) {
                // A media starts as attached and is marked not attached only when its file name,
                // taken from the merged file first, appears in the reply.
                media.isMediaAttached = true;
                File mediaFile;
                if (media.mergedUri != null) {
                    mediaFile = new File(Uri.parse(media.mergedUri).getPath());
                } else {
                    mediaFile = new File(Uri.parse(media.mediaUri).getPath());
                }
                for (String fileName : failedFileNames) {
                    if (mediaFile.getName().equals(fileName)) {
                        media.isMediaAttached = false;
                        break;
                    }
                }
            }

            // Each attached media leaves together with its own row, so later rows keep pairing with
            // mediaList by index, and its files go with it, since completion deletes only the
            // files of the media still listed.
            int index = 0;
            while (index < uploader.mediaList.size()) {
                Media media = uploader.mediaList.get(index);
                if (!media.isMediaAttached) {
                    // The index moves on only past media that stay; after a removal the next media
                    // takes the same position.
                    index++;
                } else {
                    uploader.layoutList.remove(index).container.setVisibility(View.GONE);
                    androidx.activity.AppUtils.deleteMedia(media);
                    // Completes the event as soon as the event's own media list is empty.
                    if (uploader.event.mediaList.size() == 0) {
                        MediaUploader.completeEvent(uploader);
                    }
                }
            }

            if (uploader.retryAttempts < 3) {
                new AttachRetryTimer(this).start();
            } else {
                MediaUploader.abortAttach(uploader, "3 " + result.toString());
            }
        }
    }

}
