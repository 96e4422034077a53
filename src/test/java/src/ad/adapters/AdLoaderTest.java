/*
 * Sets up Firebase, Remote Config and the ad framework with an AdMob and an AppLovin interstitial
 * source for one slot. It then checks that a load where no source can fill reaches the listener's
 * onError exactly once, with "No Fill", and never onAdLoaded. Errors are gathered in a list so the
 * count and the text are checked in one assert after the main looper runs.
 */
package src.ad.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.firebase.FirebaseApp;

import notes.easy.android.mynotes.firebase.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import src.ad.AdConfig;
import src.ad.SDKConfiguration;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void slotWhoseSourcesAllFailReportsNoFillToTheListener() {
        // Set up as at the app's start: Firebase, Remote Config defaults (they switch the AdMob
        // interstitial on), then the ad framework with an AdMob and an AppLovin source for the slot.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        RemoteConfig.init();
        // The fetcher below returns this same list for any slot id, and isAdFree is false for any
        // slot.
        List<AdConfig> sources = Arrays.asList(new AdConfig("ab_interstitial", "admob-unit", 3600),
                new AdConfig("lovin_media_interstitial", "max-unit", 3600));
        AdLoader.init(new AdLoader.ConfigFetcher() {
            @Override
            public List<AdConfig> getAdConfigList(String slotId) {
                return sources;
            }

            @Override
            public boolean isAdFree(String slotId) {
                return false;
            }
        }, RuntimeEnvironment.getApplication(), new SDKConfiguration("admob-app", "mopub-unit",
                Arrays.asList("ab_interstitial", "lovin_media_interstitial")));
        // A plain Activity hosts both SDK initialisers and the load.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdLoader.initAdmob(activity);
        AdLoader.initApplovin(activity);

        List<String> errors = new ArrayList<>();
        // The slot id here matches neither source name; the fetcher answers for it all the same.
        AdLoader.get("notes_edit_back_inter", activity).loadAd(activity, 2, 0, new AdBaseListener() {
            @Override
            public void onAdLoaded(IAdAdapter ad) {
                fail("no ad can load here");
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        });
        // Runs queued main-looper work before the assert, so callbacks posted there have already
        // run.
        shadowOf(Looper.getMainLooper()).idle();

        // Both sources answered "no fill"; the listener hears it once, from the last source.
        assertEquals(Collections.singletonList("No Fill"), errors);
    }
}
