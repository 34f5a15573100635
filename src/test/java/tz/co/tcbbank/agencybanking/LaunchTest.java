/*
 * Robolectric tests of how the app starts: the splash screen's routing by stored session, sign-in
 * with right, wrong and blank credentials, Home's banners and buttons, the sign-in dialog shown
 * over Home, and the language screen. The session lives in the default SharedPreferences under
 * logged_in, last_login, token and device_id, and in KycApplication's lastLogin. Tests write those
 * keys before building SplashActivity to pick the route they want. Each started screen is checked
 * through the ShadowActivity queue of started intents.
 */
package tz.co.tcbbank.agencybanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppRun {

    /**
     * These are the default preferences the app writes its session to, as the assertions below
     * show.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void signInStoresTheSessionAndOpensHome() {
        // A successful sign-in must leave logged_in true, a non-empty token, the expected device
        // id and a nonzero lastLogin in the application object.
        MainActivity home = signInFromSplash();
        assertNotNull(home.findViewById(R.id.banner_view));
        assertTrue(prefs().getBoolean("logged_in", false));
        assertFalse(prefs().getString("token", "").isEmpty());
        assertEquals("a1b2c3d4e5f60708", prefs().getString("device_id", ""));
        assertNotEquals(0L, KycApplication.Companion.getApp().getLastLogin());
    }

    @Test
    public void recentSessionOpensHomeAndExpiredOneOpensLogin() {
        // A session last used 60000 ms ago counts as recent, so the splash opens Home.
        prefs().edit().putBoolean("logged_in", true)
                .putLong("last_login", System.currentTimeMillis() - 60000).apply();
        // setup() runs create, start and resume, so the splash's routing decision has already been
        // made when the started intent is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // At 850001 ms old the same session sends the splash to Login. The cutoff lies somewhere
        // between these two ages.
        prefs().edit().putLong("last_login", System.currentTimeMillis() - 850001).apply();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        prepareDevice();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = next(splash, LoginActivity.class);
        type(login, R.id.username, "agent1");
        type(login, R.id.password, "wrong");
        click(login, R.id.login_btn);
        // The server's refusal text is shown as it arrives. The button is enabled again afterwards
        // and no screen is started.
        assertEquals("Unauthorized; Bad credentials", dialogMessage());
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void blankFieldsAreRefusedAndTheDeviceIdIsShown() {
        prepareDevice();
        LoginActivity login = next(Robolectric.buildActivity(SplashActivity.class).setup().get(),
                LoginActivity.class);
        // Both fields get their error from one click, so validation checks every field before it
        // stops. The button stays enabled.
        click(login, R.id.login_btn);
        assertEquals("Username cannot be empty!", ((EditText) login.findViewById(R.id.username)).getError());
        assertEquals("Password cannot be empty!", ((EditText) login.findViewById(R.id.password)).getError());
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());

        // The device-id link shows the stored id in a dialog.
        click(login, R.id.device_id_link);
        assertEquals("a1b2c3d4e5f60708", dialogMessage());
    }

    @Test
    public void homeShowsTheBannersAndOpensEachScreen() {
        MainActivity home = signInFromSplash();
        // without all-files access the app sends the agent to the system setting first
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Sets the all-files-access operation to MODE_ERRORED so that a new Home finds the
        // permission missing.
        app.getSystemService(android.app.AppOpsManager.class).setMode(
                android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, android.os.Process.myUid(),
                app.getPackageName(), android.app.AppOpsManager.MODE_ERRORED);
        // A fresh MainActivity is built because the check runs when Home is set up; its first
        // started intent is the system setting.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());

        ViewPager banners = home.findViewById(R.id.banner_view);
        // The banner pager has five pages and shows its indicator.
        assertEquals(5, banners.getAdapter().getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.indicator_view).getVisibility());

        // The two arrays run in parallel: buttons[i] must open screens[i]. getNextStartedActivity
        // removes each intent from the queue, so every round sees only its own start.
        int[] buttons = {R.id.have_account_btn, R.id.nida_nin_btn, R.id.other_id_btn};
        Class<?>[] screens = {ExistingAccountActivity.class, NidaAccountActivity.class, OtherAccountActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            click(home, buttons[i]);
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        BottomNavigationView navigation = home.findViewById(R.id.navigation);
        assertTrue(navigation.getMenu().findItem(R.id.action_home).isChecked());
        // Selecting Saved opens SavedActivity after a delay, which the 300 ms idle covers, and
        // Home finishes itself.
        navigation.setSelectedItemId(R.id.action_saved);
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(SavedActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void anExpiredSessionAsksToSignInAgain() {
        prepareDevice();
        // A last_login of now sends the splash to Home. Home still shows the fragment tagged
        // sign_in_dialog, which this test then drives.
        prefs().edit().putBoolean("logged_in", true).putLong("last_login", System.currentTimeMillis())
                .putString("device_id", "a1b2c3d4e5f60708").apply();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity home = next(splash, MainActivity.class);
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("sign_in_dialog");
        assertNotNull(dialog);
        View view = dialog.requireView();
        TextView button = view.findViewById(R.id.login_btn);
        ((EditText) view.findViewById(R.id.username)).setText("agent1");
        ((EditText) view.findViewById(R.id.password)).setText("wrong");
        button.performClick();
        assertEquals("Unauthorized; Bad credentials", dialogMessage());
        // Closes the error dialog and idles for a second, after which the dialog's button is
        // enabled again and shows the login label.
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals(home.getString(R.string.login), button.getText().toString());

        ((EditText) view.findViewById(R.id.password)).setText("Agent@123");
        // The right password closes the sign-in fragment once the reply arrives. It also sets
        // lastLogin and clears the application's isLoginShown flag.
        button.performClick();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("sign_in_dialog") == null);
        assertNotEquals(0L, KycApplication.Companion.getApp().getLastLogin());
        assertFalse(KycApplication.Companion.getApp().isLoginShown());
    }

    @Test
    public void languageChoiceIsStoredAndLeadsToLogin() {
        LangActivity lang = Robolectric.buildActivity(LangActivity.class).setup().get();
        // The language code is stored under "Locale.Helper.Selected.Language". With no session
        // stored, the screen goes on to Login.
        click(lang, R.id.english_choice);
        assertEquals("en", prefs().getString("Locale.Helper.Selected.Language", ""));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(lang).getNextStartedActivity().getComponent().getClassName());

        // This time the screen gets a last_login extra. logged_in is set after setup but before
        // the click, so the check runs when the language is chosen, and it sends the user to Home.
        lang = Robolectric.buildActivity(LangActivity.class,
                new Intent().putExtra("last_login", System.currentTimeMillis())).setup().get();
        prefs().edit().putBoolean("logged_in", true).apply();
        click(lang, R.id.swahili_choice);
        assertEquals("sw", prefs().getString("Locale.Helper.Selected.Language", ""));
        assertEquals(MainActivity.class.getName(),
                shadowOf(lang).getNextStartedActivity().getComponent().getClassName());
    }
}
