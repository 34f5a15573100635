package tz.co.tcbbank.agencybanking.steps

import androidx.fragment.app.Fragment
import tz.co.tcbbank.agencybanking.R

/**
 * Other phone number and email address; OtherAccountActivity reads both fields on Next.
 */
class Step6Fragment : Fragment(R.layout.fragment_step_6)
