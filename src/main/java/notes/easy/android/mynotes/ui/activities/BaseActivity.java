/*
 * Gives every subclass the same setup. attachBaseContext picks a locale before any resources load.
 * onCreate adds the activity to ActivityManager's instance, loads prefs and colours the system
 * bars to match the theme. onDestroy removes the activity again. prefs is first assigned in
 * onCreate, so onResume, showToast and updateNavigation depend on onCreate having run first.
 * navigation holds the saved navigation value and is re-read on every resume, while navigationTmp
 * holds a temporary value that updateNavigation clears once it saves a new one.
 */
package notes.easy.android.mynotes.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.List;
import java.util.Locale;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.Constants;
import notes.easy.android.mynotes.models.Note;
import notes.easy.android.mynotes.models.PasswordValidator;
import notes.easy.android.mynotes.utils.BarUtils;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.Navigation;
import notes.easy.android.mynotes.utils.PasswordHelper;
import notes.easy.android.mynotes.utils.ScreenUtils;

/**
 * Base activity for all other activities.
 * It handles language settings and the system bar colors.
 */
public class BaseActivity extends AppCompatActivity {

	protected String navigation;
	public SharedPreferences prefs;
	public String navigationTmp;

	public static void notifyAppWidgets(Context context) {
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		ScreenUtils instance = ScreenUtils.getInstance(newBase);
        Locale language;
        // A stored selection of 0 means follow the device locale. Any other value is used as a key
        // into Constants.LANGUAGE.
        if (instance.getSelectLanguage() == 0)
        {
            language = ScreenUtils.getSystemLocale();
        } else
        {
            language = Constants.LANGUAGE.get(ScreenUtils.getInstance(newBase).getSelectLanguage());
        }
		// The wrapped context is what super receives, so resources this activity loads later
		// resolve in the chosen language.
		Context wrap2 = ScreenUtils.setLocale(newBase,language);
		super.attachBaseContext(wrap2);
	}

	public void animateTransition(FragmentTransaction transaction, int transition) {
	}

	public String getNavigationTmp() {
		return navigationTmp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(null);
		ActivityManager.getInstance().addActivity(this);
		prefs = getSharedPreferences("notes.easy.android.mynotes_preferences", MODE_MULTI_PROCESS);
		try {
			BarUtils.setStatusBarColor(this,getResources().getColor(R.color.pp));
			BarUtils.setStatusBarTextColor(this,getResources().getColor(R.color.pp));
			// Theme state 1, or theme state 2 when DeviceUtils.getNightMode returns 33, gets the
			// dark navigation bar colour. Every other case asks for a light navigation bar
			// instead.
			if (App.userConfig.getThemeState() == 1 ||
					(App.userConfig.getThemeState() == 2
					&& DeviceUtils.getNightMode(App.app) == 33)){
				// setNavigationBarColor only exists from API 21 (Lollipop), hence the version
				// check.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					getWindow().setNavigationBarColor(getResources()
							.getColor(it.feio.android.checklistview.R.color.black_87alpha_df000));
				}
			}else{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					BarUtils.setLightNavigationBar(this);
				}
			}
		}catch (Exception e){

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.f, menu);
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityManager.getInstance().removeActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first entry of this string array is the fallback used when no navigation value has
		// been saved yet.
		String defaultNavValue = getResources().getStringArray(R.array.v)[0];
		navigation = prefs.getString("navigation", defaultNavValue);
	}

	/**
	 * Password check both for deleting or encrypting notes
	 */
	public void requestPassword(Activity mActivity, List<Note> notes, PasswordValidator passwordValidator) {
		// The scan stops at the first locked note. An empty list, or one with no locked notes,
		// skips the prompt and reports SUCCEED straight to the validator.
		boolean mPasswordRequired = false;
		for (Note note : notes) {
			if (note.isLocked()) {
				mPasswordRequired = true;
				break;
			}
		}
		if (mPasswordRequired) {
			PasswordHelper.requestPassword(mActivity, passwordValidator);
		} else {
			passwordValidator.onPasswordValidated(PasswordValidator.Result.SUCCEED);
		}
	}

	public void setActionBarTitle(String title) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
		}
	}

	public void showToast(CharSequence text, int duration) {
		// Toasts are shown unless the "settings_enable_info" preference is turned off. It defaults
		// to on.
		if (prefs.getBoolean("settings_enable_info", true)) {
			Toast.makeText(getApplicationContext(), text, duration).show();
		}
	}

	public boolean updateNavigation(String navigation) {
		// navigation must not be null. A value equal to navigationTmp returns false with nothing
		// saved. Otherwise the value is saved and true is returned, except when navigationTmp is
		// null and the value equals Navigation.getNavigationText(). For example, with
		// navigationTmp null and a value matching that text, the method returns false.
		if (!navigation.equals(navigationTmp)) {
			/* Is navigation only needed as temporary, not persistent
			 * because of a declared navigation preference
			 */
			if (navigationTmp != null || !Navigation.getNavigationText().equals(navigation)) {
				prefs.edit().putString("navigation", navigation).apply();
				this.navigation = navigation;
				navigationTmp = null;
				return true;
			}
		}
		return false;
	}
}
