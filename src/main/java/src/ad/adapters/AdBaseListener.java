/*
 * No-op IAdLoadListener, so subclasses override only the callbacks they need; the adapter-taking
 * onAdLoaded forwards to the parameterless hook below.
 */
package src.ad.adapters;

public class AdBaseListener implements IAdLoadListener{

    @Override
    public void onAdClosed(IAdAdapter ad) {

    }

    @Override
    public void onError(String error) {

    }

    public void onAdLoaded(){

    }
    @Override
    public void onAdLoaded(IAdAdapter ad) {
        onAdLoaded();
    }

    @Override
    public void onAdClicked(IAdAdapter ad) {

    }

    @Override
    public void onRewarded(IAdAdapter adAdapter) {

    }

}
