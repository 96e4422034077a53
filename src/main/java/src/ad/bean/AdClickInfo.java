package src.ad.bean;

import src.ad.adapters.IAdAdapter;

/** The report key registered for an ad type's clicks, with the ad it was registered for. */
public class AdClickInfo {
    private String key;
    private IAdAdapter ad;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setAd(IAdAdapter ad) {
        this.ad = ad;
    }
}
