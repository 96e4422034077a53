package src.ad;

/** Build switches of the ad framework. */
public final class AdConstants {
    /** Debug builds use test ad units and toast load failures; this is a release build. */
    public static final boolean DEBUG = false;

    private AdConstants() {
    }
}
