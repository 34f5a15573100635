// Stand-in for the viewpagerindicator library's IndicatorView (com.zhpan.indicator), which no
// registry here serves. Written from this app's callers: one slot per page of a ViewPager, the
// current page's slot in the checked colour; it follows the pager page by page.
package com.zhpan.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class IndicatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var normalColor = Color.LTGRAY
    private var checkedColor = Color.DKGRAY
    private var sliderWidth = 8 * resources.displayMetrics.density
    private var sliderHeight = sliderWidth
    private var indicatorStyle = 0
    private var pageCount = 0
    private var currentPage = 0

    fun setSliderColor(normalColor: Int, checkedColor: Int): IndicatorView {
        this.normalColor = normalColor
        this.checkedColor = checkedColor
        invalidate()
        return this
    }

    fun setSliderWidth(sliderWidth: Float): IndicatorView {
        this.sliderWidth = sliderWidth
        requestLayout()
        return this
    }

    fun setSliderHeight(sliderHeight: Float): IndicatorView {
        this.sliderHeight = sliderHeight
        requestLayout()
        return this
    }

    /** Accepted for the callers; the checked slot always moves a whole page at a time. */
    fun setSlideMode(@Suppress("UNUSED_PARAMETER") slideMode: Int): IndicatorView = this

    /** 0 draws round-ended slots, any other value square ones. */
    fun setIndicatorStyle(indicatorStyle: Int): IndicatorView {
        this.indicatorStyle = indicatorStyle
        invalidate()
        return this
    }

    fun setupWithViewPager(viewPager: ViewPager) {
        pageCount = viewPager.adapter?.count ?: 0
        currentPage = viewPager.currentItem
        viewPager.addOnPageChangeListener(this)
        viewPager.addOnAdapterChangeListener { _, _, adapter ->
            pageCount = adapter?.count ?: 0
            requestLayout()
        }
        requestLayout()
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        currentPage = position
        invalidate()
    }

    /**
     * Empty in this stub, so the checked slot changes only in onPageSelected; in the library's
     * IndicatorView this callback moves the slider along with the scroll offset whenever the slide
     * mode is not the normal one.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (pageCount == 0) 0f else sliderWidth * (2 * pageCount - 1)
        setMeasuredDimension(
            resolveSize(width.toInt() + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(sliderHeight.toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (pageCount == 0) return
        val left = (width - sliderWidth * (2 * pageCount - 1)) / 2f
        val top = (height - sliderHeight) / 2f
        val corner = if (indicatorStyle == 0) sliderHeight / 2f else 0f
        for (i in 0 until pageCount) {
            rect.set(left + i * 2 * sliderWidth, top, left + i * 2 * sliderWidth + sliderWidth, top + sliderHeight)
            paint.color = if (i == currentPage) checkedColor else normalColor
            canvas.drawRoundRect(rect, corner, corner, paint)
        }
    }
}
