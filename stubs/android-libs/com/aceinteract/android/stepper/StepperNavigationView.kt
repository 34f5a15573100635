// Stand-in for the android-stepper library's StepperNavigationView (com.aceinteract.android.stepper),
// which no registry here serves. Written from this app's callers: the steps are the NavController's
// graph in the order start destination, then each destination's first action's target; the view
// draws them as a row of numbered circles and follows the controller's destination changes, reporting
// each one (the start destination's too, at set-up) to onStepChanged.
package com.aceinteract.android.stepper

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.collection.SparseArrayCompat
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination

class StepperNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var stepperNavListener: StepperNavListener? = null

    var currentStep: Int = 0
        private set

    private var navController: NavController? = null
    private val stepIds = ArrayList<Int>()
    /** actionIds[i] leads from step i to step i + 1. */
    private val actionIds = ArrayList<Int>()

    private val density = resources.displayMetrics.density
    private val accent = TypedValue().let {
        if (context.theme.resolveAttribute(android.R.attr.colorPrimary, it, true)) it.data
        else Color.rgb(0x1e, 0x88, 0xe5)
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 14 * density
    }

    fun setupWithNavController(navController: NavController) {
        this.navController = navController
        stepIds.clear()
        actionIds.clear()
        val graph = navController.graph
        var id = graph.startDestination
        while (id != 0 && id !in stepIds) {
            stepIds.add(id)
            val action = graph.findNode(id)?.let { firstAction(it) } ?: break
            actionIds.add(action.first)
            id = action.second.destinationId
        }
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val index = stepIds.indexOf(destination.id)
            if (index >= 0) {
                currentStep = index
                invalidate()
                stepperNavListener?.onStepChanged(index)
            }
        }
        invalidate()
    }

    /** On the last step reports completion; otherwise moves to the next step. */
    fun goToNextStep() {
        val controller = navController
        if (controller == null || currentStep >= stepIds.size - 1) {
            stepperNavListener?.onCompleted()
            return
        }
        controller.navigate(actionIds[currentStep])   // the listener above moves currentStep and reports it
    }

    /** Navigation 2.3 has no public list of a destination's actions: the map is read directly. */
    private fun firstAction(destination: NavDestination): Pair<Int, NavAction>? {
        val field = NavDestination::class.java.getDeclaredField("mActions")
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        val actions = field.get(destination) as SparseArrayCompat<NavAction>? ?: return null
        return if (actions.size() == 0) null else Pair(actions.keyAt(0), actions.valueAt(0))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize((48 * density).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val count = stepIds.size
        if (count == 0) return
        val left = paddingLeft.toFloat()
        val slot = (width - paddingLeft - paddingRight) / count.toFloat()
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val radius = minOf(12 * density, slot / 2.5f)
        paint.strokeWidth = 2 * density
        for (i in 0 until count) {
            val cx = left + slot * (i + 0.5f)
            if (i < count - 1) {
                paint.color = if (i < currentStep) accent else Color.LTGRAY
                canvas.drawLine(cx + radius, cy, cx + slot - radius, cy, paint)
            }
            paint.style = if (i <= currentStep) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = if (i <= currentStep) accent else Color.GRAY
            canvas.drawCircle(cx, cy, radius, paint)
            paint.style = Paint.Style.FILL
            paint.color = if (i <= currentStep) Color.WHITE else Color.GRAY
            canvas.drawText((i + 1).toString(), cx, cy - (paint.ascent() + paint.descent()) / 2, paint)
        }
    }
}
