/*
 * Base class for screens that share a bottom navigation bar. Each subclass supplies its layout and
 * the menu item id it owns. onCreate inflates the layout and registers itself as the bar's
 * listener, and onStart then marks the subclass's item as checked. Choosing an item opens the
 * matching screen after a short pause and finishes this one. onResume applies the session window
 * from KycApplication but shows the sign-in dialog only when no dialog is already flagged as
 * shown.
 */
package tz.co.tcbbank.agencybanking

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import tz.co.tcbbank.agencybanking.dialog.SignInDialog
import tz.co.tcbbank.agencybanking.utils.LocaleHelper

abstract class BaseActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener {
    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun getBottomNavigationMenuItemId(): Int

    protected var navigationView: BottomNavigationView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        navigationView = findViewById(R.id.navigation)
        if (navigationView != null) {
            navigationView!!.setOnNavigationItemSelectedListener(this)
        }
    }

    override fun onStart() {
        super.onStart()
        updateNavigationBarState()
    }

    override fun onResume() {
        // Zero animations make switching between tabs look instant instead of sliding.
        overridePendingTransition(0, 0)

        if (KycApplication.app!!.lastLogin != 0L && System.currentTimeMillis() - KycApplication.app!!.lastLogin < KycApplication.app!!.delay){
            super.onResume()
            return
        }
        // isLoginShown keeps a second dialog from opening when another screen resumes while the
        // window is still lapsed; lastLogin is not refreshed here.
        if (!KycApplication.app!!.isLoginShown) {
            KycApplication.app!!.isLoginShown = true
            SignInDialog.display(supportFragmentManager)
        }
        super.onResume()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The 300 ms delay lets the bar's selection animation finish first; any id not listed
        // opens nothing, but the current screen is still finished.
        navigationView!!.postDelayed({
            when (item.itemId) {
                R.id.action_home -> startActivity(Intent(this, MainActivity::class.java))
                R.id.action_add_group -> startActivity(Intent(this, AddGroupActivity::class.java))
                R.id.action_saved -> startActivity(Intent(this, SavedActivity::class.java))
                R.id.action_search -> startActivity(Intent(this, SearchActivity::class.java))
            }
            finish()
        }, 300)
        return true
    }

    /**
     * This runs before onCreate, so the locale from LocaleHelper is applied to every resource the
     * layout inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.loadLocale(newBase))
    }

    private fun updateNavigationBarState() {
        val actionId: Int = getBottomNavigationMenuItemId()
        selectBottomNavigationBarItem(actionId)
    }

    /**
     * The layout must contain R.id.navigation, and the menu must contain itemId, because both the
     * view and the item are dereferenced without a null check.
     */
    fun selectBottomNavigationBarItem(itemId: Int) {
        val item = navigationView!!.menu.findItem(itemId)
        item.isChecked = true
    }
}
