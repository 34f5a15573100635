// Stands in for the view properties that the Kotlin Android Extensions plugin (gone since Kotlin 1.8)
// generated for activity_main: each is looked up by its id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import com.google.android.material.button.MaterialButton
import tz.co.tcbbank.agencybanking.R

val Activity.have_account_btn: MaterialButton get() = findViewById(R.id.have_account_btn)
val Activity.nida_nin_btn: MaterialButton get() = findViewById(R.id.nida_nin_btn)
val Activity.other_id_btn: MaterialButton get() = findViewById(R.id.other_id_btn)
