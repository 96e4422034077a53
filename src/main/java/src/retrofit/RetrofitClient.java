/*
 * Holds static base URLs for remote assets and captures a context once, at class initialization.
 */
package src.retrofit;

import android.content.Context;

public class RetrofitClient {
    private static  Context mContext ;

    public static String baseUrlTest = "https://ads-bucket.example/ads/";
    public static  String baseUrlNormal = "https://ads-bucket.example/ads/";

    public static String imageUrl = "https://community-assets.example/";

    /**
     * Takes baseUrlNormal's value at class initialization; reassigning baseUrlNormal later leaves
     * this unchanged.
     */
    public static String baseUrl = baseUrlNormal;

    static {
        mContext = Utils.getContext();
    }

}
