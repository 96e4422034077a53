/*
 * Serves the app's own house ads from the list AdLoader.getProphetSrcList returns, with no network
 * request for the ad itself. loadAd picks an entry, preloads its icon and image, and reports a
 * load at once, so no monitor or timeout runs. The getters and getAdView then read that entry.
 */
package src.ad.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import src.ad.AdViewBinder;
import src.bean.ProphetSrcBean;

/**
 * House ads ("pp"): the app's own recommendations from the list AdLoader.prophetInit read. Each
 * load takes the next entry in turn; a tap opens the entry's link.
 */
public class ProphetNativeAdapter extends AdAdapter {
    /**
     * This counter is shared by every instance, so loads across all slots walk the list together:
     * with three entries, successive loads give entries 0, 1, 2, 0.
     */
    private static int sNext;

    private ProphetSrcBean mBean;

    public ProphetNativeAdapter(Context context, String key, String slot) {
        super(context, key, slot);
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.prophet;
    }

    @Override
    public String getAdType() {
        return "pp";
    }

    @Override
    public void loadAd(Context context, int adCount, IAdLoadListener listener) {
        adListener = listener;
        List<ProphetSrcBean> list = AdLoader.getProphetSrcList();
        // A null list and an empty list both fail the load, and the listener and the base hook get
        // different texts.
        if (list == null || list.isEmpty()) {
            if (listener != null) {
                listener.onError("No Fill");
            }
            onError("no house ads");
            return;
        }
        mBean = list.get(sNext++ % list.size());
        mBean.preload(mBean.getIcon());
        mBean.preload(mBean.getImage());
        // mStartLoadedTime is never set, since the load finishes synchronously.
        mLoadedTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdLoaded(this);
        }
        onAdLoaded();
    }

    @Override
    public String getTitle() {
        return mBean == null ? null : mBean.getTitle();
    }

    @Override
    public String getBody() {
        return mBean == null ? null : mBean.getDesprion();
    }

    @Override
    public String getCallToActionText() {
        return mBean == null ? null : mBean.getButton();
    }

    /** Needs a loaded ad. */
    @Override
    public View getAdView(Context context, AdViewBinder adViewBinder) {
        // Inflated with no parent, so the root's layout params from the XML are dropped.
        View adView = LayoutInflater.from(context).inflate(adViewBinder.layoutId, null);
        setText(adView, adViewBinder.titleId, getTitle());
        setText(adView, adViewBinder.textId, getBody());
        setText(adView, adViewBinder.callToActionId, getCallToActionText());
        View icon = adView.findViewById(adViewBinder.iconImageId);
        if (icon instanceof ImageView) {
            mBean.showInImageView((ImageView) icon, mBean.getIcon());
        }
        View cover = adView.findViewById(adViewBinder.mainMediaId);
        if (cover instanceof ImageView) {
            mBean.showInImageView((ImageView) cover, mBean.getImage());
        }
        // The whole root is the click target. FLAG_ACTIVITY_NEW_TASK lets startActivity work when
        // the view's context is not an Activity.
        adView.setOnClickListener(v -> {
            onAdClicked();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mBean.getLink()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            v.getContext().startActivity(intent);
        });
        registerViewForInteraction(adView);
        // The impression is counted when the view is built, not when it appears on screen.
        onAdShowed();
        return adView;
    }
}
