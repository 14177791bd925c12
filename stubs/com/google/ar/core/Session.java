package com.google.ar.core;

import android.content.Context;

import com.google.ar.core.exceptions.CameraNotAvailableException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Stand-in for ARCore's {@code com.google.ar.core.Session} (ARCore is not served by any registry
 * here). There is no camera tracking: the session reports one tracked plane and a camera held at
 * the start point, looking ahead along -z.
 */
public class Session {
    private final Plane plane = new Plane();
    private final Camera camera = new Camera(Pose.IDENTITY);
    final ArrayList<Anchor> anchors = new ArrayList<>();

    /**
     * The context is ignored and nothing is checked, unlike ARCore, whose constructor throws when
     * ARCore is missing or unsupported.
     */
    public Session(Context context) {
    }

    public Frame update() throws CameraNotAvailableException {
        return new Frame(camera);
    }

    @SuppressWarnings("unchecked")
    public <T extends Trackable> Collection<T> getAllTrackables(Class<T> filterType) {
        return filterType.isInstance(plane) ? Collections.singletonList((T) plane) : Collections.emptyList();
    }

    public Anchor createAnchor(Pose pose) {
        Anchor anchor = new Anchor(this, pose);
        anchors.add(anchor);
        return anchor;
    }
}
