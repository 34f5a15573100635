// Stands in for the view properties that the Kotlin Android Extensions plugin (gone since Kotlin 1.8)
// generated for activity_add_group: each is looked up by its id.
package kotlinx.android.synthetic.main.activity_add_group

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.aceinteract.android.stepper.StepperNavigationView
import com.google.android.material.button.MaterialButton
import tz.co.tcbbank.agencybanking.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.stepper: StepperNavigationView get() = findViewById(R.id.stepper)
val Activity.progress_overlay: View get() = findViewById(R.id.progress_overlay)
val Activity.add_group_btn: MaterialButton get() = findViewById(R.id.add_group_btn)
