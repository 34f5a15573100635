/*
 * Hosts the saved_fragment navigation graph inside the BaseActivity shell, wiring the action bar
 * to that graph so its title and Up arrow follow the current destination.
 */
package tz.co.tcbbank.agencybanking

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController

class SavedActivity : BaseActivity() {
    lateinit var savedKycNavController: NavController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.saved_fragment) as NavHostFragment
        savedKycNavController = navHostFragment.navController
        setupActionBarWithNavController(savedKycNavController)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up pops the graph's back stack first, and the default Up handling runs only when there
        // is nothing left to pop.
        return savedKycNavController.navigateUp() || super.onSupportNavigateUp()
    }

    /**
     * Together with getLayoutId, this returns a fixed resource id to BaseActivity and holds no
     * state.
     */
    override fun getBottomNavigationMenuItemId(): Int {
        return R.id.action_saved
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_saved
    }
}
