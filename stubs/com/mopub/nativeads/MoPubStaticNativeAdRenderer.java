package com.mopub.nativeads;

/** Stand-in for the MoPub SDK: draws MoPub's own native ads. */
public class MoPubStaticNativeAdRenderer extends LayoutRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        super(viewBinder.layoutId);
    }
}
