/*
 * Hosts a multi-step flow in which a StepperNavigationView and a NavHostFragment share one
 * NavController, so stepper moves, the action-bar Up arrow and Back all walk the same navigation
 * graph. The Next button advances the stepper. As the stepper's listener, the activity hides that
 * button on each known step and closes itself when the stepper completes. Each time the screen
 * resumes, it checks the app-wide login timestamp and shows the sign-in dialog once the session
 * has lapsed.
 */
package tz.co.tcbbank.agencybanking

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.aceinteract.android.stepper.StepperNavListener
import com.aceinteract.android.stepper.StepperNavigationView
import com.google.android.material.button.MaterialButton
import tz.co.tcbbank.agencybanking.dialog.SignInDialog
import tz.co.tcbbank.agencybanking.utils.AppSignatureHashHelper

class NidaAccountActivity : AppCompatActivity(), StepperNavListener {
    /**
     * Assigned in onCreate from the nida_stepper host, so Up and Back must not run before onCreate
     * has finished.
     */
    lateinit var nidaNavController: NavController
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nida_account)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val hashKey = AppSignatureHashHelper(this)
        // Only the first returned signature is logged, and indexing [0] throws if the helper
        // returns an empty collection.
        Log.i("TPB App", "HashKey: ${hashKey.getAppSignatures()[0]}")

        val stepper = findViewById<StepperNavigationView>(R.id.stepper)
        stepper.stepperNavListener = this

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nida_stepper) as NavHostFragment
        nidaNavController = navHostFragment.navController
        // Binding the stepper to the same controller keeps its current step matched to the graph's
        // destination.
        findViewById<StepperNavigationView>(R.id.stepper).setupWithNavController(nidaNavController)
        setupActionBarWithNavController(nidaNavController)

        val nextBtnStr = findViewById<MaterialButton>(R.id.nextBtn)

        nextBtnStr.setOnClickListener {
            findViewById<StepperNavigationView>(R.id.stepper).goToNextStep()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        return nidaNavController.navigateUp() || super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        val stepper = findViewById<StepperNavigationView>(R.id.stepper)
        // On the first step, Back leaves the activity; on any later step, it pops one destination
        // instead.
        if (stepper.currentStep == 0) {
            super.onBackPressed()
        } else {
            nidaNavController.navigateUp()
        }
    }

    override fun onCompleted() {
        Toast.makeText(this, "Stepper completed", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onStepChanged(step: Int) {
        Toast.makeText(this, "Step changed to: $step", Toast.LENGTH_SHORT).show()
        // Steps 0, 1 and 2 all hide the Next button, while any other index only prints to stdout
        // and leaves the button's visibility unchanged.
        when (step) {
            0 -> {
                findViewById<MaterialButton>(R.id.nextBtn).visibility = View.GONE
            }
            1 -> {
                findViewById<MaterialButton>(R.id.nextBtn).visibility = View.GONE
            }
            2 -> {
                findViewById<MaterialButton>(R.id.nextBtn).visibility = View.GONE
            }
            else -> println("Unknown")
        }
    }

    override fun onResume() {
        // A zero timestamp means no login has happened yet; otherwise, for example, lastLogin
        // 1000, now 5000 and delay 3000 give 4000 ≥ 3000, so sign-in is required.
        val shouldLogin = KycApplication.app!!.lastLogin == 0L
                || (System.currentTimeMillis() - KycApplication.app!!.lastLogin) >= KycApplication.app!!.delay

        // Check auth
        if (shouldLogin) {
            // Keep track of time lock
            KycApplication.app!!.lastLogin = System.currentTimeMillis()
            KycApplication.app!!.isLoginShown = true

            // Display the "Sign In" dialog
            SignInDialog.display(supportFragmentManager)
            super.onResume()
        } else {
            super.onResume()
        }
    }
}
