package tz.co.tcbbank.agencybanking.utils

import android.content.Context
import android.widget.ArrayAdapter

/**
 * ArrayAdapter for the dropdowns of the onboarding steps.
 */
class KArrayAdapter<T>(context: Context, resource: Int, objects: List<T>) :
    ArrayAdapter<T>(context, resource, objects)
