/*
 * Gives a main-thread coroutine scope that cancels all its coroutines at the owner's first onStop
 * and then unregisters itself, so each instance works for one start-to-stop span only.
 */
package tz.co.tcbbank.agencybanking.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class CancelOnStopScope(lifecycleOwner: LifecycleOwner): CoroutineScope by MainScope() {
    init {
        lifecycleOwner.lifecycle.addObserver(object: DefaultLifecycleObserver {
            override fun onStop(owner: LifecycleOwner) {
                // After this, the scope's job is cancelled for good, so coroutines launched later
                // in this scope are cancelled at once.
                cancel()
                lifecycleOwner.lifecycle.removeObserver(this)
            }
        })
    }
}
