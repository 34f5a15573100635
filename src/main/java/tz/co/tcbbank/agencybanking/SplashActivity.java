/*
 * Entry screen with no layout: it overwrites the stored language with English, reads the login
 * flag and timestamp from default preferences, and opens the main screen or login before finishing
 * itself.
 */
package tz.co.tcbbank.agencybanking;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        SharedPreferences.Editor editor = pref.edit();
        // This runs on every launch, so any language chosen earlier in LangActivity is replaced by
        // "en" here.
        editor.putString("Locale.Helper.Selected.Language", "en");
        editor.apply();
        Intent intent;
        // Open the main screen only while a recent login session is still valid
        boolean loggedIn = pref.getBoolean("logged_in", false);
        // A stored value of 0, also the default when the key is absent, fails the check below and
        // forces login.
        long lastLogin = pref.getLong("last_login", 0);
        if (loggedIn && lastLogin != 0 && (System.currentTimeMillis() - lastLogin) < 850000) {
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

        finish();
    }
}
