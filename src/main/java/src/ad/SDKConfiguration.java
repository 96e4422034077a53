package src.ad;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import src.ad.adapters.AdLoader;

/**
 * The ad types the app turns on (AdLoader accepts only configs of these) and the ids the networks'
 * SDKs start with. A network counts as present when one of its types is on.
 */
public class SDKConfiguration {
    public final String admobAppId;
    public final String mopubInitAdId;
    public final Set<String> supportedFuseAdType;

    public SDKConfiguration(String admobAppId, String mopubInitAdId, Collection<String> supportedFuseAdType) {
        this.admobAppId = admobAppId;
        this.mopubInitAdId = mopubInitAdId;
        this.supportedFuseAdType = new HashSet<>(supportedFuseAdType);
    }

    public boolean hasSupport(String adType) {
        return supportedFuseAdType.contains(adType);
    }

    public boolean hasAdmob() {
        for (String type : supportedFuseAdType) {
            if (AdLoader.isAdmob(type)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasFAN() {
        return hasTypeStartingWith("fb");
    }

    public boolean hasMopub() {
        return hasTypeStartingWith("mp");
    }

    public boolean hasApplovin() {
        return hasTypeStartingWith("lovin");
    }

    public boolean hasProphet() {
        return hasSupport("pp");
    }

    private boolean hasTypeStartingWith(String prefix) {
        for (String type : supportedFuseAdType) {
            if (type.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
