/*
 * Creates a FileOutputStream for the Lottie animation library and passes it, with the file's path
 * and the package string "com.airbnb.lottie", to CreativeInfoManager.trackFileOutputStream. The
 * caller gets back whatever stream that call returns.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class LottieFilesBridge {

    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("LottieFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/LottieFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");

        // The stream is opened before tracking, so a FileNotFoundException reaches the caller with
        // nothing tracked.
        FileOutputStream fileOutputStream = new FileOutputStream(file);

        String path = file.getPath();
        String libraryPackageName = "com.airbnb.lottie";
        fileOutputStream = CreativeInfoManager.trackFileOutputStream(libraryPackageName, path, fileOutputStream);

        return fileOutputStream;
    }

}
