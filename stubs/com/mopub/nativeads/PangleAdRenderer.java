package com.mopub.nativeads;

/** Stand-in for MoPub's Pangle mediation renderer (not served). */
public class PangleAdRenderer extends LayoutRenderer {
    public PangleAdRenderer(PangleAdViewBinder viewBinder) {
        super(viewBinder.layoutId);
    }
}
