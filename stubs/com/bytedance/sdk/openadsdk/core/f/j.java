package com.bytedance.sdk.openadsdk.core.f;

/** Stand-in for the Pangle SDK (not served): the model of a loaded ad (none loads here). */
public class j {
    private int interactionType;
    private boolean trackExposure;

    /** How the ad reacts to a tap. */
    public int F() {
        return interactionType;
    }

    /** Whether the ad's exposure is tracked on its view. */
    public boolean ab() {
        return trackExposure;
    }
}
