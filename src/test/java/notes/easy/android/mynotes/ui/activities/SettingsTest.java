/*
 * Drives the settings hub and the screens it leads to, always from a home screen whose drawer is
 * ready. It covers theme, splash skipping, language, date format, FAQ, rating and translation
 * help. Every activity is built through start, which records its controller in started. tearDown
 * then destroys those still alive and puts back theme, language, date format and the default
 * locale. Started intents are followed by hand: next checks the class and builds it, resolve turns
 * an action-only intent into a class through the package manager, and follow keeps building what
 * each activity starts until the wanted class is up.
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
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import easynotes.notes.notepad.notebook.privatenotes.note.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.db.DbHelper;
import notes.easy.android.mynotes.db.FreshDatabase;
import notes.easy.android.mynotes.faq.FaqActivity;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.utils.ScreenUtils;

/** The settings hub and the screens it and the drawer lead to, driven from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Controllers of every activity built through start, in the order they were built.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Captured when the test object is created, before any test changes it, so tearDown can
     * restore it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        FreshDatabase.reset();
        ShadowChoreographer.setPaused(true);
    }

    /** Ends every screen and puts theme and language back, so later tests start light and in the default language. */
    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            // Only activities not yet destroyed are taken through pause, stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Zero is the light theme: keepingTheSameThemeRestartsNothing expects 0 with the day
        // button checked.
        App.userConfig.setThemeState(0);
        ScreenUtils.getInstance(App.app).saveLanguage(0);
        App.userConfig.setDefaultLanguageIndex(0);
        App.userConfig.setDefaultDateIndex(0);
        Locale.setDefault(locale);
        ScreenUtils.setApplicationLanguage(App.app, locale);
    }

    @Test
    public void darkThemeRestartsTheAppIntoDarkScreensAndStays() {
        MainActivity main = home();
        assertFalse(isDark(main));
        SettingActivityNew settings = settings(main);

        // Clicking aga opens the theme dialog. Choosing dark and pressing OK must finish both
        // screens and start an intent with the splash action.
        settings.findViewById(R.id.aga).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.theme_dark).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();
        idle(100);

        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
        // The restart intent names only an action, so follow resolves it through the package
        // manager.
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals("easynotes.go.to.splash", restart.getAction());
        // The choice is kept where a fresh start reads it.
        assertEquals(1, new UserConfig(App.app).getThemeState());

        // Further screens may start before the home screen; ready then waits for its drawer.
        MainActivity restarted = ready(follow(restart, MainActivity.class));
        assertTrue(isDark(restarted));
        assertTrue(isDark(settings(restarted)));
    }

    @Test
    public void keepingTheSameThemeRestartsNothing() {
        MainActivity main = home();
        SettingActivityNew settings = settings(main);

        settings.findViewById(R.id.aga).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The day button comes preselected, so pressing OK with no change must not restart
        // anything.
        assertTrue(((RadioButton) dialog.findViewById(R.id.theme_day)).isChecked());
        dialog.findViewById(R.id.btn_ok).performClick();
        idle(100);

        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals(0, App.userConfig.getThemeState());
    }

    @Test
    public void skippingTheSplashIsForVipOnly() {
        SettingActivityNew settings = settings(home());
        ((Switch) settings.findViewById(R.id.switch_skip)).performClick();

        // A user without VIP who taps the switch is sent to the billing screen with the reason
        // splash, and the setting stays off.
        Intent offer = shadowOf(settings).getNextStartedActivity();
        assertEquals(VipBillingActivityA78VersionCase1.class.getName(), offer.getComponent().getClassName());
        assertEquals("splash", offer.getStringExtra("reason"));
        assertFalse(App.userConfig.getSkipedSplash());
    }

    @Test
    public void aChosenLanguageIsKeptAndApplied() {
        MainActivity main = home();
        SettingActivityNew settings = settings(main);

        // Clicking y0 opens the language list. Item 3 must be saved as the selected index and must
        // set the app's locale to the language code de.
        settings.findViewById(R.id.y0).performClick();
        choose(3);

        assertEquals(3, ScreenUtils.getInstance(App.app).getSelectLanguage());
        assertEquals("de", App.app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(main.isFinishing());
        Intent recreate = shadowOf(settings).getNextStartedActivity();
        assertEquals("go.to.recreate", recreate.getAction());
        // The recreate action is resolved to a class, and that screen is started to check that its
        // resources use the new locale.
        MainActivity again = start(resolve(recreate), recreate);
        assertEquals("de", again.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void aChosenDateFormatShowsOnTheHomeCards() {
        Note note = new Note();
        note.setTitle("dated");
        note.setContent("text");
        DbHelper.getInstance().updateNote(note, true);
        // The modification time is read from the database because that stored value is what the
        // card formats.
        long modified = DbHelper.getInstance().getNotesActive().get(0).getLastModification();
        MainActivity main = home();
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(modified), cardDate(main));

        SettingActivityNew settings = settings(main);
        // started.get(0) is the home screen's controller. Pausing it now and resuming it once
        // settings close takes the home screen through onResume, as on a device.
        started.get(0).pause();
        settings.findViewById(R.id.ku).performClick();
        choose(1);
        // Item 1 of the date list makes the l4 label read yyyy-MM-dd.
        assertEquals("yyyy-MM-dd", ((TextView) settings.findViewById(R.id.l4)).getText().toString());
        settings.findViewById(R.id.toolbar_back).performClick();
        assertTrue(settings.isFinishing());
        started.get(0).resume();

        String expected = new SimpleDateFormat("yyyy-MM-dd").format(modified);
        // Polls up to 50 rounds until the first card shows the new format.
        for (int waited = 0; waited < 50 && !expected.equals(cardDate(main)); waited++) {
            idle(100);
            sleep(50);
        }
        assertEquals(expected, cardDate(main));
    }

    @Test
    public void theFaqOpensAnAnswerAndSendsFeedbackByMail() {
        MainActivity main = home();
        main.findViewById(R.id.faq).performClick();
        idle(300);
        FaqActivity faq = next(main, FaqActivity.class);
        ExpandableListView list = faq.findViewById(R.id.expand_view);
        // The expandable list has no rows until its window is measured and laid out.
        layout(faq.getWindow().getDecorView());
        assertFalse(list.isGroupExpanded(1));

        // groupRow returns the group's item_group view, and that view is what is clicked, not the
        // row.
        groupRow(list, 1).performClick();
        assertTrue(list.isGroupExpanded(1));

        faq.findViewById(R.id.toolbar_right_btn1).performClick();
        Intent chooser = shadowOf(faq).getNextStartedActivity();
        // The mail intent is wrapped in a chooser, so it is read back from EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
    }

    @Test
    public void fiveStarsOpenTheStoreAndTwoStarsOpenFeedback() {
        SettingActivityNew settings = settings(home());

        // Five stars must lead to the store page for this package name, and two stars to a mail
        // chooser.
        rate(settings, 5);
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + App.app.getPackageName(), store.getDataString());

        rate(settings, 2);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void helpTranslateListsTheVolunteersAndMailsThem() {
        SettingActivityNew settings = settings(home());
        settings.findViewById(R.id.st).performClick();
        TranslateActivity translate = next(settings, TranslateActivity.class);
        assertTrue(((RecyclerView) translate.findViewById(R.id.volunteer_list)).getAdapter().getItemCount() > 0);

        translate.findViewById(R.id.su).performClick();
        Intent mail = shadowOf(translate).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The first EXTRA_EMAIL recipient must be the fixed address written here.
        assertEquals("volunteers@helpdesk.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    private static void rate(SettingActivityNew settings, int stars) {
        // a99 opens the rating dialog, and submitting must close it whatever the rating.
        settings.findViewById(R.id.a99).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((MaterialRatingBar) dialog.findViewById(R.id.fivestar_rate)).setRating(stars);
        dialog.findViewById(R.id.fivestar_rate_now).performClick();
        assertFalse(dialog.isShowing());
    }

    private MainActivity home() {
        // Set before the home screen is built, as in the other tests of this suite.
        App.userConfig.setShowWelcom(true);
        return ready(start(MainActivity.class, new Intent()));
    }

    /** Waits for the drawer's menu, which loads in the background, as a user would. */
    private static MainActivity ready(MainActivity main) {
        ListView drawer = main.findViewById(R.id.drawer_nav_list);
        // Polls up to 100 rounds of idle(100) and a 50 ms sleep until the menu has at least four
        // rows.
        for (int waited = 0; waited < 100 && (drawer.getAdapter() == null || drawer.getAdapter().getCount() < 4); waited++) {
            idle(100);
            sleep(50);
        }
        return main;
    }

    /** Opens the settings from the drawer's settings row. */
    private SettingActivityNew settings(MainActivity main) {
        // Takes the intent the click started and lays out the new screen, so its views have sizes
        // before they are clicked or read.
        main.findViewById(R.id.settings).performClick();
        idle(300);
        SettingActivityNew settings = next(main, SettingActivityNew.class);
        layout(settings.getWindow().getDecorView());
        return settings;
    }

    /** Follows the activities the app starts from this intent until one of that class is up. */
    private <T extends Activity> T follow(Intent intent, Class<T> until) {
        // Each round idles 500 and builds whatever the current activity started. If the class is
        // not reached within 30 rounds, cast throws ClassCastException.
        Activity activity = start(resolve(intent), intent);
        for (int waited = 0; !until.isInstance(activity) && waited < 30; waited++) {
            idle(500);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = start(resolve(next), next);
            }
        }
        return until.cast(activity);
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent is read only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> Class<T> resolve(Intent intent) {
        // An explicit intent names its class. An implicit one is resolved through the package
        // manager, and the assertion message is its action, so a failure names it.
        if (intent.getComponent() != null) {
            try {
                return (Class<T>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // Resolving with no flags finds only activities that declare this action in the manifest.
        ResolveInfo info = App.app.getPackageManager().resolveActivity(intent, 0);
        assertNotNull(intent.getAction(), info);
        try {
            return (Class<T>) Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // Recorded before setup, so tearDown still sees a screen whose setup throws.
        started.add(controller);
        return controller.setup().get();
    }

    /** Ticks the one item of the app's single-choice dialog, then its OK button. */
    private static void choose(int item) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog is laid out first so the view holder at item exists;
        // findViewHolderForAdapterPosition returns null for positions with no bound view.
        layout(dialog.getWindow().getDecorView());
        RecyclerView list = DialogListExtKt.getRecyclerView(dialog);
        list.findViewHolderForAdapterPosition(item).itemView.performClick();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        idle(100);
    }

    /** The screen's own background: the home screen's window layer, else the page's root. */
    private static boolean isDark(Activity activity) {
        View background = activity.findViewById(R.id.window_bg);
        if (background == null) {
            background = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        }
        // Dark means a plain colour background equal to R.color.fe; any other drawable counts as
        // not dark.
        return background.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) background.getBackground()).getColor() == ContextCompat.getColor(activity, R.color.fe);
    }

    private static View groupRow(ExpandableListView list, int group) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Child index i is offset by the first visible position to get the flat position,
            // which is unpacked to tell group rows from child rows.
            long position = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
            if (ExpandableListView.getPackedPositionType(position) == ExpandableListView.PACKED_POSITION_TYPE_GROUP
                    && ExpandableListView.getPackedPositionGroup(position) == group) {
                return row.findViewById(R.id.item_group);
            }
        }
        // Fails when the group's row is not among the laid-out children.
        throw new AssertionError("no row for group " + group);
    }

    private static String cardDate(MainActivity main) {
        layout(main.getWindow().getDecorView());
        RecyclerView list = main.findViewById(R.id.list);
        // Yields null when no card is laid out, which keeps the polling loop in its test going.
        return list.getChildCount() == 0 ? null
                : ((TextView) list.getChildAt(0).findViewById(R.id.note_date)).getText().toString();
    }

    private static void layout(View view) {
        // Exactly 1080 by 1920 pixels, so views that fill their parent get a full-screen size and
        // lists lay out rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
