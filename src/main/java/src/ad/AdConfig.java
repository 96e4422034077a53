package src.ad;

/**
 * One ad source of a slot, as the remote config lists it: the source type (one of
 * AdLoader.SUPPORTED_TYPES), the network's ad unit key, how long a loaded ad stays usable, and an
 * optional roll.
 */
public class AdConfig {
    public String source;
    public String key;
    /** Seconds a loaded ad may wait in the cache before it is dropped. */
    public long cacheTime;
    /** -1 when the config names none. */
    public int roll = -1;

    public AdConfig(String source, String key, long cacheTime) {
        this.source = source;
        this.key = key;
        this.cacheTime = cacheTime;
    }

    public AdConfig(String source, String key, long cacheTime, int roll) {
        this(source, key, cacheTime);
        this.roll = roll;
    }

    @Override
    public String toString() {
        return "AdConfig{source=" + source + ", key=" + key + ", cacheTime=" + cacheTime + ", roll=" + roll + "}";
    }
}
