/*
 * Label and value pair view, inflated from its own layout, whose text comes from XML attributes or
 * from setters. The Int overload shortens large counts to a compact K or M form using one
 * formatter shared by all instances.
 */
package com.app.me.unfollowers.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.app.me.unfollowers.R
import java.text.DecimalFormat
import java.text.NumberFormat

class ProfileUserInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        applyAttributes(attrs, context)
    }

    private fun applyAttributes(attrs: AttributeSet?, context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_profile_user_info, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProfileUserInfoView)

        setTitleText(typedArray.getString(R.styleable.ProfileUserInfoView_profileTitle))
        setValueText(typedArray.getString(R.styleable.ProfileUserInfoView_profileValue))

        typedArray.recycle()
    }

    fun setTitleText(title: String?) {
        findViewById<TextView>(R.id.titleText).text = title
    }

    fun setValueText(value: String?) {
        findViewById<TextView>(R.id.valueText).text = value
    }

    /**
     * Both thresholds are strict, so 1000000 prints as "1000K" (1000000 / 1000f = 1000.0). 12345
     * gives 12.345, shown as "12.3K", and 2500000 shows as "2.5M". Values of 10000 or less,
     * including negatives, print unchanged.
     */
    fun setValueText(value: Int) {
        findViewById<TextView>(R.id.valueText).text = when {
            value > 1000000 -> "${compactFormat.format(value / 1000000f)}M"
            value > 10000 -> "${compactFormat.format(value / 1000f)}K"
            else -> "$value"
        }
    }

    companion object {
        /**
         * The pattern "##.#" keeps at most one decimal and drops a zero fraction, so 3.0 prints as
         * "3".
         */
        private val compactFormat: NumberFormat = DecimalFormat("##.#")
    }
}
