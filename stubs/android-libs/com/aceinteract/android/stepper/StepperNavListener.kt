// Stand-in for the android-stepper library's StepperNavListener (com.aceinteract.android.stepper),
// which no registry here serves. Written from this app's callers.
package com.aceinteract.android.stepper

interface StepperNavListener {
    fun onStepChanged(step: Int)
    fun onCompleted()
}
