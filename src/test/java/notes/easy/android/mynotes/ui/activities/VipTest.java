/*
 * Robolectric tests that drive the home screen, the push service and the splash screen to the
 * purchase pages. They check that, with no prices from the store, each page keeps its loading
 * marks, keeps its buy button enabled and ends a purchase attempt without granting VIP. `next`
 * reads the intent a screen started from its shadow and launches that activity for real through
 * `start`. Each controller is kept in `started` so that `tearDown` can destroy it. `setUp` resets
 * the database and pauses the Choreographer before every test, so the screens move on only through
 * the `idle` calls.
 */
package notes.easy.android.mynotes.ui.activities;

import static notes.easy.android.mynotes.TestScreens.idle;
import static notes.easy.android.mynotes.TestScreens.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.messaging.FirebaseMessagingService;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.services.FirebasePushService;
import notes.easy.android.mynotes.ui.fragments.DialogVipBillingFragment;
import notes.easy.android.mynotes.ui.fragments.ListFragment;
import src.ad.adapters.AdLoader;

/** The purchase pages from their gates, with the store stand-in that answers unpaid; ads and the home prompts. */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * Controllers in creation order, so `tearDown` can walk them backwards and close each launched
     * screen before the one that launched it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Controllers that are already destroyed are skipped.
        // `aNewUsersFirstBillingPromptShowsOnce` destroys its prompt by hand.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
    }

    @Test
    public void eachPurchasePageOpensFromItsGateAwaitingItsPricesAndAPurchaseEndsCancelled() {
        // The same vip2 card leads to a different page depending on the season flags in
        // `userConfig`. With no flag it opens Case1, with `StillShowNewYear` it opens NewYear, and
        // with only `StillShowChristmas` it opens A.
        MainActivity main = home(new Intent());
        main.findViewById(R.id.home_vip2_card_view).performClick();
        offersAndCancelledPurchase(next(main, VipBillingActivityA78VersionCase1.class));

        App.userConfig.setStillShowNewYear(true);
        main.findViewById(R.id.home_vip2_card_view).performClick();
        offersAndCancelledPurchase(next(main, VipBillingActivityNewYear.class));

        // New Year is cleared before Christmas is set, so only one season flag holds at each
        // click.
        App.userConfig.setStillShowNewYear(false);
        App.userConfig.setStillShowChristmas(true);
        main.findViewById(R.id.home_vip2_card_view).performClick();
        offersAndCancelledPurchase(next(main, VipBillingActivityA.class));
        App.userConfig.setStillShowChristmas(false);

        // A push offer opens the second design; a special-offer link the old users' page.
        Intent push = new Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .putExtra("gcm.notification.title", "Offer").putExtra("gcm.notification.body", "Go premium")
                .putExtra("url", "iap_normal");
        // The service receives the push as a start command (start id 1) and posts a notification,
        // which is read back below under id 0.
        Robolectric.buildService(FirebasePushService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) App.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        // The notification's saved content intent names the page a tap would open. The page is
        // started from that intent directly.
        Intent offer = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VipBillingActivityA78VersionCase2.class.getName(), offer.getComponent().getClassName());
        offersAndCancelledPurchase(start(VipBillingActivityA78VersionCase2.class, offer));

        // A new home screen launched with the `iap_special10` url extra starts the old users' page
        // on its own, with no click.
        MainActivity linked = home(new Intent().putExtra("url", "iap_special10"));
        offersAndCancelledPurchase(next(linked, VipBillingActivityOldUsers.class));
    }

    @Test
    @Config(qualifiers = "sw720dp-w720dp-h1100dp")
    public void onATabletTheGateOpensThePurchaseDialog() {
        // Under the sw720dp qualifier the same card shows a `DialogVipBillingFragment` tagged
        // "322" instead of starting an activity.
        MainActivity main = home(new Intent());
        main.findViewById(R.id.home_vip2_card_view).performClick();
        idle(100);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("322");
        assertTrue(dialog instanceof DialogVipBillingFragment);
        // The dialog hides its loading marks on showing and shows them again only with prices.
        offersAndCancelledPurchase(dialog.getDialog().getWindow().getDecorView(), dialog.getActivity(), View.GONE);
    }

    @Test
    public void adSlotsStayEmptyWithoutFill() {
        // A saved note plus the welcome and first-write flags are set before the launcher intent
        // reaches the splash screen.
        saveNote("first");
        App.userConfig.setShowWelcom(true);
        App.userConfig.setFirstWriteNote(true);
        SplashActivity splash = start(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Intent next = null;
        // Polls up to 20 times at 500 ms (10 s) for the splash screen to start the next screen.
        for (int waited = 0; next == null && waited < 20; waited++) {
            idle(500);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        MainActivity main = home(next);
        // Gives the ad loads 3 s to finish before the caches are checked.
        idle(3000);
        assertFalse(AdLoader.get("notes_home_native_banner", main).hasValidCache());
        assertFalse(AdLoader.get("notes_edit_back_inter", main).hasValidCache());
        // The splash's preload asked each slot's AdMob adapter, and the stand-in answered no fill.
        String adLog = ShadowLog.getLogsForTag("AdLog").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
        assertTrue(adLog, adLog.contains("Load current source adm error"));
        assertTrue(adLog, adLog.contains("Load current source ab_interstitial error"));
        ListFragment list = (ListFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View slot = list.getView().findViewById(R.id.ad_container);
        // With no fill, the list's ad container stays hidden.
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void aNewUsersFirstBillingPromptShowsOnce() {
        saveNote("first");
        // Built by hand rather than through `home`, so the welcome flag is not set. With one saved
        // note, the first launch starts Case1 with reason "edit_back_first".
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, new Intent());
        started.add(home);
        MainActivity main = settled(home.setup().get());
        Activity prompt = next(main, VipBillingActivityA78VersionCase1.class);
        assertEquals("edit_back_first", prompt.getIntent().getStringExtra("reason"));
        // The last controller added is the prompt's, from `next`.
        started.get(started.size() - 1).pause().stop().destroy();

        // Pausing and resuming stands for coming back to the home screen. After 1 s no further
        // activity has started, so the prompt is not shown again.
        home.pause().resume();
        idle(1000);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void offersAndCancelledPurchase(Activity page) {
        // A full-screen page passes its decor view and expects its loading marks VISIBLE.
        offersAndCancelledPurchase(page.getWindow().getDecorView(), page, View.VISIBLE);
    }

    /** No price has come back from the store: the offers wait on their loading marks, the button still buys. */
    private static void offersAndCancelledPurchase(View page, Activity activity, int loading) {
        // The page asks the store again 1.5 s after it shows; the answer still has no price.
        for (int waited = 0; waited < 30 && page.findViewById(R.id.vip_year_loading).getVisibility() != loading; waited++) {
            // The loop gives the year mark up to 30 × 100 ms = 3 s to reach the expected
            // visibility. The extra 500 ms afterwards lets a later change show before the asserts.
            idle(100);
        }
        idle(500);
        assertEquals(loading, page.findViewById(R.id.vip_year_loading).getVisibility());
        assertEquals(loading, page.findViewById(R.id.vip_all_loading).getVisibility());
        View button = page.findViewById(R.id.vip_btn);
        assertTrue(button.isEnabled());
        View area = page.findViewById(R.id.vip_btn_area);
        (area != null ? area : button).performClick();
        idle(1000);
        // A cancelled purchase leaves no VIP state and no bought or subscribed flag, and the page
        // stays open.
        assertFalse(App.isVip());
        assertFalse(App.userConfig.getHasBuyed() || App.userConfig.getHasSubscribe());
        assertFalse(activity.isFinishing());
    }

    private MainActivity home(Intent intent) {
        // Every home screen started through this helper has the welcome flag set first.
        App.userConfig.setShowWelcom(true);
        return settled(start(MainActivity.class, intent));
    }

    /** Waits for the home screen's drawer menu, which loads in the background, as a user would. */
    private static MainActivity settled(MainActivity main) {
        ListView drawer = main.findViewById(R.id.drawer_nav_list);
        // Up to 100 rounds of 100 ms idle plus 50 ms real sleep, until the drawer adapter has at
        // least 4 items. The real sleep gives the background work wall-clock time that `idle`
        // alone does not.
        for (int waited = 0; waited < 100 && (drawer.getAdapter() == null || drawer.getAdapter().getCount() < 4); waited++) {
            idle(100);
            sleep(50);
        }
        return main;
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // `getNextStartedActivity` consumes the intent it returns, so each call sees the next
        // screen started. The assert fails if nothing was started or the class differs.
        idle(300);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // `setup` takes the activity through create, start, postCreate, resume and visible. The
        // controller is recorded first so that `tearDown` closes it even if a later assertion
        // fails.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        return controller.setup().get();
    }

    private static void saveNote(String title) {
        // The content is the title plus " text", e.g. "first text".
        Note note = new Note();
        note.setTitle(title);
        note.setContent(title + " text");
        DbHelper.getInstance().updateNote(note, true);
    }
}
