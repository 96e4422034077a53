/*
 * Callbacks through which an adapter reports loads, errors, clicks, closes and rewards to its
 * caller.
 */
package src.ad.adapters;

public interface IAdLoadListener {
    void onAdClicked(IAdAdapter adapter);
    void onAdClosed(IAdAdapter adapter);
    void onAdLoaded(IAdAdapter adapter);
    void onError(String error);
    void onRewarded(IAdAdapter adapter);
}
