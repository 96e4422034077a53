package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.PangleAdRenderer;

import src.ad.AdLog;
import src.ad.AdViewBinder;

/**
 * Base of every network adapter. It keeps the ad unit key and slot, the load listener and the load
 * times, and runs the load timeout: startMonitor after a request, stopMonitor on its answer, and
 * onTimeOut if none comes within LOAD_TIMEOUT. The on* hooks only log; each adapter tells its load
 * listener itself.
 */
public abstract class AdAdapter implements IAdAdapter {
    protected Context mContext;
    protected String mKey;
    protected String mSlot;
    protected IAdLoadListener adListener;
    /** Set when a load starts; the adapters reset it to 0 when the load ends. */
    protected long mStartLoadedTime;
    /** When the ad loaded, for the cache's expiry. */
    protected long mLoadedTime;
    /** Milliseconds a load may take before onTimeOut. */
    protected long LOAD_TIMEOUT = 15000L;

    private boolean mShowed;
    private final Runnable mTimeoutTask = this::onTimeOut;

    public AdAdapter(Context context, String key, String slot) {
        mContext = context;
        mKey = key;
        mSlot = slot;
    }

    public String getSlot() {
        return mSlot;
    }

    protected void startMonitor() {
        AdLoader.getHandler().removeCallbacks(mTimeoutTask);
        AdLoader.getHandler().postDelayed(mTimeoutTask, LOAD_TIMEOUT);
    }

    protected void stopMonitor() {
        AdLoader.getHandler().removeCallbacks(mTimeoutTask);
    }

    /** Called when a load got no answer in time. */
    protected void onTimeOut() {
    }

    protected void onError(String error) {
        AdLog.e(getAdType() + " " + mSlot + " load failed: " + error);
    }

    protected void onAdLoaded() {
        AdLog.d(getAdType() + " " + mSlot + " loaded");
    }

    protected void onAdShowed() {
        AdLog.d(getAdType() + " " + mSlot + " shown");
    }

    protected void onAdClicked() {
        AdLog.d(getAdType() + " " + mSlot + " clicked");
    }

    protected void onRewarded() {
        AdLog.d(getAdType() + " " + mSlot + " rewarded");
    }

    /**
     * The ad is now bound to a view or shown (view is null for full-screen ads), so the cache must
     * not hand it out again.
     */
    public void registerViewForInteraction(View view) {
        mShowed = true;
    }

    @Override
    public boolean isShowed() {
        return mShowed;
    }

    @Override
    public long getLoadedTime() {
        return mLoadedTime;
    }

    @Override
    public void setAdListener(IAdLoadListener listener) {
        adListener = listener;
    }

    @Override
    public View getAdView(Context context, AdViewBinder adViewBinder) {
        return null;
    }

    @Override
    public void show(String contentId, Activity activity) {
    }

    @Override
    public String getTitle() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToActionText() {
        return null;
    }

    /** 0 when the ad has no rating. */
    public double getStarRating() {
        return 0;
    }

    @Override
    public String getCoverImageUrl() {
        return null;
    }

    @Override
    public String getIconImageUrl() {
        return null;
    }

    /** Shows text in the layout's TextView of that id; a layout without one is left as it is. */
    protected static void setText(View adView, int id, String text) {
        View view = adView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** The network a MoPub renderer draws for, or null for a renderer not listed. */
    protected AdSource convertToAdSource(MoPubAdRenderer renderer) {
        if (renderer instanceof FacebookAdRenderer) {
            return AdSource.fb;
        } else if (renderer instanceof PangleAdRenderer) {
            return AdSource.pangle;
        } else if (renderer instanceof MoPubStaticNativeAdRenderer) {
            return AdSource.mopub;
        }
        return null;
    }

    /** Logs an Audience Network error code with the adapter it came from. */
    protected static void dealErrorMessage(AdAdapter adapter, int errorCode) {
        AdLog.e("FAN error " + errorCode + " for " + adapter.getAdType() + " " + adapter.mSlot);
    }
}
