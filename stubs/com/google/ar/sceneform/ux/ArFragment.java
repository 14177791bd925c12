package com.google.ar.sceneform.ux;

/**
 * Stand-in for Sceneform's {@code com.google.ar.sceneform.ux.ArFragment} (Sceneform is not served
 * by any registry here): the ready-made AR fragment a layout names.
 */
public class ArFragment extends BaseArFragment {
}
