/*
 * Keeps sign-in timing state in one instance that onCreate publishes as the static app. Activities
 * read lastLogin and delay, both in milliseconds, through it.
 */
package tz.co.tcbbank.agencybanking

import android.app.Application
import kotlin.system.exitProcess

class KycApplication : Application() {
    companion object {
        var app: KycApplication? = null
    }

    var isLoginShown = false
    var lastLogin: Long = 0L
    var delay: Long = 850000

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    override fun onTerminate() {
        super.onTerminate()
        isLoginShown = false
        exitProcess(0)
    }
}
