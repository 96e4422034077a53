/*
 * Lazily created singleton that remembers the file names in each asset directory. Because of this,
 * exists() lists a directory through the AssetManager only the first time that directory is asked
 * about.
 */
package notes.easy.android.mynotes.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import notes.easy.android.mynotes.App;

public class AssetCache {
    /**
     * The field is volatile so that other threads in the double-checked locking see a fully built
     * instance.
     */
    private static volatile AssetCache sAssetCache;
    private HashMap<String, List<String>> dirFileHashMap = new HashMap<>();

    public static AssetCache getInstance() {
        if (sAssetCache == null) {
            synchronized (AssetCache.class) {
                if (sAssetCache == null) {
                    sAssetCache =  new AssetCache();
                }
            }
        }
        return sAssetCache;
    }

    public boolean exists(String dirName, String fileName) {
        try {
            List<String> fileNames = dirFileHashMap.get(dirName);
            // A null listing is cached as an empty list, so that directory is not listed again.
            if (fileNames == null) {
                String[] assetsArray = App.app.getAssets().list(dirName);
                if(assetsArray != null) {
                    fileNames = Arrays.asList(assetsArray);
                } else {
                    fileNames = new ArrayList<>();
                }
                dirFileHashMap.put(dirName, fileNames);
            }

            return fileNames.contains(fileName);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Shorthand for checking the "material" asset directory.
     */
    public boolean existsInMaterial(String fileName) {
        return exists("material", fileName);
    }
}
