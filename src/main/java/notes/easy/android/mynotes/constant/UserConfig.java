/*
 * Wraps one SharedPreferences store behind typed getters and setters, each key named after its
 * accessor. The constructor fetches the store and, the first time any instance is built on an
 * install, records the install time and marks the user as new. Each getter returns a fixed default
 * when its key is absent. Each setter writes a single key through its own editor with apply(), so
 * the new value is readable at once while the disk write happens later. No value is cached in a
 * field, and a few keys are only read here, never written.
 */
package notes.easy.android.mynotes.constant;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The user's settings and the app's own counters and flags, kept in the shared "Prefs" file
 * ({@link ContextKtKt#getSharedPrefs}). Every instance reads and writes the same file, so a value set
 * through one instance is seen by all others.
 */
public class UserConfig {
    /**
     * Final and set once in the constructor; every accessor below goes straight to this object, so
     * no accessor can return a value older than the store's current one.
     */
    private final SharedPreferences prefs;

    public UserConfig(Context context) {
        // Has to run before the first-run check below, because that check reads from this store.
        prefs = ContextKtKt.getSharedPrefs(context);
        // The first instance ever built on this install stamps the install time; a user met for
        // the first time on this install is a new user.
        if (!prefs.contains("firstTime")) {
            // Both values go through one editor and one apply(), so they land together. apply()
            // updates memory at once, so getFirstTime on this same instance already sees the
            // stamp. If the firstTime key is ever removed from the store, the next construction
            // stamps it again and sets newUser to true again.
            prefs.edit().putLong("firstTime", System.currentTimeMillis()).putBoolean("newUser", true).apply();
        }
    }

    /**
     * Does the same as calling the constructor. Each call builds a fresh wrapper and re-runs the
     * first-run check, which after the first stamp only reads the key and writes nothing.
     */
    public static UserConfig newInstance(Context context) {
        return new UserConfig(context);
    }

    /**
     * Offers the same factory as UserConfig.Companion.newInstance, the call shape a Kotlin
     * companion object gives. The private constructor keeps it from being instantiated, so it
     * holds no state.
     */
    public static final class Companion {
        private Companion() {}

        /**
         * Builds a new UserConfig just as the outer factory does; the new instance shares only the
         * store with earlier ones.
         */
        public static UserConfig newInstance(Context context) {
            return new UserConfig(context);
        }
    }

    /**
     * Epoch milliseconds from System.currentTimeMillis at the first construction. The constructor
     * stamps the key before any getter on the new instance can run, so 0 comes back only if the
     * key has been removed from the store.
     */
    public long getFirstTime() {
        return prefs.getLong("firstTime", 0L);
    }

    /**
     * True from the first construction on, because the constructor writes it together with
     * firstTime. This class has no setter for it, so nothing here moves it back to false.
     */
    public boolean getNewUser() {
        return prefs.getBoolean("newUser", false);
    }

    /**
     * Defaults to -1 rather than 0, so an unset value can be told apart from a stored index of 0.
     */
    public int getAllCateIndex() {
        return prefs.getInt("allCateIndex", -1);
    }

    /**
     * Like every setter in this class, it opens its own editor and calls apply(). The value is
     * readable right away, but two setters called in a row make two separate writes with no
     * batching between them.
     */
    public void setAllCateIndex(int value) {
        prefs.edit().putInt("allCateIndex", value).apply();
    }

    /**
     * The only boolean getter here that defaults to true, so the switch counts as on until
     * something stores false.
     */
    public boolean getAppNotificationSwitch() {
        return prefs.getBoolean("appNotificationSwitch", true);
    }

    /**
     * Storing false is the way to turn the switch off. Removing the key would make the getter
     * return true again.
     */
    public void setAppNotificationSwitch(boolean value) {
        prefs.edit().putBoolean("appNotificationSwitch", value).apply();
    }

    public boolean getAutoBackupRed() {
        return prefs.getBoolean("autoBackupRed", false);
    }

    public void setAutoBackupRed(boolean value) {
        prefs.edit().putBoolean("autoBackupRed", value).apply();
    }

    /**
     * False until set, like every boolean in this class except appNotificationSwitch.
     */
    public boolean getAutoBackupSwitch() {
        return prefs.getBoolean("autoBackupSwitch", false);
    }

    public void setAutoBackupSwitch(boolean value) {
        prefs.edit().putBoolean("autoBackupSwitch", value).apply();
    }

    /**
     * Long, 0 until set; 0 is the shared fallback of every long getter in this class.
     */
    public long getAutoBackupToast() {
        return prefs.getLong("autoBackupToast", 0L);
    }

    public void setAutoBackupToast(long value) {
        prefs.edit().putLong("autoBackupToast", value).apply();
    }

    /**
     * Independent of autoBackupSwitch above; neither setter writes the other key.
     */
    public boolean getAutoSyncSwitch() {
        return prefs.getBoolean("autoSyncSwitch", false);
    }

    public void setAutoSyncSwitch(boolean value) {
        prefs.edit().putBoolean("autoSyncSwitch", value).apply();
    }

    /**
     * Empty until an account is stored. Passing null to the setter removes the key, after which
     * this getter again returns the empty string.
     */
    public String getBackupAccount() {
        return prefs.getString("backupAccount", "");
    }

    public void setBackupAccount(String value) {
        prefs.edit().putString("backupAccount", value).apply();
    }

    /**
     * Every billing getter from here down falls back to the empty string, so isEmpty() tells a
     * caller that nothing has been stored yet. Each key is independent, and none is computed from
     * another.
     */
    public String getBillingMonthlyPrice() {
        return prefs.getString("billingMonthlyPrice", "");
    }

    public void setBillingMonthlyPrice(String value) {
        prefs.edit().putString("billingMonthlyPrice", value).apply();
    }

    public String getBillingOneMonthTimePrice() {
        return prefs.getString("billingOneMonthTimePrice", "");
    }

    public void setBillingOneMonthTimePrice(String value) {
        prefs.edit().putString("billingOneMonthTimePrice", value).apply();
    }

    /**
     * The Fake70 and Fake90 keys, like their yearly forms further down, are kept as plain strings.
     * This class does no formatting or arithmetic on any price.
     */
    public String getBillingOneTimeFake70() {
        return prefs.getString("billingOneTimeFake70", "");
    }

    public void setBillingOneTimeFake70(String value) {
        prefs.edit().putString("billingOneTimeFake70", value).apply();
    }

    public String getBillingOneTimeFake90() {
        return prefs.getString("billingOneTimeFake90", "");
    }

    public void setBillingOneTimeFake90(String value) {
        prefs.edit().putString("billingOneTimeFake90", value).apply();
    }

    public String getBillingOneTimeFakePrice() {
        return prefs.getString("billingOneTimeFakePrice", "");
    }

    public void setBillingOneTimeFakePrice(String value) {
        prefs.edit().putString("billingOneTimeFakePrice", value).apply();
    }

    public String getBillingOneTimePrice() {
        return prefs.getString("billingOneTimePrice", "");
    }

    public void setBillingOneTimePrice(String value) {
        prefs.edit().putString("billingOneTimePrice", value).apply();
    }

    /**
     * The plain, 10 and 30 discount keys are three separate entries. Storing one leaves the other
     * two as they were.
     */
    public String getBillingOneTimePriceDiscount() {
        return prefs.getString("billingOneTimePriceDiscount", "");
    }

    public void setBillingOneTimePriceDiscount(String value) {
        prefs.edit().putString("billingOneTimePriceDiscount", value).apply();
    }

    public String getBillingOneTimePriceDiscount10() {
        return prefs.getString("billingOneTimePriceDiscount10", "");
    }

    public void setBillingOneTimePriceDiscount10(String value) {
        prefs.edit().putString("billingOneTimePriceDiscount10", value).apply();
    }

    public String getBillingOneTimePriceDiscount30() {
        return prefs.getString("billingOneTimePriceDiscount30", "");
    }

    public void setBillingOneTimePriceDiscount30(String value) {
        prefs.edit().putString("billingOneTimePriceDiscount30", value).apply();
    }

    public String getBillingYearFake70() {
        return prefs.getString("billingYearFake70", "");
    }

    public void setBillingYearFake70(String value) {
        prefs.edit().putString("billingYearFake70", value).apply();
    }

    public String getBillingYearFake90() {
        return prefs.getString("billingYearFake90", "");
    }

    public void setBillingYearFake90(String value) {
        prefs.edit().putString("billingYearFake90", value).apply();
    }

    public String getBillingYearlyPrice() {
        return prefs.getString("billingYearlyPrice", "");
    }

    public void setBillingYearlyPrice(String value) {
        prefs.edit().putString("billingYearlyPrice", value).apply();
    }

    public String getBillingYearlyPriceDiscount() {
        return prefs.getString("billingYearlyPriceDiscount", "");
    }

    public void setBillingYearlyPriceDiscount(String value) {
        prefs.edit().putString("billingYearlyPriceDiscount", value).apply();
    }

    public String getBillingYearlyPriceDiscount10() {
        return prefs.getString("billingYearlyPriceDiscount10", "");
    }

    public void setBillingYearlyPriceDiscount10(String value) {
        prefs.edit().putString("billingYearlyPriceDiscount10", value).apply();
    }

    public String getBillingYearlyPriceDiscount30() {
        return prefs.getString("billingYearlyPriceDiscount30", "");
    }

    public void setBillingYearlyPriceDiscount30(String value) {
        prefs.edit().putString("billingYearlyPriceDiscount30", value).apply();
    }

    public String getBillingYearlyPriceFake() {
        return prefs.getString("billingYearlyPriceFake", "");
    }

    public void setBillingYearlyPriceFake(String value) {
        prefs.edit().putString("billingYearlyPriceFake", value).apply();
    }

    /**
     * Long, 0 until set. The value is stored exactly as passed, with no check of its unit or
     * range.
     */
    public long getCalendarSelectionTime() {
        return prefs.getLong("calendarSelectionTime", 0L);
    }

    public void setCalendarSelectionTime(long value) {
        prefs.edit().putLong("calendarSelectionTime", value).apply();
    }

    public boolean getClipboardSwitch() {
        return prefs.getBoolean("clipboardSwitch", false);
    }

    public void setClipboardSwitch(boolean value) {
        prefs.edit().putBoolean("clipboardSwitch", value).apply();
    }

    /**
     * Empty until set; kept apart from the billing discount keys above.
     */
    public String getCurrentDiscount() {
        return prefs.getString("currentDiscount", "");
    }

    public void setCurrentDiscount(String value) {
        prefs.edit().putString("currentDiscount", value).apply();
    }

    public String getCurrentFontConfig() {
        return prefs.getString("currentFontConfig", "");
    }

    public void setCurrentFontConfig(String value) {
        prefs.edit().putString("currentFontConfig", value).apply();
    }

    /**
     * Int counter with default 0. A caller increments it by a get followed by a set, and that pair
     * is not atomic across threads.
     */
    public int getDailyNotesClick() {
        return prefs.getInt("dailyNotesClick", 0);
    }

    public void setDailyNotesClick(int value) {
        prefs.edit().putInt("dailyNotesClick", value).apply();
    }

    public long getDailyPushTime() {
        return prefs.getLong("dailyPushTime", 0L);
    }

    public void setDailyPushTime(long value) {
        prefs.edit().putLong("dailyPushTime", value).apply();
    }

    public int getDefaultDateIndex() {
        return prefs.getInt("defaultDateIndex", 0);
    }

    public void setDefaultDateIndex(int value) {
        prefs.edit().putInt("defaultDateIndex", value).apply();
    }

    /**
     * The int is returned exactly as stored, with no range check here, so the reader gets back
     * whatever index was last written.
     */
    public int getDefaultLanguageIndex() {
        return prefs.getInt("defaultLanguageIndex", 0);
    }

    public void setDefaultLanguageIndex(int value) {
        prefs.edit().putInt("defaultLanguageIndex", value).apply();
    }

    /**
     * Default 0, so an unset value reads the same as a stored 0.
     */
    public int getDefaultStartWeek() {
        return prefs.getInt("defaultStartWeek", 0);
    }

    public void setDefaultStartWeek(int value) {
        prefs.edit().putInt("defaultStartWeek", value).apply();
    }

    public boolean getFacebookRedFlag() {
        return prefs.getBoolean("facebookRedFlag", false);
    }

    public void setFacebookRedFlag(boolean value) {
        prefs.edit().putBoolean("facebookRedFlag", value).apply();
    }

    public int getFanShowTimes() {
        return prefs.getInt("fanShowTimes", 0);
    }

    public void setFanShowTimes(int value) {
        prefs.edit().putInt("fanShowTimes", value).apply();
    }

    /**
     * False until set true; the store keeps the value across launches until it is changed or the
     * data is cleared.
     */
    public boolean getFirstSplash() {
        return prefs.getBoolean("firstSplash", false);
    }

    public void setFirstSplash(boolean value) {
        prefs.edit().putBoolean("firstSplash", value).apply();
    }

    public boolean getFirstWriteNote() {
        return prefs.getBoolean("firstWriteNote", false);
    }

    public void setFirstWriteNote(boolean value) {
        prefs.edit().putBoolean("firstWriteNote", value).apply();
    }

    /**
     * Int, 0 until set; this class stores and returns it without comparing it to anything.
     */
    public int getFontJsonVerion() {
        return prefs.getInt("fontJsonVerion", 0);
    }

    public void setFontJsonVerion(int value) {
        prefs.edit().putInt("fontJsonVerion", value).apply();
    }

    /** The font file host setting: empty keeps the host the code names. */
    public void setFontHost(String origin) {
        // Passing null removes the key, which fontHostUrl then reads as empty, the same as an
        // empty string.
        prefs.edit().putString("fontHost", origin).apply();
    }

    /** The url with its scheme and host replaced by the font file host setting, when one is set. */
    public String fontHostUrl(String url) {
        // Read on every call rather than cached, so a host stored by setFontHost applies from the
        // very next url.
        String host = prefs.getString("fontHost", "");
        // An empty value means no override: the url comes back unchanged, keeping its own scheme
        // and host.
        if (host.isEmpty()) {
            return url;
        }
        // Only the path, query and fragment are taken from the parsed url. Scheme, host, port and
        // user info are all dropped in favour of the stored value.
        android.net.Uri uri = android.net.Uri.parse(url);
        // Encoded forms are used so that percent escapes pass through unchanged instead of being
        // decoded and written back raw.
        String query = uri.getEncodedQuery();
        String fragment = uri.getEncodedFragment();
        // The stored value is joined to the path with no separator. It must hold the scheme and
        // host without a trailing slash, because the path of a url with a host starts with '/'.
        // Example: stored value H and a url with path /fonts/a.ttf and query v=2 give
        // H/fonts/a.ttf?v=2. A url with no query or fragment gets neither '?' nor '#'.
        return host + uri.getEncodedPath() + (query == null ? "" : "?" + query) + (fragment == null ? "" : "#" + fragment);
    }

    /**
     * hasBuyed, hasSubscribe, hasMonthlySubscribe and hasYearlySubscribe are four independent
     * keys. Setting one never changes another here, so a caller that needs a combined status has
     * to read and combine them itself.
     */
    public boolean getHasBuyed() {
        return prefs.getBoolean("hasBuyed", false);
    }

    public void setHasBuyed(boolean value) {
        prefs.edit().putBoolean("hasBuyed", value).apply();
    }

    public boolean getHasCreateNewTag() {
        return prefs.getBoolean("hasCreateNewTag", false);
    }

    public void setHasCreateNewTag(boolean value) {
        prefs.edit().putBoolean("hasCreateNewTag", value).apply();
    }

    public boolean getHasCreateShowed() {
        return prefs.getBoolean("hasCreateShowed", false);
    }

    public void setHasCreateShowed(boolean value) {
        prefs.edit().putBoolean("hasCreateShowed", value).apply();
    }

    /**
     * False until set; the setter writes only this flag and leaves allCateIndex and the other
     * category keys as they were.
     */
    public boolean getHasInitCate() {
        return prefs.getBoolean("hasInitCate", false);
    }

    public void setHasInitCate(boolean value) {
        prefs.edit().putBoolean("hasInitCate", value).apply();
    }

    public boolean getHasLocalBackuped() {
        return prefs.getBoolean("hasLocalBackuped", false);
    }

    public void setHasLocalBackuped(boolean value) {
        prefs.edit().putBoolean("hasLocalBackuped", value).apply();
    }

    public boolean getHasMonthlySubscribe() {
        return prefs.getBoolean("hasMonthlySubscribe", false);
    }

    public void setHasMonthlySubscribe(boolean value) {
        prefs.edit().putBoolean("hasMonthlySubscribe", value).apply();
    }

    public boolean getHasMoved() {
        return prefs.getBoolean("hasMoved", false);
    }

    public void setHasMoved(boolean value) {
        prefs.edit().putBoolean("hasMoved", value).apply();
    }

    public boolean getHasReversed() {
        return prefs.getBoolean("hasReversed", false);
    }

    public void setHasReversed(boolean value) {
        prefs.edit().putBoolean("hasReversed", value).apply();
    }

    public boolean getHasSubscribe() {
        return prefs.getBoolean("hasSubscribe", false);
    }

    public void setHasSubscribe(boolean value) {
        prefs.edit().putBoolean("hasSubscribe", value).apply();
    }

    /**
     * Read-only in this class: no setter exists here, so it returns false unless the key is
     * already in the store.
     */
    public boolean getHasWriteN() {
        return prefs.getBoolean("hasWriteN", false);
    }

    public boolean getHasYearlySubscribe() {
        return prefs.getBoolean("hasYearlySubscribe", false);
    }

    public void setHasYearlySubscribe(boolean value) {
        prefs.edit().putBoolean("hasYearlySubscribe", value).apply();
    }

    public long getHomePageDialogShowTime() {
        return prefs.getLong("homePageDialogShowTime", 0L);
    }

    public void setHomePageDialogShowTime(long value) {
        prefs.edit().putLong("homePageDialogShowTime", value).apply();
    }

    /**
     * Read-only here like getHasWriteN; false while the key is absent.
     */
    public boolean getHomeWidgetMgtSinglenoteClick() {
        return prefs.getBoolean("homeWidgetMgtSinglenoteClick", false);
    }

    /**
     * Getter and setter share the key isCalendarGuideDialogShow, prefix included.
     */
    public boolean isCalendarGuideDialogShow() {
        return prefs.getBoolean("isCalendarGuideDialogShow", false);
    }

    public void setCalendarGuideDialogShow(boolean value) {
        prefs.edit().putBoolean("isCalendarGuideDialogShow", value).apply();
    }

    /**
     * Read-only in this class; false while the key is absent.
     */
    public boolean isEdition() {
        return prefs.getBoolean("isEdition", false);
    }

    /**
     * A second name for isEnableFingerprintSwitch. Both read the same key, so either accessor
     * returns the same value, and setEnableFingerprintSwitch changes what both return.
     */
    public boolean getEnableFingerprintSwitch() {
        return isEnableFingerprintSwitch();
    }

    public boolean isEnableFingerprintSwitch() {
        return prefs.getBoolean("isEnableFingerprintSwitch", false);
    }

    public void setEnableFingerprintSwitch(boolean value) {
        prefs.edit().putBoolean("isEnableFingerprintSwitch", value).apply();
    }

    public boolean isHomepageCalendarViewClick() {
        return prefs.getBoolean("isHomepageCalendarViewClick", false);
    }

    public void setHomepageCalendarViewClick(boolean value) {
        prefs.edit().putBoolean("isHomepageCalendarViewClick", value).apply();
    }

    public boolean isNeedRefreshCategory() {
        return prefs.getBoolean("isNeedRefreshCategory", false);
    }

    public void setNeedRefreshCategory(boolean value) {
        prefs.edit().putBoolean("isNeedRefreshCategory", value).apply();
    }

    /**
     * The plain and '1' versions are separate keys with separate setters; setting one leaves the
     * other as it was. The same holds for the pen, emoji, font and release-promote pairs below.
     */
    public boolean isNewDrawBgRelea() {
        return prefs.getBoolean("isNewDrawBgRelea", false);
    }

    public boolean isNewDrawBgRelea1() {
        return prefs.getBoolean("isNewDrawBgRelea1", false);
    }

    public void setNewDrawBgRelea(boolean value) {
        prefs.edit().putBoolean("isNewDrawBgRelea", value).apply();
    }

    public void setNewDrawBgRelea1(boolean value) {
        prefs.edit().putBoolean("isNewDrawBgRelea1", value).apply();
    }

    public boolean isNewDrawPenRelea() {
        return prefs.getBoolean("isNewDrawPenRelea", false);
    }

    public void setNewDrawPenRelea(boolean value) {
        prefs.edit().putBoolean("isNewDrawPenRelea", value).apply();
    }

    public boolean isNewDrawPenRelea1() {
        return prefs.getBoolean("isNewDrawPenRelea1", false);
    }

    public void setNewDrawPenRelea1(boolean value) {
        prefs.edit().putBoolean("isNewDrawPenRelea1", value).apply();
    }

    public boolean isNewEmojiRelea() {
        return prefs.getBoolean("isNewEmojiRelea", false);
    }

    public void setNewEmojiRelea(boolean value) {
        prefs.edit().putBoolean("isNewEmojiRelea", value).apply();
    }

    public boolean isNewEmojiRelea1() {
        return prefs.getBoolean("isNewEmojiRelea1", false);
    }

    public void setNewEmojiRelea1(boolean value) {
        prefs.edit().putBoolean("isNewEmojiRelea1", value).apply();
    }

    public boolean isNewFontRelea() {
        return prefs.getBoolean("isNewFontRelea", false);
    }

    public void setNewFontRelea(boolean value) {
        prefs.edit().putBoolean("isNewFontRelea", value).apply();
    }

    public boolean isNewFontRelea1() {
        return prefs.getBoolean("isNewFontRelea1", false);
    }

    public void setNewFontRelea1(boolean value) {
        prefs.edit().putBoolean("isNewFontRelea1", value).apply();
    }

    public boolean isNewReleasePromoteShow() {
        return prefs.getBoolean("isNewReleasePromoteShow", false);
    }

    public void setNewReleasePromoteShow(boolean value) {
        prefs.edit().putBoolean("isNewReleasePromoteShow", value).apply();
    }

    public boolean isNewReleasePromoteShow1() {
        return prefs.getBoolean("isNewReleasePromoteShow1", false);
    }

    public void setNewReleasePromoteShow1(boolean value) {
        prefs.edit().putBoolean("isNewReleasePromoteShow1", value).apply();
    }

    /**
     * Read-only here and separate from the hasSubscribe keys; nothing in this class keeps them in
     * step.
     */
    public boolean isOnSubscribtion() {
        return prefs.getBoolean("isOnSubscribtion", false);
    }

    public boolean isShowSidebarCalendarRed() {
        return prefs.getBoolean("isShowSidebarCalendarRed", false);
    }

    public void setShowSidebarCalendarRed(boolean value) {
        prefs.edit().putBoolean("isShowSidebarCalendarRed", value).apply();
    }

    /**
     * The long getters from here to lastSizeReport default to 0. Compared with the current time in
     * milliseconds, an unset value therefore looks like the furthest past.
     */
    public long getLastAdReportTime() {
        return prefs.getLong("lastAdReportTime", 0L);
    }

    public void setLastAdReportTime(long value) {
        prefs.edit().putLong("lastAdReportTime", value).apply();
    }

    public long getLastOpenTime() {
        return prefs.getLong("lastOpenTime", 0L);
    }

    public void setLastOpenTime(long value) {
        prefs.edit().putLong("lastOpenTime", value).apply();
    }

    public long getLastPushTime() {
        return prefs.getLong("lastPushTime", 0L);
    }

    public void setLastPushTime(long value) {
        prefs.edit().putLong("lastPushTime", value).apply();
    }

    public long getLastSizeReport() {
        return prefs.getLong("lastSizeReport", 0L);
    }

    public void setLastSizeReport(long value) {
        prefs.edit().putLong("lastSizeReport", value).apply();
    }

    public boolean getLockClick() {
        return prefs.getBoolean("lockClick", false);
    }

    public void setLockClick(boolean value) {
        prefs.edit().putBoolean("lockClick", value).apply();
    }

    /**
     * Int counter, 0 until set. An increment is a get followed by a set, which is not atomic
     * across threads; the same holds for fanShowTimes and the other counters.
     */
    public int getMopubShowTimes() {
        return prefs.getInt("mopubShowTimes", 0);
    }

    public void setMopubShowTimes(int value) {
        prefs.edit().putInt("mopubShowTimes", value).apply();
    }

    public boolean getNeverShowReminder() {
        return prefs.getBoolean("neverShowReminder", false);
    }

    public void setNeverShowReminder(boolean value) {
        prefs.edit().putBoolean("neverShowReminder", value).apply();
    }

    /**
     * Int, 0 until set, stored as given with no upper bound here.
     */
    public int getNewUserClickHomepageCreateNoteButton() {
        return prefs.getInt("newUserClickHomepageCreateNoteButton", 0);
    }

    public void setNewUserClickHomepageCreateNoteButton(int value) {
        prefs.edit().putInt("newUserClickHomepageCreateNoteButton", value).apply();
    }

    public boolean getNoSetPasswordBuriedPoint() {
        return prefs.getBoolean("noSetPasswordBuriedPoint", false);
    }

    public void setNoSetPasswordBuriedPoint(boolean value) {
        prefs.edit().putBoolean("noSetPasswordBuriedPoint", value).apply();
    }

    public boolean getNoteNotCreateNotification1() {
        return prefs.getBoolean("noteNotCreateNotification1", false);
    }

    public void setNoteNotCreateNotification1(boolean value) {
        prefs.edit().putBoolean("noteNotCreateNotification1", value).apply();
    }

    public boolean getNoteNotCreateNotification2() {
        return prefs.getBoolean("noteNotCreateNotification2", false);
    }

    public void setNoteNotCreateNotification2(boolean value) {
        prefs.edit().putBoolean("noteNotCreateNotification2", value).apply();
    }

    public boolean getOriginSizeG() {
        return prefs.getBoolean("originSizeG", false);
    }

    public void setOriginSizeG(boolean value) {
        prefs.edit().putBoolean("originSizeG", value).apply();
    }

    public boolean getOriginSizeL() {
        return prefs.getBoolean("originSizeL", false);
    }

    public void setOriginSizeL(boolean value) {
        prefs.edit().putBoolean("originSizeL", value).apply();
    }

    /**
     * Stored exactly as passed and empty until set. patternPwdSetOk is a separate key, so storing
     * a pattern does not set it; a caller has to write both.
     */
    public String getPatternPassword() {
        return prefs.getString("patternPassword", "");
    }

    public void setPatternPassword(String value) {
        prefs.edit().putString("patternPassword", value).apply();
    }

    /**
     * Set only through its own setter, independent of patternPassword.
     */
    public boolean getPatternPwdSetOk() {
        return prefs.getBoolean("patternPwdSetOk", false);
    }

    public void setPatternPwdSetOk(boolean value) {
        prefs.edit().putBoolean("patternPwdSetOk", value).apply();
    }

    public int getPictureEditingABTest() {
        return prefs.getInt("pictureEditingABTest", 0);
    }

    public void setPictureEditingABTest(int value) {
        prefs.edit().putInt("pictureEditingABTest", value).apply();
    }

    /**
     * Independent of pwdCode; neither setter touches the other key.
     */
    public boolean getPinpwdSetOk() {
        return prefs.getBoolean("pinpwdSetOk", false);
    }

    public void setPinpwdSetOk(boolean value) {
        prefs.edit().putBoolean("pinpwdSetOk", value).apply();
    }

    public boolean getPreviewGuideShowed() {
        return prefs.getBoolean("previewGuideShowed", false);
    }

    public void setPreviewGuideShowed(boolean value) {
        prefs.edit().putBoolean("previewGuideShowed", value).apply();
    }

    public int getPushOnFriday() {
        return prefs.getInt("pushOnFriday", 0);
    }

    public void setPushOnFriday(int value) {
        prefs.edit().putInt("pushOnFriday", value).apply();
    }

    public int getPushOnTuesday() {
        return prefs.getInt("pushOnTuesday", 0);
    }

    public void setPushOnTuesday(int value) {
        prefs.edit().putInt("pushOnTuesday", value).apply();
    }

    /**
     * Empty until set; stored and returned unchanged.
     */
    public String getPwdCode() {
        return prefs.getString("pwdCode", "");
    }

    public void setPwdCode(String value) {
        prefs.edit().putString("pwdCode", value).apply();
    }

    /**
     * The only getter in this class whose fallback is null rather than a value, so callers must
     * check for null before using the text. Storing null removes the key, and the getter returns
     * null again.
     */
    public String getPwdQuestionContent() {
        return prefs.getString("pwdQuestionContent", null);
    }

    public void setPwdQuestionContent(String value) {
        prefs.edit().putString("pwdQuestionContent", value).apply();
    }

    /**
     * Default 0, so an unset position reads the same as a stored position 0.
     */
    public int getPwdQuestionPosition() {
        return prefs.getInt("pwdQuestionPosition", 0);
    }

    public void setPwdQuestionPosition(int value) {
        prefs.edit().putInt("pwdQuestionPosition", value).apply();
    }

    public boolean getRememberBgSwitch() {
        return prefs.getBoolean("rememberBgSwitch", false);
    }

    public void setRememberBgSwitch(boolean value) {
        prefs.edit().putBoolean("rememberBgSwitch", value).apply();
    }

    public int getSelectColorRoundShow() {
        return prefs.getInt("selectColorRoundShow", 0);
    }

    public void setSelectColorRoundShow(int value) {
        prefs.edit().putInt("selectColorRoundShow", value).apply();
    }

    /**
     * The only int getter here that defaults to 1. The others fall back to 0, except allCateIndex,
     * which falls back to -1.
     */
    public int getShowCheckListReminder() {
        return prefs.getInt("showCheckListReminder", 1);
    }

    public void setShowCheckListReminder(int value) {
        prefs.edit().putInt("showCheckListReminder", value).apply();
    }

    public boolean getShowFaceBookDialog() {
        return prefs.getBoolean("showFaceBookDialog", false);
    }

    public void setShowFaceBookDialog(boolean value) {
        prefs.edit().putBoolean("showFaceBookDialog", value).apply();
    }

    public boolean getShowWelcom() {
        return prefs.getBoolean("showWelcom", false);
    }

    public void setShowWelcom(boolean value) {
        prefs.edit().putBoolean("showWelcom", value).apply();
    }

    public boolean getSkipedSplash() {
        return prefs.getBoolean("skipedSplash", false);
    }

    public void setSkipedSplash(boolean value) {
        prefs.edit().putBoolean("skipedSplash", value).apply();
    }

    public boolean getStillShowChristmas() {
        return prefs.getBoolean("stillShowChristmas", false);
    }

    public void setStillShowChristmas(boolean value) {
        prefs.edit().putBoolean("stillShowChristmas", value).apply();
    }

    public boolean getStillShowNewYear() {
        return prefs.getBoolean("stillShowNewYear", false);
    }

    public void setStillShowNewYear(boolean value) {
        prefs.edit().putBoolean("stillShowNewYear", value).apply();
    }

    /**
     * Int, 0 until set, returned exactly as stored with no range check.
     */
    public int getThemeState() {
        return prefs.getInt("themeState", 0);
    }

    public void setThemeState(int value) {
        prefs.edit().putInt("themeState", value).apply();
    }

    public long getTimeBackupLastNotifyTime() {
        return prefs.getLong("timeBackupLastNotifyTime", 0L);
    }

    public void setTimeBackupLastNotifyTime(long value) {
        prefs.edit().putLong("timeBackupLastNotifyTime", value).apply();
    }

    public boolean getTimeBackupNotification() {
        return prefs.getBoolean("timeBackupNotification", false);
    }

    public void setTimeBackupNotification(boolean value) {
        prefs.edit().putBoolean("timeBackupNotification", value).apply();
    }

    public boolean getTimeClickRateNow() {
        return prefs.getBoolean("timeClickRateNow", false);
    }

    public void setTimeClickRateNow(boolean value) {
        prefs.edit().putBoolean("timeClickRateNow", value).apply();
    }

    public boolean getTimeFamilyAppRed() {
        return prefs.getBoolean("timeFamilyAppRed", false);
    }

    public void setTimeFamilyAppRed(boolean value) {
        prefs.edit().putBoolean("timeFamilyAppRed", value).apply();
    }

    public boolean getTimeHomeBackupDialog() {
        return prefs.getBoolean("timeHomeBackupDialog", false);
    }

    public void setTimeHomeBackupDialog(boolean value) {
        prefs.edit().putBoolean("timeHomeBackupDialog", value).apply();
    }

    public boolean getTimeHomeBackupRed() {
        return prefs.getBoolean("timeHomeBackupRed", false);
    }

    public void setTimeHomeBackupRed(boolean value) {
        prefs.edit().putBoolean("timeHomeBackupRed", value).apply();
    }

    /**
     * An int, unlike the boolean time keys around it; 0 until set.
     */
    public int getTimeHomeLockDialog() {
        return prefs.getInt("timeHomeLockDialog", 0);
    }

    public void setTimeHomeLockDialog(int value) {
        prefs.edit().putInt("timeHomeLockDialog", value).apply();
    }

    public boolean getTimeHomeShareDialog() {
        return prefs.getBoolean("timeHomeShareDialog", false);
    }

    public void setTimeHomeShareDialog(boolean value) {
        prefs.edit().putBoolean("timeHomeShareDialog", value).apply();
    }

    /**
     * Show counter with default 0; incrementing it is a separate get and set.
     */
    public int getTimeHomeVipDialogShowNum() {
        return prefs.getInt("timeHomeVipDialogShowNum", 0);
    }

    public void setTimeHomeVipDialogShowNum(int value) {
        prefs.edit().putInt("timeHomeVipDialogShowNum", value).apply();
    }

    /**
     * Long, 0 until set; stored exactly as passed.
     */
    public long getTimeOfEnterVip() {
        return prefs.getLong("timeOfEnterVip", 0L);
    }

    public void setTimeOfEnterVip(long value) {
        prefs.edit().putLong("timeOfEnterVip", value).apply();
    }

    /**
     * The long schedule keys (One, Two, Two2, Two3, Five) are each independent and default to 0.
     */
    public long getTimeSchduleFive() {
        return prefs.getLong("timeSchduleFive", 0L);
    }

    public void setTimeSchduleFive(long value) {
        prefs.edit().putLong("timeSchduleFive", value).apply();
    }

    public boolean getTimeSchduleNineDisShowed() {
        return prefs.getBoolean("timeSchduleNineDisShowed", false);
    }

    public void setTimeSchduleNineDisShowed(boolean value) {
        prefs.edit().putBoolean("timeSchduleNineDisShowed", value).apply();
    }

    public long getTimeSchduleOne() {
        return prefs.getLong("timeSchduleOne", 0L);
    }

    public void setTimeSchduleOne(long value) {
        prefs.edit().putLong("timeSchduleOne", value).apply();
    }

    /**
     * The boolean schedule keys are independent of the long ones; setting a time does not set the
     * matching Showed flag.
     */
    public boolean getTimeSchduleOneShowed() {
        return prefs.getBoolean("timeSchduleOneShowed", false);
    }

    public void setTimeSchduleOneShowed(boolean value) {
        prefs.edit().putBoolean("timeSchduleOneShowed", value).apply();
    }

    public boolean getTimeSchduleThreeShowed() {
        return prefs.getBoolean("timeSchduleThreeShowed", false);
    }

    public void setTimeSchduleThreeShowed(boolean value) {
        prefs.edit().putBoolean("timeSchduleThreeShowed", value).apply();
    }

    public long getTimeSchduleTwo() {
        return prefs.getLong("timeSchduleTwo", 0L);
    }

    public void setTimeSchduleTwo(long value) {
        prefs.edit().putLong("timeSchduleTwo", value).apply();
    }

    /**
     * Two, Two2 and Two3 are three unrelated keys; none is derived from the others.
     */
    public long getTimeSchduleTwo2() {
        return prefs.getLong("timeSchduleTwo2", 0L);
    }

    public void setTimeSchduleTwo2(long value) {
        prefs.edit().putLong("timeSchduleTwo2", value).apply();
    }

    public long getTimeSchduleTwo3() {
        return prefs.getLong("timeSchduleTwo3", 0L);
    }

    public void setTimeSchduleTwo3(long value) {
        prefs.edit().putLong("timeSchduleTwo3", value).apply();
    }

    public boolean getTimeSchduleTwoShowed() {
        return prefs.getBoolean("timeSchduleTwoShowed", false);
    }

    public void setTimeSchduleTwoShowed(boolean value) {
        prefs.edit().putBoolean("timeSchduleTwoShowed", value).apply();
    }

    public boolean getTimeSecondRateDialogShow() {
        return prefs.getBoolean("timeSecondRateDialogShow", false);
    }

    public void setTimeSecondRateDialogShow(boolean value) {
        prefs.edit().putBoolean("timeSecondRateDialogShow", value).apply();
    }

    /**
     * Long, 0 until set; independent of the vipFirstOldTimeLine flag below.
     */
    public long getVipFirstOldCountDown() {
        return prefs.getLong("vipFirstOldCountDown", 0L);
    }

    public void setVipFirstOldCountDown(long value) {
        prefs.edit().putLong("vipFirstOldCountDown", value).apply();
    }

    public boolean getVipFirstOldTimeLine() {
        return prefs.getBoolean("vipFirstOldTimeLine", false);
    }

    public void setVipFirstOldTimeLine(boolean value) {
        prefs.edit().putBoolean("vipFirstOldTimeLine", value).apply();
    }

    public boolean getVipHasShowed() {
        return prefs.getBoolean("vipHasShowed", false);
    }

    public void setVipHasShowed(boolean value) {
        prefs.edit().putBoolean("vipHasShowed", value).apply();
    }

    /**
     * Empty until set; returned unchanged.
     */
    public String getVipId() {
        return prefs.getString("vipId", "");
    }

    public void setVipId(String value) {
        prefs.edit().putString("vipId", value).apply();
    }

    /**
     * Int counter, 0 until set, with no cap applied here.
     */
    public int getVipPageShowTimes() {
        return prefs.getInt("vipPageShowTimes", 0);
    }

    public void setVipPageShowTimes(int value) {
        prefs.edit().putInt("vipPageShowTimes", value).apply();
    }

    public long getWelcomShowtime() {
        return prefs.getLong("welcomShowtime", 0L);
    }

    public void setWelcomShowtime(long value) {
        prefs.edit().putLong("welcomShowtime", value).apply();
    }

    public boolean getWidgetClick() {
        return prefs.getBoolean("widgetClick", false);
    }

    public void setWidgetClick(boolean value) {
        prefs.edit().putBoolean("widgetClick", value).apply();
    }

    /**
     * False until set; independent of widgetClick above.
     */
    public boolean getWidgetNotifySwitch() {
        return prefs.getBoolean("widgetNotifySwitch", false);
    }

    public void setWidgetNotifySwitch(boolean value) {
        prefs.edit().putBoolean("widgetNotifySwitch", value).apply();
    }

    /**
     * Read-only in this class; false while the key is absent.
     */
    public boolean getWidgetPromoteSinglenoteAdd() {
        return prefs.getBoolean("widgetPromoteSinglenoteAdd", false);
    }

    /**
     * Read-only like the getter above; no setter exists for this key in this class.
     */
    public boolean getWidgetSiderBar() {
        return prefs.getBoolean("widgetSiderBar", false);
    }
}
