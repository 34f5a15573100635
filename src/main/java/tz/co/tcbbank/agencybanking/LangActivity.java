/*
 * Language picker screen that first marks the user as no longer new, then shows a check beside the
 * stored language. Tapping a choice saves it through LocaleHelper and moves on to the main screen
 * or login. The session timestamp arrives as an intent extra rather than from preferences, and
 * goToMain uses the same 850000 ms window as SplashActivity to decide whether the session is still
 * fresh.
 */
package tz.co.tcbbank.agencybanking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import tz.co.tcbbank.agencybanking.utils.LocaleHelper;

public class LangActivity extends AppCompatActivity {
    long lastLogin = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang);
        ImageView swCheck = findViewById(R.id.swahili_check);
        ImageView enCheck = findViewById(R.id.english_check);

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // A missing "last_login" extra reads as 0, which goToMain treats as no session, so the
            // user lands on login.
            lastLogin = extras.getLong("last_login");
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        //set new user check
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("new_user", false);
        editor.apply();
        // With nothing stored the default is "sw", so Swahili is checked unless English was saved
        // earlier.
        String lang = preferences.getString("Locale.Helper.Selected.Language", "sw");
        if(lang.equals("en")){
            swCheck.setVisibility(View.GONE);
            enCheck.setVisibility(View.VISIBLE);
        }else {
            swCheck.setVisibility(View.VISIBLE);
            enCheck.setVisibility(View.GONE);
        }


        findViewById(R.id.swahili_choice).setOnClickListener(view -> {
            ViewGroup container = (ViewGroup)view;
            // Pressing every child gives the row visible tap feedback before the activity
            // finishes.
            for(int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                 child.setPressed(true);
            }
            swCheck.setVisibility(View.VISIBLE);
            enCheck.setVisibility(View.GONE);
            // The base context is passed so the choice is persisted for the next
            // attachBaseContext; this already-inflated screen is not re-rendered.
            LocaleHelper.setLocale(getBaseContext(), "sw");
            goToMain(lastLogin);
        });
        findViewById(R.id.english_choice).setOnClickListener(view -> {
            ViewGroup container = (ViewGroup)view;
            for(int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                child.setPressed(true);
            }
            swCheck.setVisibility(View.GONE);
            enCheck.setVisibility(View.VISIBLE);
            LocaleHelper.setLocale(getBaseContext(), "en");
            goToMain(lastLogin);
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context is wrapped before any resources load, so strings and layouts resolve in the
        // saved language from the first inflate.
        super.attachBaseContext(LocaleHelper.loadLocale(newBase));
    }

    private void goToMain(long lastLogin){

        Intent intent;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        boolean loggedIn = pref.getBoolean("logged_in", false);
        // All three conditions must hold: logged in, a non-zero timestamp, and less than 850000 ms
        // elapsed. For example, a login 600000 ms ago opens the main screen, while one 900000 ms
        // ago goes to login.
        if(loggedIn && lastLogin != 0 && (System.currentTimeMillis() - lastLogin) < 850000){
            intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }else {
            intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        // Finishing removes the picker from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
