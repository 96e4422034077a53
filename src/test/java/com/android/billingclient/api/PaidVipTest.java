/*
 * A Robolectric test that a lifetime purchase already owned on the account makes the app VIP at
 * start and unlocks the splash-skip setting. It seeds BillingClient.OWNED, fires the launcher
 * intent, and polls the main looper until App.isVip turns true. It then checks where the splash
 * leads, what the skip switch does, and where a second launch goes. Every controller it starts is
 * kept in started so tearDown can destroy them, and tearDown also empties the static OWNED map.
 */
package com.android.billingclient.api;

import static notes.easy.android.mynotes.TestScreens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.ui.activities.MainActivity;
import notes.easy.android.mynotes.ui.activities.SettingActivityNew;
import notes.easy.android.mynotes.ui.activities.SplashActivity;

/**
 * The one place that gives the store stand-in a purchase: a lifetime purchase made earlier on this
 * account. The app learns of it only through its own purchase check at start.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidVipTest {
    /**
     * Each started controller, in start order, kept for tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        // With the Choreographer paused, frames come only as idle advances the clock, so looping
        // animations cannot keep the looper busy.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // OWNED is static, so clearing it keeps this purchase out of later tests.
        BillingClient.OWNED.clear();
        // Destroys in reverse start order and skips activities the app has already destroyed
        // itself.
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).get().isDestroyed()) {
                started.get(i).pause().stop().destroy();
            }
        }
    }

    @Test
    public void aPastPurchaseMakesTheUserVipAtStartAndOpensTheGatedFeature() throws Exception {
        List<Purchase> bought = new ArrayList<>();
        bought.add(new Purchase("{\"productId\":\"removeads_alltime2\",\"orderId\":\"GPA.1\",\"purchaseToken\":\"t1\","
                + "\"purchaseState\":1,\"acknowledged\":true}"));
        BillingClient.OWNED.put(BillingClient.SkuType.INAPP, bought);
        App.userConfig.setShowWelcom(true);
        // VIP must start off, so the later true can only come from the seeded purchase.
        assertFalse(App.isVip());

        SplashActivity splash = launch();
        // Polls at most 20 times with 100 ms of looper time each, giving the app's purchase check
        // up to 2 s to finish.
        for (int waited = 0; waited < 20 && !App.isVip(); waited++) {
            idle(100);
        }
        assertTrue(App.isVip());
        // The stored VIP id must be the purchase's orderId.
        assertEquals("GPA.1", App.userConfig.getVipId());

        // Skipping the splash is for VIP only: the switch now keeps its choice and opens no offer.
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        SettingActivityNew settings = start(SettingActivityNew.class, new Intent(App.app, SettingActivityNew.class));
        ((Switch) settings.findViewById(R.id.switch_skip)).performClick();
        assertTrue(App.userConfig.getSkipedSplash());
        assertNull(shadowOf(settings).getNextStartedActivity());

        // And the next launch goes straight home.
        SplashActivity again = launch();
        // Read straight after setup with no idling, so the launch must start MainActivity during
        // its own startup.
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    private SplashActivity launch() {
        return start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    private static Intent next(Activity from) {
        Intent next = null;
        // Up to 20 rounds of 500 ms; the first started intent ends the wait, and if none comes the
        // assertion below fails.
        for (int waited = 0; next == null && waited < 20; waited++) {
            idle(500);
            next = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Recorded before setup, so tearDown also sees a controller whose setup threw.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        started.add(controller);
        return controller.setup().get();
    }
}
