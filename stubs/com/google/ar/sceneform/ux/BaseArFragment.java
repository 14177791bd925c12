package com.google.ar.sceneform.ux;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.ar.core.Session;
import com.google.ar.sceneform.ArSceneView;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.ux.BaseArFragment} (Sceneform is not
 * served by any registry here): a fragment showing an {@link ArSceneView} bound to a new session.
 * The view is made in onCreateView, so a parent can read it right after inflating its layout.
 */
public abstract class BaseArFragment extends Fragment {
    private ArSceneView arSceneView;
    private TransformationSystem transformationSystem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        arSceneView = new ArSceneView(getContext());
        // Made at once, without the ARCore install and camera-permission checks Sceneform's
        // fragment runs first.
        arSceneView.setupSession(new Session(getContext()));
        transformationSystem = new TransformationSystem(getResources().getDisplayMetrics(), new FootprintSelectionVisualizer());
        return arSceneView;
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public TransformationSystem getTransformationSystem() {
        return transformationSystem;
    }
}
