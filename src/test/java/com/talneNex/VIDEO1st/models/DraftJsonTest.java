package com.talneNex.VIDEO1st.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.talneNex.VIDEO1st.models.collections.EventList;
import com.talneNex.VIDEO1st.models.collections.MediaList;

import org.junit.Test;

/**
 * Drafts are kept as the JSON of an EventList; a draft must come back with its media and their parts.
 */
public class DraftJsonTest {
    @Test
    public void draftKeepsItsMediaThroughJson() {
        Media video = new Media();
        video.mediaType = Media.MEDIA_TYPE_VIDEO;
        video.mediaUri = "/DCIM/captured_video1st/AV-1.mp4";
        video.videoFilesPaths.add("/DCIM/captured_video1st/AV-1-part2.mp4");
        video.isARMedia = true;
        Event event = new Event();
        event.Registration = "AB12CDE";
        event.Target = "Customer";
        event.mediaList = new MediaList();
        event.mediaList.add(video);
        EventList drafts = new EventList();
        drafts.add(event);

        EventList back = new Gson().fromJson(new Gson().toJson(drafts), EventList.class);

        Event draft = back.get(0);
        assertEquals("AB12CDE", draft.Registration);
        assertEquals("Customer", draft.Target);
        Media media = draft.mediaList.get(0);
        assertEquals(Media.MEDIA_TYPE_VIDEO, media.mediaType);
        assertEquals("/DCIM/captured_video1st/AV-1-part2.mp4", media.videoFilesPaths.get(0));
        assertTrue(media.isARMedia);
    }
}
