// Stand-in for input-mask-android's AffinityCalculationStrategy (com.redmadrobot.inputmask.helper),
// which no registry here serves. Written from this app's callers.
package com.redmadrobot.inputmask.helper

/** How well a text fits a mask; WHOLE_STRING counts every input character kept minus every one dropped. */
enum class AffinityCalculationStrategy {
    WHOLE_STRING
}
