/*
 * Serializable holder of text fields and image paths for one item, read through getters and never
 * set by this code. An image path is resolved in one of two places: if a file of that relative
 * path is bundled in the app's assets, it is loaded from there. Otherwise the path is appended to
 * the remote base URL in RetrofitClient. Glide does the loading in both cases, either warming its
 * cache or filling an ImageView.
 */
package src.bean;

import android.content.res.AssetManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.io.Serializable;

import src.ad.adapters.AdLoader;
import src.retrofit.RetrofitClient;

public class ProphetSrcBean implements Serializable {
    /**
     * Prefix under which Glide reads files from the app's assets folder; showInImageView prepends
     * it to a bundled relative path.
     */
    final String assetPath = "file:///android_asset/";
    private String type;
    private String pkg;
    private String title;
    private String desprion;
    private String button;
    private String link;
    private String icon;
    private String image;

    public ProphetSrcBean() {
    }

    /**
     * Checks whether the given file is bundled in the app's assets.
     */
    private boolean isFileExists(String dstFilePath) {
        final AssetManager assetManager = AdLoader.getContext().getAssets();
        InputStream inputStream;
        // Opening the asset is the existence test: a missing file throws, which is caught and
        // reported as false.
        try {
            inputStream = assetManager.open(dstFilePath);
        } catch (final Exception e) {
            return false;
        }
        try {
            // The stream is closed only to release it; a failure while closing is also reported as
            // false.
            if (inputStream != null) inputStream.close();
            return true;
        } catch (final Exception e) {
            return false;
        }
    }

    public String getButton() {
        return button;
    }

    public String getDesprion() {
        return desprion;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getPkg() {
        return pkg;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void preload(String dstFile) {
        // A bundled image needs no caching, so only images not found in assets are fetched ahead
        // of time.
        if (isFileExists(dstFile)) return;
        String imgUrl = RetrofitClient.baseUrlNormal + dstFile;
        Glide.with(AdLoader.getContext()).load(imgUrl).preload();
    }

    public void showInImageView(ImageView imageView, String dsfFile) {
        // A path such as "a/b.png" becomes the asset URL prefix plus "a/b.png" when bundled.
        if (isFileExists(dsfFile)) {
            String imgUrl = assetPath + dsfFile;
            Glide.with(imageView.getContext()).load(imgUrl).into(imageView);
            return;
        }
        // Fallback for paths not in assets, resolved against the remote base URL read at call
        // time.
        String imgUrl = RetrofitClient.baseUrlNormal + dsfFile;
        Glide.with(imageView.getContext()).load(imgUrl).into(imageView);
    }
}
