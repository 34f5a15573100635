package tz.co.tcbbank.agencybanking.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import tz.co.tcbbank.agencybanking.R

/**
 * A framed group of form fields with a legend (app:legend) on its border. Its own frame comes from
 * layout_fieldsetview; the children a layout puts inside it go into fieldsetview_container.
 */
class FieldSetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Null while the frame itself is being added, so that view goes to this FrameLayout.
    private var container: FrameLayout? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_fieldsetview, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.FieldSetView)
        findViewById<TextView>(R.id.fieldsetview_legend).text = a.getString(R.styleable.FieldSetView_legend)
        a.recycle()
        container = findViewById(R.id.fieldsetview_container)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        val c = container
        if (c == null) super.addView(child, index, params) else c.addView(child, index, params)
    }
}
