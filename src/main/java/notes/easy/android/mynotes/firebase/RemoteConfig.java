/*
 * Reads values from Firebase Remote Config and turns the string for an ad placement into a list of
 * AdConfig entries. The getters catch every exception and return a default of 0 or "". init must
 * run first so that defaults are set and fetched values are activated; before that the getters
 * return whatever the shared instance holds.
 */
package notes.easy.android.mynotes.firebase;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.ArrayList;
import java.util.List;

import src.ad.AdConfig;

public class RemoteConfig {
    private static FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    private static String TAG = "RemoteConfig";

    /**
     * Expects entries split by ";", each with fields split by ":" in the form
     * first:second[:cooldown[:roll]]. For example "x:y:600:2" gives AdConfig(x, y, 600, 2), and
     * "x:y" gives AdConfig(x, y, 3600). An empty or missing value gives an empty list.
     */
    public static List<AdConfig> getAdConfigList(String placement) {
        String config = getString(placement);
        if (TextUtils.isEmpty(config))
            return new ArrayList<AdConfig>();
        Log.d(TAG, "placement: " + placement);
        Log.d(TAG, "config: " + config);
        List<AdConfig> adConfigs = new ArrayList<AdConfig>();
        String[] lstConfigs = config.split(";");
        for (String cf : lstConfigs) {
            String[] arr = cf.split(":");
            // Entries with fewer than two fields are logged and skipped, and the rest of the list
            // is still parsed.
            if (arr == null || arr.length < 2) {
                Log.e("", "Wrong config: " + cf);
                continue;
            }
            int cooldown = 0;
            if (arr.length >= 3) {
                try {
                    cooldown = Integer.valueOf(arr[2]);
                } catch (Exception e) {
                    Log.e("", "Wrong config: " + config);
                }
            }
            // A missing, zero, negative or non-numeric cooldown falls back to 3600.
            if (cooldown <= 0)
                cooldown = 3600;

            int roll = -1;
            // Roll is read only when there are exactly four fields, so a fifth field drops it; an
            // explicit -1 is treated as absent.
            if (arr.length == 4) {
                try {
                    roll = Integer.valueOf(arr[3]);
                } catch (Exception e) {
                    Log.e("", "Wrong config: " + config);
                }
            }
            if (roll == -1)
                adConfigs.add(new AdConfig(arr[0], arr[1], cooldown));
            else
                adConfigs.add(new AdConfig(arr[0], arr[1], cooldown, roll));
        }
        return adConfigs;
    }

    public static long getLong(String key) {
        long ad = 0;
        try {
            // Any exception gives 0, so a failed read cannot be told apart from a stored 0.
            ad = mFirebaseRemoteConfig.getLong(key);
        } catch (Exception e) {

        }

        return ad;
    }

    public static long getRemoteLong(String key) {
        long ad = 0;
        try {
            ad = mFirebaseRemoteConfig.getLong(key);
        } catch (Exception e) {

        }
        return ad;
    }

    public static String getString(String key) {
        // Any exception gives the empty string, which getAdConfigList treats as no config.
        String ad = "";
        try {
            ad = mFirebaseRemoteConfig.getString(key);
        } catch (Exception e) {

        }
        return ad;
    }
    public static void init() {
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(settings);
        // Defaults come from an XML resource and are used until fetched values are activated.
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.i);
        // The argument is the cache expiration in seconds, so a fetch within two hours of the last
        // one can be served from cache.
        mFirebaseRemoteConfig.fetch(7200).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d(TAG, "Fetch Succeeded");

                // Activates the values once the fetch succeeds; the call after this chain starts a
                // separate fetch-and-activate straight away.
                mFirebaseRemoteConfig.fetchAndActivate();
            }


        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.d(TAG, "Fetch failed" + e);
            }
        });
        mFirebaseRemoteConfig.fetchAndActivate();
    }
}
