package com.google.ar.sceneform.rendering;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.rendering.Renderable} (Sceneform is not
 * served by any registry here): something a node draws; only the shadow flags are kept.
 */
public abstract class Renderable {
    private boolean shadowCaster = true;
    private boolean shadowReceiver = true;

    public void setShadowCaster(boolean castsShadows) {
        // Only stored; Sceneform's renderer would use it.
        shadowCaster = castsShadows;
    }

    public void setShadowReceiver(boolean receivesShadows) {
        shadowReceiver = receivesShadows;
    }
}
