/*
 * Picks, loads and caches ads for named slots across several ad network SDKs. A static init wires
 * in a ConfigFetcher and SDKConfiguration and starts or flags the SDKs. get then hands out one
 * AdLoader per slot, whose ordered AdConfig list sets source priority. loadAd and preLoadAd start
 * a burst of adapter loads on the main thread, and layeredLoadAd adds more every few seconds; each
 * result returns through IndexAdListener into finishLoading, which tracks in-flight indices in a
 * bitmask and tells the listener of success at most once per loadAd call. getAd and
 * getAllTopAdByScenes then take single-use ads out of the cache, and static helpers keep
 * click-based ban flags and filter a stored recommendation list by installed packages.
 */
package src.ad.adapters;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.os.ConfigurationCompat;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import src.ad.AdConfig;
import src.ad.AdLog;
import src.ad.AdUtils;
import src.ad.AdViewBinder;
import src.ad.SDKConfiguration;
import src.ad.bean.AdClickInfo;
import src.ad.imageloader.FileUtils;
import src.ad.imageloader.ImageLoader;
import src.bean.AdConfigBean;
import src.bean.ProphetSrcBean;
import src.bean.ProphetType;
import src.firebase.RemoteConfig;
import src.firebase.base.BaseDataReportUtils;
import src.retrofit.Utils;
import src.storage.LocalDataSourceImpl;

public class AdLoader {
    /**
     * Holds 18 source type strings. ab_banner, lovin_media and drainage have no case in
     * getNativeAdAdapter, which returns null for them. addAdConfig filters against
     * sConfiguration.supportedFuseAdType, not against this set.
     */
    public static final HashSet<String> SUPPORTED_TYPES = new HashSet<>();

    static {
        SUPPORTED_TYPES.add("adm");
        SUPPORTED_TYPES.add("adm_m");
        SUPPORTED_TYPES.add("adm_h");
        //AdmobInterstitial
        SUPPORTED_TYPES.add("ab_interstitial");
        //AdmobInterstitialS
        SUPPORTED_TYPES.add("ab_interstitial_h");
        //AdmobInterstitial
        SUPPORTED_TYPES.add("ab_interstitial_m");
        //AdmobBanner
        SUPPORTED_TYPES.add("ab_banner");
        //AdmobReward
        SUPPORTED_TYPES.add("adm_reward");
        SUPPORTED_TYPES.add("mp");
        SUPPORTED_TYPES.add("mp_ob");
        //MopubInterstitial
        SUPPORTED_TYPES.add("mp_interstitial");
        SUPPORTED_TYPES.add("fb");
        SUPPORTED_TYPES.add("fb_native_banner");
        //FBInters
        SUPPORTED_TYPES.add("fb_interstitial");
        SUPPORTED_TYPES.add("pp");
        SUPPORTED_TYPES.add("lovin_media");
        SUPPORTED_TYPES.add("lovin_media_interstitial");
        SUPPORTED_TYPES.add("drainage");
    }

    /**
     * Supplies per-slot settings. getAdConfigList is called once, when a slot's AdLoader is first
     * built. isAdFree is asked again on every load and cache lookup, so a change in its answer
     * applies without rebuilding the loader.
     */
    public interface ConfigFetcher {
        /**
         * Get ad config list
         */
        List<AdConfig> getAdConfigList(String slotId);

        boolean isAdFree(String slotId);
    }

    /**
     * Application context stored by init. isNeedRecommend reads it, so it is null until init has
     * run.
     */
    private static Context mContext;

    private static ConfigFetcher sConfigFetcher;

    /**
     * Set once the listener has received onAdLoaded, and cleared by loadAd. Both finishLoading and
     * the protect-time runnable check it, so success is reported at most once per round.
     */
    private boolean mAdReturned;

    /**
     * Burst size for this slot. getBrustNum uses it only when it is positive, otherwise
     * defaultBrustNum (4), otherwise 2.
     */
    private int keyBrustNum = 0;
    private static int defaultBrustNum = 4;

    /**
     * View binders keyed by ad type and shared by all slots. A second addViewbinder for the same
     * type replaces the first.
     */
    private static HashMap<String, AdViewBinder> mMediationViewBindHash = new HashMap<>();
    /**
     * Handler bound to the main looper, so the delayed runnables of loadAd and layeredLoadAd run
     * on the main thread, which the load paths require.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());

    public static void addViewbinder(String adType, AdViewBinder viewBinder) {
        mMediationViewBindHash.put(adType, viewBinder);
    }

    public static AdViewBinder getViewbinder(String adType) {
        return mMediationViewBindHash.get(adType);
    }

    private static boolean mBanInvalidAd = false;

    public static void setBanInvalidAd(boolean banInvalidAd) {
        AdLoader.mBanInvalidAd = banInvalidAd;
    }

    /**
     * Recomputes both ban flags from stored click counts. With banning on, AdMob is blocked at 5
     * or more clicks stored under admob_click_num (4 leaves it false) and FAN at 10 or more. With
     * banning off, both flags are cleared. Later count changes only apply when this is called
     * again.
     */
    public static void checkShouldBanSource() {
        if (mBanInvalidAd) {
            if (LocalDataSourceImpl.getInstance().getAdNumByKey("admob_click_num") >= 5) {
                setAdmobClickFree(true);
            } else {
                setAdmobClickFree(false);
            }

            if (LocalDataSourceImpl.getInstance().getAdNumByKey("fan_click_num") >= 10) {
                setFanFree(true);
            } else {
                setFanFree(false);
            }

        } else {
            setAdmobClickFree(false);
            setFanFree(false);
        }
    }

    //广告点击信息
    private static HashMap<String, AdClickInfo> mClickInfoMap = new HashMap<>();

    /**
     * Keeps one report key per ad type, not per ad instance, so a later call for another ad of the
     * same type replaces the entry. Empty keys and null ads are ignored, so reportAdClick then
     * sends no report for that type.
     */
    public static void setAdClickListener(IAdAdapter ad, String key) {
        if (!TextUtils.isEmpty(key) && ad != null) {
            AdClickInfo clickInfo = new AdClickInfo();
            clickInfo.setAd(ad);
            clickInfo.setKey(key);
            mClickInfoMap.put(ad.getAdType(), clickInfo);
        }
    }

    /**
     * Always adds to the stored click count that checkShouldBanSource reads, then sends a click
     * report only if setAdClickListener registered a key for this ad's type.
     */
    public static void reportAdClick(AdAdapter ad) {
        LocalDataSourceImpl.getInstance().addAdClickNum(ad);
        AdClickInfo clickInfo = mClickInfoMap.get(ad.getAdType());
        if (clickInfo == null) {
            return;
        }
        BaseDataReportUtils.getInstance().reportAdClickType(ad, clickInfo.getKey());
    }

    //admob广告是否生效
    private static boolean hasAdmob = false;
    /**
     * Set only inside the AdMob initialization callback, so it stays false until the SDK reports
     * completion.
     */
    public static boolean admobHasInited = false;


    //applovin广告是否生效
    private static boolean mHasApplovin = false;
    /**
     * Set only inside the AppLovin initialization callback.
     */
    private static boolean mHasApplovinInited = false;

    /**
     * Runs only if init found AdMob enabled in the configuration and the completion callback has
     * not yet fired.
     */
    public static void initAdmob(Activity activity) {
        if (hasAdmob && (!admobHasInited)) {
            String APP_ID = sConfiguration.admobAppId;
            MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    admobHasInited = true;
                }
            });
        }
    }

    /**
     * Same guard as initAdmob, using the AppLovin flags. The mediation provider is set on the SDK
     * instance before initializeSdk is called.
     */
    public static void initApplovin(Context activity) {
        if (mHasApplovin && (!mHasApplovinInited)) {
            AppLovinSdk.getInstance(activity).setMediationProvider("max");
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
                    mHasApplovinInited = true;
                }
            });
        }
    }

    public static Context getContext() {
        return mContext;
    }

    public static Handler getHandler() {
        return mHandler;
    }

    /**
     * Must run before get or any load, because the constructor and get read sConfigFetcher and
     * sConfiguration, which are null until this sets them. FAN is initialized here outright, while
     * AdMob and AppLovin are only flagged for initAdmob and initApplovin. MoPub starts here only
     * when context is an Activity; otherwise it starts on the first get that passes one.
     */
    public static void init(ConfigFetcher fetcher, Context context, SDKConfiguration configuration) {
        // Stores the application context, so the static field does not keep the caller's Activity.
        mContext = context.getApplicationContext();
        //Init retrofit utils
        Utils.init(mContext);

        sConfigFetcher = fetcher;
        sConfiguration = configuration;
        if (sConfiguration.hasAdmob()) {
            hasAdmob = true;
        }

        if (sConfiguration.hasFAN()) {
            AudienceNetworkAds.initialize(context);
        }

        if (context instanceof Activity) {
            sInitializedWithActivity = true;
            if (sConfiguration.hasMopub()) {
                //mopub init
                initMopub((Activity) context);
            }
        }

        RemoteConfig.init();

        // The recommendation list is set up only when the first system locale's language is "en",
        // the configuration enables it and local storage has not disabled it. Otherwise
        // prophetInit is not called here.
        if (ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage().equals("en")) {
            if (sConfiguration.hasProphet()) {
                if (!LocalDataSourceImpl.getInstance().getDisableProphetAll()) {
                    prophetInit(context);
                }
            }

        }

        if (sConfiguration.hasApplovin()) {
            mHasApplovin = true;
        }

        Application application = (Application) context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityStopped(Activity activity) {}

                @Override
                public void onActivityStarted(Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {}

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }
            });
        }

        BaseDataReportUtils.getInstance().reportAdClickAndShowIfNeed();
        checkShouldBanSource();
    }

    public static SDKConfiguration getConfiguration() {
        return sConfiguration;
    }

    /**
     * Returns the single AdLoader for a slot, creating it with the application context on first
     * request, so its config list is whatever the fetcher returns at that moment. The method is
     * synchronized on the class to guard the map. The first call that passes an Activity starts
     * MoPub if init did not.
     */
    public static synchronized AdLoader get(String slotId, Context context) {
        AdLoader inst = sAdLoaderMap.get(slotId);
        if (inst == null) {
            inst = new AdLoader(slotId, context.getApplicationContext());
            sAdLoaderMap.put(slotId, inst);
        }

        if (context instanceof Activity && !sInitializedWithActivity) {
            //mopub need init with activity
            if (sConfiguration.hasMopub()) {
                initMopub((Activity) context);
            }
            sInitializedWithActivity = true;
        }
        return inst;
    }

    private static boolean sInitializedWithActivity;
    private static SDKConfiguration sConfiguration;
    private static boolean mAdmobClickFree;
    private static boolean mFanFree;

    /**
     * Builds the MoPub configuration from the configured init ad id and grants consent through the
     * personal information manager once initialization finishes. An exception thrown by
     * initializeSdk is only logged.
     */
    private static void initMopub(Activity activity) {
        final SdkConfiguration.Builder builder = new SdkConfiguration.Builder(sConfiguration.mopubInitAdId);
        try {
            MoPub.initializeSdk(activity, builder.build(), new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                    //MoPub Consent
                    MoPub.getPersonalInformationManager().grantConsent();
                }
            });
        } catch (Exception e) {
            AdLog.d("initMopub = false");
        }
    }

    /**
     * Fills the priority list from the fetcher. Without a fetcher the slot has no configs, and
     * loadAd then reports "Wrong config".
     */
    private AdLoader(String slotId, Context context) {
        mAppContext = context;
        mSlot = slotId;
        addAdConfigList(sConfigFetcher != null ? sConfigFetcher.getAdConfigList(mSlot) : new ArrayList<>(0));
    }


    /**
     * Configs in priority order. A config's list index is also its bit in mLoadingBits and the
     * index carried by IndexAdListener.
     */
    private List<AdConfig> mNativeAdConfigList = new ArrayList<>();
    /**
     * Loaded ads keyed by AdConfig.key, at most one per key, so configs that share a key share one
     * cache entry.
     */
    private HashMap<String, IAdAdapter> mNativeAdCache = new HashMap<>();
    /**
     * Listener from the latest loadAd call. preLoadAd does not change it, so preload results also
     * go to it.
     */
    private IAdLoadListener mListener;
    private Context mAppContext;
    private String mSlot;
    /**
     * Next config index handed out by nextLoadingIdx. loadAd resets it to 0, and preLoadAd sets it
     * to its burst count.
     */
    private int lastIdx = 0;
    //This bit map is used for preventing over time loading. It is allowed for one ad at the same time.
    private int mLoadingBits;
    /**
     * Absolute time in ms until which a loaded lower-priority ad is held back while a
     * higher-priority index is still loading. loadAd sets it to now plus protectOverTime.
     */
    private long mProtectOverTime = 0;
    /**
     * One loader per slot id, filled by get. This class has no removal.
     */
    private static HashMap<String, AdLoader> sAdLoaderMap = new HashMap<>();

    /**
     * Carries one load's config index and context, so each callback clears the right loading bit
     * and continues the chain through finishLoading. Close, click and reward events go to
     * whichever listener is current when they fire, not necessarily the one that started the load.
     */
    class IndexAdListener implements IAdLoadListener {
        int index;
        Context loadingContext;

        public IndexAdListener(Context loadingContext, int index) {
            this.index = index;
            this.loadingContext = loadingContext;
        }

        @Override
        public void onAdLoaded(IAdAdapter nativeAd) {
            // Stores the ad under the config's key, replacing any earlier ad for that key, before
            // finishLoading inspects the cache.
            mNativeAdCache.put(mNativeAdConfigList.get(index).key, nativeAd);
            AdLog.d(mSlot + " ad loaded " + nativeAd.getAdType() + " index: " + index);
            // Cover and icon images are preloaded into the image loader with the application
            // context as soon as the ad arrives.
            if (nativeAd.getCoverImageUrl() != null) {
                AdLog.d("preload " + nativeAd.getCoverImageUrl());
                ImageLoader.getInstance().doPreLoad(mAppContext, nativeAd.getCoverImageUrl());
            }
            if (nativeAd.getIconImageUrl() != null) {
                AdLog.d("preload " + nativeAd.getIconImageUrl());
                ImageLoader.getInstance().doPreLoad(mAppContext, nativeAd.getIconImageUrl());
            }
            finishLoading(loadingContext, index);
        }

        @Override
        public void onError(String errorMessage) {
            // A failed load is handled like a finished one: finishLoading clears the bit and may
            // move to the next index or report no fill.
            AdLog.e("Load current source " + mNativeAdConfigList.get(index).source + " error : " + errorMessage);
            finishLoading(loadingContext, index);
        }

        @Override
        public void onAdClosed(IAdAdapter ad) {
            if (mListener != null) {
                AdLog.d("Ad closed");
                mListener.onAdClosed(ad);
            }
        }

        @Override
        public void onAdClicked(IAdAdapter ad) {
            if (mListener != null) {
                mListener.onAdClicked(ad);
            }
        }

        @Override
        public void onRewarded(IAdAdapter ad) {
            if (mListener != null) {
                mListener.onRewarded(ad);
            }
        }
    }

    /**
     * Runs once per index when it ends: loaded, failed, no adapter, or already cached. With no
     * valid cache, it either starts the next unused index or, if this was the last config and no
     * higher-priority index is loading, reports "No Fill". With a valid cache, it returns at once
     * unless the protect time is still running and a higher-priority index is still loading.
     */
    private void finishLoading(Context context, int index) {
        //Make this index not loading.
        mLoadingBits &= ~(1 << index);
        if (mAdReturned) {
            AdLog.d("Ad already returned " + mSlot);
            //Already returned done.
            return;
        }
        long curTime = System.currentTimeMillis();
        if (!hasValidCache()) {
            AdLog.d("No valid ad returned " + mSlot);
            // Only the last config can end the round with no fill. For example, with 3 configs, an
            // error at index 1 goes on to loadNextNativeAd instead.
            if (index == (mNativeAdConfigList.size() - 1)) {
                //Last one but no ad. Report no fill unless an earlier one is still loading
                boolean tryFb = false;
                // If any higher-priority index is still loading, its own finishLoading call
                // decides later.
                for (int i = index - 1; i >= 0; i--) {
                    if (isLoading(i)) {
                        tryFb = true;
                        break;
                    }
                }
                if (!tryFb && mListener != null) {
                    AdLog.d("Loaded all adapter, no fill in time");
                    mListener.onError("No Fill");
                }
            } else {
                // Takes the next index from nextLoadingIdx, not index + 1, so it continues after
                // the indices the burst and layered loads already handed out.
                loadNextNativeAd(context);
            }
        } else {
            // Finds the nearest higher-priority index still loading; i ends at -1 if there is
            // none.
            int i = index - 1;
            while (i >= 0) {
                if (isLoading(i)) {
                    break;
                }
                i--;
            }
            AdLog.d("loaded index: " + index + " i: " + i + " wait: " + (curTime - mProtectOverTime));
            // Example: configs 0..2, with the protect time ending at T+2000. Index 2 loads at
            // T+800 while index 0 is loading, so i = 0 and the ad waits. It is returned later by
            // index 0's finishLoading or by loadAd's protect-time runnable.
            if (curTime < mProtectOverTime && i >= 0) {
                AdLog.d("Wait for protect time over");
                // Wait for protect time over
            } else {
                //Return cache.
                if (mListener != null && hasValidCache()) {
                    mAdReturned = true;
                    AdLog.d(mSlot + " return to " + mListener);
                    mListener.onAdLoaded(null);
                }
            }
        }
    }

    /**
     * Maps a config source string to a new adapter for this slot. It returns null, and the caller
     * then finishes the index, when the source is missing, fails sConfiguration.hasSupport, the
     * slot is ad-free, has no case in the switch, or the adapter constructor throws anything.
     */
    private IAdAdapter getNativeAdAdapter(AdConfig config) {
        AdLog.d("FuseAdLoader 9 getNativeAdAdapter " + (config == null || config.source == null));

        Log.e("FuseAdLoader", "getAdAdapter1: " + config +  "   " + (!sConfiguration.hasSupport(config.source)) + "  "+ sConfigFetcher.isAdFree(mSlot));
        if (config == null || config.source == null) {
            return null;
        }
        AdLog.d("FuseAdLoader 10 getNativeAdAdapter " + (!sConfiguration.hasSupport(config.source)));
        if (!sConfiguration.hasSupport(config.source)) {
            return null;
        }
        AdLog.d("FuseAdLoader 11 getNativeAdAdapter " + (sConfigFetcher.isAdFree(mSlot)));
        if (sConfigFetcher.isAdFree(mSlot)) {
            return null;
        }

        try {
            AdLog.d("FuseAdLoader 12 case source " + config.source);

            Log.d("FuseAdLoader", "getAdAdapter type  "+   config.source + "   " +config.key );
            switch (config.source) {

                case "adm":
                    return new AdmobNativeAdapter(mAppContext, config.key, mSlot);
                case "adm_m":
                    return new AdmobNativeMAdapter(mAppContext, config.key, mSlot);
                case "adm_h":
                    return new AdmobNativeHAdapter(mAppContext, config.key, mSlot);
                case "ab_interstitial":
                    return new AdmobIntersAdapter(mAppContext, config.key, mSlot);
                case "ab_interstitial_h":
                    return new AdmobIntersHAdapter(mAppContext, config.key, mSlot);
                case "ab_interstitial_m":
                    return new AdmobIntersMAdapter(mAppContext, config.key, mSlot);
                case "adm_reward":
                    return new AdmobRewardAdapter(mAppContext, config.key, mSlot);
                case "mp_interstitial":
                    return new MopubIntersAdapter(mAppContext, config.key, mSlot);
                case "mp":
                    return new MopubNativeAdapter(mAppContext, config.key, mSlot);
                case "mp_ob":
                    return new MopubObNativeAdapter(mAppContext, config.key, mSlot);
                case "lovin_media_interstitial":
                    return new ApplovinInterstitialAdapter(mAppContext, config.key, mSlot);
                case "fb":
                    return new FBNativeAdapter(mAppContext, config.key, mSlot);
                case "fb_native_banner":
                    return new FBNativeBannerAdapter(mAppContext, config.key, mSlot);
                case "fb_interstitial":
                    return new FBIntersAdapter(mAppContext, config.key, mSlot);
                case "pp":
                    return new ProphetNativeAdapter(mAppContext, config.key, mSlot);
                default:
                    AdLog.e("not suppported source " + config.source);
                    return null;
            }
        } catch (Throwable e) {
            AdLog.e("Error to get loader for " + config);
            return null;
        }
    }

    public static void setAdmobClickFree(boolean free) {
        mAdmobClickFree = free;
    }

    public static void setFanFree(boolean fanFree) {
        mFanFree = fanFree;
    }

    public static boolean getAdmobClickFree() {
        return mAdmobClickFree;
    }
    /**
     * Read together with mAdmobClickFree: while either is true, AdMob configs are not loaded and
     * cached AdMob ads are dropped by getValidCache.
     */
    private static boolean mAdmobCountryFree;

    public static boolean getAdmobCountryFree() {
        return mAdmobCountryFree;
    }

    /**
     * Preloads using this slot's burst size from getBrustNum.
     */
    public void preLoadAd(final Context context) {
        preLoadAd(context, getBrustNum());
    }

    /**
     * Starts loading without touching the listener, the returned flag or the protect time, so
     * results go through whatever loadAd last set. With no network it returns silently before the
     * main-thread check; off the main thread it throws IllegalStateException.
     */
    public void preLoadAd(final Context context, int lastIdx) {
        AdLog.d("FuseAdLoader preLoadAd :" + mSlot + " load ad: " + lastIdx);
        if (!AdUtils.hasConnectedNetwork(context)) {
            AdLog.d("FuseAdLoader preLoadAd: AD no network");
            return;
        }

        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Load ad not from main thread");
        }
        if (sConfigFetcher.isAdFree(mSlot)) {
            AdLog.d("FuseAdLoader preLoadAd: AD free version");
            return;
        }

        if (lastIdx <= 0 || mNativeAdConfigList.size() == 0) {
            AdLog.d("FuseAdLoader preLoadAd:" + mSlot + " load num wrong: " + lastIdx);
            return;
        }

        // The burst uses indices 0..lastIdx-1 directly, not nextLoadingIdx. It stops early only on
        // a cached hit, because loadNextNativeAd returns true only then.
        for (int i = 0; i < lastIdx; i++) {
            if (loadNextNativeAd(context, i)) {
                AdLog.d("Stop burst as already find cache at: " + i);
                break;
            }
        }

        // Assigns the parameter to the field so layered loading starts right after the burst; a
        // burst of 4 means the next layer starts at index 4.
        this.lastIdx = lastIdx;
        layeredLoadAd(context, 3000, lastIdx);
    }

    /**
     * Every layerTime ms, while untried indices remain and nothing valid is cached, loads up to
     * layerNum more indices from nextLoadingIdx and schedules itself again. Example: 10 configs, a
     * burst of 4 and layerNum 4 give layers starting at index 4 and then 8. It stops once lastIdx
     * passes the list size or an ad is cached.
     */
    public void layeredLoadAd(final Context context,
                              final long layerTime,
                              final int layerNum) {
        if (lastIdx >= mNativeAdConfigList.size() || hasValidCache()) {
            return;
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again at run time because another source may have filled the cache
                // during the delay.
                if (hasValidCache()) {
                    return;
                }

                int i = 0;
                while (i < layerNum) {
                    if (loadNextNativeAd(context)) {
                        break;
                    }
                    i++;
                }
                layeredLoadAd(context, layerTime, layerNum);
            }
        }, layerTime);
    }

    /**
     * Returns an ad from any source, pp included.
     */
    public IAdAdapter getAd() {
        return getAd("", true);
    }

    /**
     * Takes one ad out of the cache. source filters by config source (empty means any), and
     * allowPp false skips "pp" configs. The ad is removed, so a second call returns the next valid
     * one or null.
     */
    public IAdAdapter getAd(String source, boolean allowPp) {
        if (sConfigFetcher.isAdFree(mSlot)) {
            return null;
        }

        IAdAdapter adapter = getValidCache(source, allowPp);
        if (adapter != null) {
            AdLog.d(mSlot + "get cache return " + adapter);
            return adapter;
        }

        return null;
    }

    //Looks up a cached ad for each scene in the given slots in order; optionally falls back to any cached ad
    public static IAdAdapter getAllTopAdByScenes(Context context, List<String> scenes, boolean isDrainage, boolean allowPp, String... slotID) {
        // Scenes form the outer loop, so an earlier scene found in any slot wins over a later
        // scene in the first slot. Each scene string is matched against config sources.
        for (String scene : scenes) {
            for (String slotId : slotID) {
                // get creates and configures a loader if the slot had none yet.
                AdLoader adLoader = AdLoader.get(slotId, context);
                IAdAdapter ad = adLoader.getAd(scene, allowPp);
                if (ad != null) {
                    return ad;
                }
            }
        }

        // The fallback uses getAd(), which accepts "pp" ads regardless of allowPp.
        if (isDrainage) {
            for (String slotId : slotID) {
                AdLoader adLoader = AdLoader.get(slotId, context);
                IAdAdapter ad = adLoader.getAd();
                if (ad != null) {
                    return ad;
                }
            }
        }

        return null;
    }

    /**
     * Defaults isDrainage to true.
     */
    public static IAdAdapter getAllTopAdByScenes(Context context, List<String> scenes, boolean allowPp, String... slotID) {
        return getAllTopAdByScenes(context, scenes, true, allowPp, slotID);
    }

    /**
     * Defaults allowPp to true, which in turn defaults isDrainage to true.
     */
    public static IAdAdapter getAllTopAdByScenes(Context context, List<String> scenes, String... slotID) {
        return getAllTopAdByScenes(context, scenes, true, slotID);
    }

    public int getBrustNum() {
        if (keyBrustNum > 0) {
            return keyBrustNum;
        } else if (defaultBrustNum > 0) {
            return defaultBrustNum;
        } else {
            return 2;
        }
    }

    //查找有效缓存：没展示过，且在有效期之内；取出的广告会从缓存中移除
    private IAdAdapter getValidCache(String source, boolean allowPp) {
        // Walks configs in priority order and returns the first usable cached ad. Along the way it
        // drops shown ads, ads older than cacheTime seconds, and AdMob ads while either AdMob
        // block flag is set.
        if (sConfigFetcher.isAdFree(mSlot)) {
            return null;
        }
        for (AdConfig config : mNativeAdConfigList) {
            // pp is excluded by source name when allowPp is false, even if the caller asked for
            // source "pp".
            if ((TextUtils.isEmpty(source) || source.equals(config.source)) && (allowPp || !config.source.equals("pp"))) {
                //如果有指定scene的情况下，必须scene相等。
                IAdAdapter adapter = mNativeAdCache.get(config.key);
                if (adapter != null) {
                    //admob点击不出钱的情况下，admob广告也按失效处理
                    if ((isAdmob(adapter) && (getAdmobClickFree() || getAdmobCountryFree()))
                            || adapter.isShowed() || (System.currentTimeMillis() - adapter.getLoadedTime()) / 1000 > config.cacheTime) {
                        //cache timeout;
                        AdLog.d("AdAdapter cache time out : " + (System.currentTimeMillis() - adapter.getLoadedTime()) / 1000 + " config: " + config.cacheTime + " type: " + adapter.getAdType());
                        mNativeAdCache.remove(config.key);
                        continue;
                    }
                    // Removing the ad before returning it makes each cached ad single-use.
                    mNativeAdCache.remove(config.key);
                    return adapter;
                }
            }
        }
        return null;
    }

    /**
     * Compares type strings with == (reference identity), so a match needs getAdType to return the
     * same String instance as these literals.
     */
    public static boolean isFan(IAdAdapter adapter) {
        return adapter.getAdType() == "fb_interstitial" || adapter.getAdType() == "fb"
                || adapter.getAdType() == "fb_native_banner" || adapter.getAdType() == "fb_reward";
    }

    public static boolean isAdmob(IAdAdapter adapter) {
        return isAdmob(adapter.getAdType());
    }

    public static List<ProphetSrcBean> getProphetSrcList() {
        return mProphetSrcList;
    }

    /**
     * Matches the eight AdMob type strings with equals; adType must not be null.
     */
    public static boolean isAdmob(String adType) {
        return adType.equals("adm") || adType.equals("ab_interstitial") || adType.equals("ab_interstitial_m") || adType.equals("ab_banner")
                || adType.equals("adm_reward") || adType.equals("adm_h") || adType.equals("adm_m") || adType.equals("ab_interstitial_h");
    }

    /**
     * Like isFan, matches the four MoPub type strings by reference with ==.
     */
    public static boolean isMopub(IAdAdapter adapter) {
        return adapter.getAdType() == "mp" || adapter.getAdType() == "mp_ob"
                || adapter.getAdType() == "mp_interstitial" || adapter.getAdType() == "mp_reward";
    }

    /**
     * A null list is ignored. Configs are appended after the existing ones, so they get higher
     * indices and lower priority.
     */
    public void addAdConfigList(List<AdConfig> configList) {
        if (configList == null) {
            return;
        }
        for (AdConfig config : configList) {
            addAdConfig(config);
        }
    }

    /**
     * Keeps a config only if source and key are non-empty and the source is in
     * sConfiguration.supportedFuseAdType. There is no duplicate check, so the same config added
     * twice takes two indices.
     */
    public void addAdConfig(AdConfig config) {
        if (config != null && !TextUtils.isEmpty(config.source) && !TextUtils.isEmpty(config.key) && sConfiguration.supportedFuseAdType.contains(config.source)) {
            mNativeAdConfigList.add(config);
            AdLog.d("add adConfig : " + config.toString());
        }
    }

    /**
     * Recommendation config, filtered source list and allowed types, all filled by prophetInit.
     */
    private static AdConfigBean prophetConfig;
    private static List<ProphetSrcBean> mProphetSrcList;
    private static ProphetType prophetType;

    /**
     * Reads the stored config and source list, and always parses the allowed types from type.json
     * first because initValidBean needs them. If either stored value is missing, both come from
     * the bundled JSON files, the list is filtered and both are saved for later starts. Otherwise
     * the stored list is filtered again on each start, against the packages installed at that
     * time.
     */
    public static void prophetInit(Context context) {
        prophetConfig = LocalDataSourceImpl.getInstance().getAdConfigEntity();
        mProphetSrcList = LocalDataSourceImpl.getInstance().getProphetSrcEntity();
        prophetType = new Gson().fromJson(FileUtils.getJson(context, "type.json"), ProphetType.class);
        if (prophetConfig == null || mProphetSrcList == null) {
            prophetConfig = new Gson().fromJson(FileUtils.getJson(context, "configs.json"), AdConfigBean.class);
            mProphetSrcList = new Gson().fromJson(FileUtils.getJson(context, "recommend_en.json"), new TypeToken<List<ProphetSrcBean>>() {
            }.getType());
            mProphetSrcList = initValidBean(mProphetSrcList);
            LocalDataSourceImpl.getInstance().saveAdConfigEntity(prophetConfig);
            LocalDataSourceImpl.getInstance().saveProphetSrcEntity(mProphetSrcList);
            return;
        }
        mProphetSrcList = initValidBean(mProphetSrcList);
    }

    /**
     * Removes entries in place and returns the same list. First it drops any entry whose type is
     * not in prophetType's list, then any with a package name for which isNeedRecommend is false.
     * Package checks need the context that init stores.
     */
    public static List<ProphetSrcBean> initValidBean(List<ProphetSrcBean> bean){
        Iterator<ProphetSrcBean> iterator = bean.iterator();
        while (iterator.hasNext()) {
            ProphetSrcBean type = iterator.next();
            if (!prophetType.getType().contains(type.getType())) {
                iterator.remove();
                continue;
            }

            if (!TextUtils.isEmpty(type.getPkg())) {
                if (!isNeedRecommend(type.getPkg())) {
                    iterator.remove();
                }
            }
        }
        return bean;
    }


    /**
     * Returns false for this app itself and for any package that has a launch intent, meaning it
     * is already installed and launchable. For five specific package names, it returns true only
     * when one of their related apps has a launch intent. Every other package without a launch
     * intent returns true.
     */
    public static boolean isNeedRecommend(String packageName) {
        PackageManager packageManager = getContext().getPackageManager();
        if (packageName.equals(getContext().getPackageName())) {
            return false;
        }
        if (packageManager.getLaunchIntentForPackage(packageName) != null) {
            return false;
        } else if (packageName.equals("statussaver.statusdownloader.savestatus.downloadstatus") || packageName.equals("isticker.stickermaker.createsticker.stickersforwhatsapp")) {
            if (packageManager.getLaunchIntentForPackage("com.gbwhatsapp") != null) {
                return true;
            } else if (packageManager.getLaunchIntentForPackage("com.whatsapp") != null) {
                return true;
            }
            return packageManager.getLaunchIntentForPackage("com.whatsapp.w4b") != null;
        } else if (packageName.equals("instake.repost.instagramphotodownloader.instagramvideodownloader")) {
            return packageManager.getLaunchIntentForPackage("com.instagram.android") != null;
        } else if (packageName.equals("videodownloader.fbvideodownloader.facebookvideodownloader.videodownloaderforfacebook")) {
            if (packageManager.getLaunchIntentForPackage("com.facebook.katana") != null) {
                return true;
            }
            return packageManager.getLaunchIntentForPackage("com.facebook.lite") != null;
        } else if (packageName.equals("twimate.tweetdownloader.savetwittergif.twittervideodownloader")) {
            if (packageManager.getLaunchIntentForPackage("com.twitter.android") != null) {
                return true;
            }
            return packageManager.getLaunchIntentForPackage("com.twitter.android.lite") != null;
        } else if (packageName.equals("tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark")) {
            return packageManager.getLaunchIntentForPackage("com.zhiliaoapp.musically") != null;
        } else {
            return true;
        }
    }

    /**
     * Checks all configs, pp included; as a side effect it also evicts stale entries.
     */
    public boolean hasValidCache() {
        return hasValidCache(true);
    }

    /**
     * True if any config has a fresh, unshown cached ad, ignoring pp configs when allowPp is
     * false. Unlike getValidCache, it does not look at the AdMob block flags.
     */
    public boolean hasValidCache(boolean allowPp) {
        for (AdConfig config : mNativeAdConfigList) {
            if (hasValidCache(config) && (allowPp || !config.source.equals("pp"))) {
                return true;
            }
        }
        return false;
    }

    //缓存中的广告没展示过且在有效期内才算有效，否则从缓存中移除
    private boolean hasValidCache(AdConfig config) {
        // An expired or shown entry is removed here, so the log calls in loadNextNativeAd that
        // invoke this also evict entries.
        IAdAdapter adapter = mNativeAdCache.get(config.key);
        if (adapter != null) {
            if (adapter.isShowed() || (System.currentTimeMillis() - adapter.getLoadedTime()) / 1000 > config.cacheTime) {
                AdLog.d("AdAdapter cache time out : " + adapter.getTitle() + " type: " + adapter.getAdType());
                mNativeAdCache.remove(config.key);
                return false;
            }
            return true;
        }
        return false;
    }

    private void markLoading(int i) {
        mLoadingBits |= (1 << i);
    }

    private boolean isLoading(int i) {
        return (mLoadingBits & (1 << i)) != 0;
    }

    /**
     * Loads the next index in sequence and advances lastIdx even when that index is out of range
     * or skipped.
     */
    private boolean loadNextNativeAd(Context context) {
        return loadNextNativeAd(context, nextLoadingIdx());
    }

    /**
     * @param i       这里的index，是存在Adapter的顺序而来的，按照优先级顺序排列，index从0开始，逐级增加
     */
    private boolean loadNextNativeAd(final Context context, int i) {
        // Returns true only when index i already held a valid cached ad, which ends bursts early.
        // Starting a network load, skipping and failing all return false. A skipped AdMob index
        // returns without being marked or finished.
        AdLog.d("FuseAdLoader 5 loadNextNativeAd " + i + "  " + mNativeAdConfigList.size());
        Log.e("FuseAdLoader", " 5 loadNextNativeAd1: " + (i < 0 || i >= mNativeAdConfigList.size()));
        // An out-of-range index, including one past the end handed out by nextLoadingIdx, just
        // returns false.
        if (i < 0 || i >= mNativeAdConfigList.size()) {
            AdLog.d(mSlot + " tried to load all source . Index : " + i);
            return false;
        }
        AdConfig config = mNativeAdConfigList.get(i);

        AdLog.d("FuseAdLoader 6 loadNextNativeAd " + isAdmob(config.source) + "  " + (getAdmobClickFree() || getAdmobCountryFree()));
        Log.e("FuseAdLoader", "loadNextNativeAd2: " + isAdmob(config.source) + "  " + (getAdmobClickFree() || getAdmobCountryFree()));
        //如果屏蔽了Admob广告点击出高价的情况，关掉所有Admob的拉取
        if (getAdmobClickFree() || getAdmobCountryFree()) {
            if (isAdmob(config.source)) return false;
        }

        AdLog.d("FuseAdLoader 7 loadNextNativeAd " + isLoading(i) + "  " + hasValidCache(config));
        Log.e("FuseAdLoader", "loadNextNativeAd3: " + isLoading(i) + "  " + hasValidCache(config));
        if (isLoading(i)) {
            AdLog.d(mSlot + " already loading . Index : " + i);
            return false;
        }
        AdLog.d("loadNextNativeAd for " + i);
        // The index is marked before the cache check, so every branch below pairs it with a
        // finishLoading call that clears the bit.
        markLoading(i);
        AdLog.d("FuseAdLoader 8 loadNextNativeAd " + hasValidCache(config));
        if (hasValidCache(config)) {
            AdLog.d(mSlot + " already have cache for : " + config.key);
            // Already have ad cached
            //此时，由于前面的条件判断，保证这里都有有效广告
            finishLoading(context, i);
            return true;
        } else {

            IAdAdapter adapter = getNativeAdAdapter(config);
            if (adapter == null) {
                // With no adapter for this source, finishing at once lets the chain move to the
                // next index or report no fill.
                finishLoading(context, i);
                return false;
            }
            AdLog.d(mSlot + " start load for : " + config.source + " index : " + i);
            final int index = i;
            try {
                // Requests one ad; the IndexAdListener reports back through finishLoading with
                // this index.
                adapter.loadAd(context, 1, new IndexAdListener(context, index));
            } catch (Exception e) {
                // A synchronous throw from loadAd is handled like a load error.
                finishLoading(context, index);
            }
        }
        return false;
    }

    /**
     * Post-increment: returns the current index, then moves lastIdx on by one.
     */
    private int nextLoadingIdx() {
        return lastIdx++;
    }

    /**
     * Passes useProphet true, so the protect-time check counts pp ads.
     */
    public void loadAd(final Context context,
                       int max,
                       long protectOverTime,
                       IAdLoadListener listener) {
        loadAd(context, max, protectOverTime, true, listener);
    }

    /**
     * @param max     最大广告拉取数
     */
    public void loadAd(final Context context,
                       int max,
                       long protectOverTime,
                       boolean useProphet,
                       IAdLoadListener listener) {
        // The checks run in this order: no network returns without calling the listener, off the
        // main thread throws IllegalStateException, an ad-free slot reports "AD free version", and
        // max <= 0 or an empty config list reports "Wrong config".
        AdLog.d("FuseAdLoader :" + mSlot + "1 load ad: " + max + " listener: " + !AdUtils.hasConnectedNetwork(context));
        if (!AdUtils.hasConnectedNetwork(context)) {
            AdLog.d("FuseAdLoader: AD no network");
            return;
        }
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Load ad not from main thread");
        }
        AdLog.d("FuseAdLoader 2 is AdFree: " + sConfigFetcher.isAdFree(mSlot));

        if (sConfigFetcher.isAdFree(mSlot)) {
            AdLog.d("FuseAdLoader : AD free version");
            if (listener != null) {
                listener.onError("AD free version");
            }
            return;
        }
        AdLog.d("FuseAdLoader 3 is AdFree: " + sConfigFetcher.isAdFree(mSlot));
        if (max <= 0 || mNativeAdConfigList.size() == 0) {
            AdLog.d("FuseAdLoader :" + mSlot + " load num wrong: " + max);
            if (listener != null) {
                listener.onError("Wrong config");
            }
            return;
        }
        // Resets the round: new deadline, new listener, returned flag cleared and index sequence
        // back to 0. Loading bits are kept, so indices still loading from an earlier round are not
        // restarted.
        mProtectOverTime = System.currentTimeMillis() + protectOverTime;
        mListener = listener;
        mAdReturned = false;
        lastIdx = 0;
        // With a positive protect time, a runnable delivers any valid cache when it expires, if
        // nothing was returned yet. useProphet decides whether pp ads count here, while
        // finishLoading always counts them.
        if (protectOverTime > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        if (!mAdReturned) {
                            AdLog.d(mSlot + " cache return to " + mListener);
                            if (hasValidCache(useProphet)) {
                                mAdReturned = true;
                                mListener.onAdLoaded(null);
                            }
                        }else {
                            AdLog.d(mSlot + " already returned");
                        }
                    }
                }
            }, protectOverTime);
        }
        // Runs a burst of up to max indices through nextLoadingIdx. For example, with max 3 and
        // index 1 already cached, it stops after index 1 and leaves lastIdx at 2.
        int i = 0;
        while (i < max) {
            AdLog.d("FuseAdLoader 4 foreach " + i);
            if (loadNextNativeAd(context)) {
                AdLog.d("Stop burst as already find cache at: " + i);
                break;
            }
            i++;
        }
        // Adds further layers every 3000 ms, max indices each, until the list is used up or an ad
        // is cached.
        layeredLoadAd(context, 3000, max);
    }
}
