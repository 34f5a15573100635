// Stands in for the view properties that the Kotlin Android Extensions plugin (gone since Kotlin 1.8)
// generated for activity_login: each is looked up by its id.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import tz.co.tcbbank.agencybanking.R

val Activity.login_btn: MaterialButton get() = findViewById(R.id.login_btn)
val Activity.username: TextInputEditText get() = findViewById(R.id.username)
val Activity.password: TextInputEditText get() = findViewById(R.id.password)
val Activity.device_id_link: MaterialTextView get() = findViewById(R.id.device_id_link)
