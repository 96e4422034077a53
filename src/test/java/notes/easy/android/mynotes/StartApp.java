package notes.easy.android.mynotes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * Starts the app under Robolectric as a launcher tap would: the MAIN/LAUNCHER activity of the
 * manifest, with the real App, then lets the main looper's timers run and follows each activity the
 * app starts until no new one comes up. Prints each activity reached and writes a PNG of the last
 * screen to target/start/. Not part of the test suite; run it with the README's start command.
 * {@code -Dstart.launches=2} taps the launcher icon a second time after the first run has settled.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Frames come only as the clock moves, as on a device: the app's endless animations
        // (pulsing buttons) then don't keep the main looper busy forever.
        ShadowChoreographer.setPaused(true);
        Context context = RuntimeEnvironment.getApplication();
        // The font file host: a loopback server over copies of the machine's fonts.
        File fonts = new File("target/start/fonts");
        fonts.mkdirs();
        for (File font : new File("/usr/share/fonts/truetype/dejavu").listFiles()) {
            java.nio.file.Files.copy(font.toPath(), new File(fonts, font.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        App.userConfig.setFontHost(new fonthost.FontFileServer(fonts).url());
        // -Dstart.drive=FOLDER: Drive backups go to the local Drive replacement, kept in FOLDER.
        if (System.getProperty("start.drive") != null) {
            System.setProperty("drive.root.url", com.google.api.services.drive.local.LocalDriveServer
                    .start(new File(System.getProperty("start.drive"))).getRootUrl());
        }
        int launches = Integer.getInteger("start.launches", 1);
        Activity last = null;
        for (int launch = 1; launch <= launches; launch++) {
            Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(tap, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
            }
            tap.setComponent(new ComponentName(context, found.get(0).activityInfo.name));
            System.out.println("launch " + launch + ": " + tap.getComponent().getClassName());
            last = follow(tap);
        }
        File out = new File("target/start");
        out.mkdirs();
        File png = new File(out, last.getClass().getSimpleName() + ".png");
        View root = last.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    /** Starts the intent's activity, then each activity it goes on to start, as the host would. */
    private static Activity follow(Intent intent) {
        ActivityController<? extends Activity> controller = start(intent);
        Activity current = controller.get();
        System.out.println("reached: " + current.getClass().getName());
        int quietSteps = 0;
        while (quietSteps < 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                if (current.isFinishing()) {
                    controller.pause().stop().destroy();
                }
                controller = start(next);
                current = controller.get();
                System.out.println("reached: " + current.getClass().getName());
                quietSteps = 0;
            } else {
                quietSteps++;
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
