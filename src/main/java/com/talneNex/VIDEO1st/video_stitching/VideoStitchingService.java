/*
 * Background service that joins two MP4 files with the mp4parser library. onHandleIntent reads
 * three File extras and parses both inputs into Movies. It then sorts their tracks into picture
 * and sound lists, wraps each list in one AppendTrack and writes the built container to the output
 * file. The work runs on the IntentService worker thread, never on the main thread.
 */
package com.talneNex.VIDEO1st.video_stitching;

import android.app.IntentService;
import android.content.Intent;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins two MP4 files: each start writes outputFile as baseFile followed by fileToAppend, picture
 * after picture and sound after sound. An IntentService handles the starts one at a time in the
 * order they came, which the video editor relies on: each step of a video reads the file the step
 * before it wrote. Nothing is reported back.
 */
public class VideoStitchingService extends IntentService {

    public VideoStitchingService() {
        // IntentService uses this name for its worker thread.
        super("VideoStitchingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // All three extras have to be File objects stored under exactly these keys; a missing one
        // is null here and throws NullPointerException at getAbsolutePath, which the IOException
        // catch does not take.
        File baseFile = (File) intent.getSerializableExtra("com.bcmaffordances.camcorderremote.stitching.baseFile");
        File fileToAppend = (File) intent.getSerializableExtra("com.bcmaffordances.camcorderremote.stitching.fileToAppend");
        File outputFile = (File) intent.getSerializableExtra("com.bcmaffordances.camcorderremote.stitching.outputFile");

        try {
            Movie[] movies = {MovieCreator.build(baseFile.getAbsolutePath()), MovieCreator.build(fileToAppend.getAbsolutePath())};
            List<Track> videoTracks = new ArrayList<>();
            List<Track> audioTracks = new ArrayList<>();

            for (Movie movie : movies) {
                for (Track track : movie.getTracks()) {
                    // "vide" and "soun" are the MP4 handler types of picture and sound tracks;
                    // tracks of any other type are left out of the output.
                    if (track.getHandler().equals("vide")) {
                        videoTracks.add(track);
                    } else if (track.getHandler().equals("soun")) {
                        audioTracks.add(track);
                    }
                }
            }

            Movie result = new Movie();

            // An empty list adds no track, so two silent inputs give a file with pictures only.
            if (!videoTracks.isEmpty()) {
                // AppendTrack plays its tracks one after another in list order, and the movies
                // were walked base first, so for example a 10-second base and a 5-second append
                // give one 15-second video track.
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
            }

            if (!audioTracks.isEmpty()) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
            }

            Container container = new DefaultMp4Builder().build(result);

            // try-with-resources closes the stream even when writing fails; an existing outputFile
            // is overwritten.
            try (FileOutputStream out = new FileOutputStream(outputFile)) {
                container.writeContainer(out.getChannel());
            }

            // The tracks keep their source files open until closed.
            for (Movie movie : movies) {
                for (Track track : movie.getTracks()) {
                    track.close();
                }
            }
        } catch (IOException e) {
            // An IOException ends the call here after its trace is printed; a write that fails
            // midway can leave outputFile partly written.
            e.printStackTrace();
        }
    }
}
