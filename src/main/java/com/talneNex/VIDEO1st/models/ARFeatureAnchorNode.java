/*
 * A Sceneform anchor node that tracks an ARCore anchor and also carries a text label set after
 * construction.
 */
package com.talneNex.VIDEO1st.models;

import com.google.ar.core.Anchor;
import com.google.ar.sceneform.AnchorNode;

public class ARFeatureAnchorNode extends AnchorNode {

    private String featureText;

    public ARFeatureAnchorNode(Anchor anchor) {
        super(anchor);
    }

    public void setFeatureText(String featureText) {
        this.featureText = featureText;
    }
}
