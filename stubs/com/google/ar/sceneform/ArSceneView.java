package com.google.ar.sceneform;

import android.content.Context;
import android.util.AttributeSet;

import com.google.ar.core.Session;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.ArSceneView} (Sceneform is not served by
 * any registry here): a scene view bound to an ARCore session.
 */
public class ArSceneView extends SceneView {
    private Session session;

    public ArSceneView(Context context) {
        super(context);
    }

    public ArSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupSession(Session session) {
        // Only stores it; Sceneform's also prepares its camera stream.
        this.session = session;
    }

    public Session getSession() {
        return session;
    }
}
