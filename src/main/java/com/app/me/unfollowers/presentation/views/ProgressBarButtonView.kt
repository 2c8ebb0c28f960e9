/*
 * Button-like container that switches between its label and a spinner with a "please wait" text.
 * The constructor reads optional text, colors, background and text size from XML and applies each
 * one only when it is set. showLoading and hideLoading toggle the enabled state, the label text
 * and the progress bar visibility together. The label is kept in buttonLabel so that hideLoading
 * can restore it after showLoading has replaced it.
 */
package com.app.me.unfollowers.presentation.views

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.annotation.StringRes
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.app.me.unfollowers.R

class ProgressBarButtonView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Label restored by hideLoading. Only the String setter updates it, so text set through the
     * resource-ID overload is not remembered.
     */
    private var buttonLabel: String? = ""
    private var loading = false

    init {
        applyAttributes(attrs, context)
    }

    private fun applyAttributes(attrs: AttributeSet?, context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_progress_bar_button, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarButtonView)

        buttonLabel = typedArray.getString(R.styleable.ProgressBarButtonView_buttonText)
        setButtonText(buttonLabel)

        val btnTextColor = typedArray.getColor(R.styleable.ProgressBarButtonView_buttonTextColor, Color.WHITE)
        // White is the default here, so it also means "not set". An explicit white in XML is
        // therefore skipped, and the layout's own color stays.
        if (btnTextColor != Color.WHITE) {
            setButtonTextColor(btnTextColor)
        }

        val btnProgressBarColor = typedArray.getColor(R.styleable.ProgressBarButtonView_buttonProgressColor, Color.WHITE)
        if (btnProgressBarColor != Color.WHITE) {
            setButtonProgressColor(btnProgressBarColor)
        }

        val btnBgColor = typedArray.getColor(R.styleable.ProgressBarButtonView_buttonBackgroundColor, Color.WHITE)
        if (btnBgColor != Color.WHITE) {
            setButtonBackground(btnBgColor)
        }

        // This is applied after the background color, so when both are given the drawable replaces
        // the color.
        val btnBgDrawable: Drawable? = typedArray.getDrawable(R.styleable.ProgressBarButtonView_buttonBackground)
        if (btnBgDrawable != null) {
            setButtonBackgroundDrawable(btnBgDrawable)
        }

        // Zero means the size is not set. getDimensionPixelSize already converts to pixels, which
        // is why the size is applied in COMPLEX_UNIT_PX rather than sp.
        val btnTextSize = typedArray.getDimensionPixelSize(R.styleable.ProgressBarButtonView_buttonTextSize, 0)
        if (btnTextSize != 0) {
            findViewById<TextView>(R.id.buttonText).setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize.toFloat())
        }

        typedArray.recycle()
    }

    fun setButtonText(@StringRes stringRes: Int) {
        findViewById<TextView>(R.id.buttonText).setText(stringRes)
    }

    fun setButtonText(buttonText: String?) {
        buttonLabel = buttonText
        findViewById<TextView>(R.id.buttonText).text = buttonText
    }

    fun setButtonTextColor(textColor: Int) {
        findViewById<TextView>(R.id.buttonText).setTextColor(textColor)
    }

    fun setButtonProgressColor(progressColor: Int) {
        // MULTIPLY tints the spinner by multiplying its pixels with the color.
        findViewById<ProgressBar>(R.id.progressBar).indeterminateDrawable.setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY)
    }

    fun setButtonBackground(btnBg: Int) {
        this.setBackgroundColor(btnBg)
    }

    fun setButtonBackgroundDrawable(btnBgDrawable: Drawable) {
        this.background = btnBgDrawable
    }

    fun showLoading() {
        setButtonEnabled(false)
        // The resource-ID overload leaves buttonLabel untouched, so hideLoading can bring the
        // original label back.
        setButtonText(R.string.please_wait)
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        loading = true
    }

    fun hideLoading() {
        setButtonEnabled(true)
        setButtonText(buttonLabel)
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the view does not
        // change size when loading toggles.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        loading = false
    }

    fun setButtonEnabled(buttonEnabled: Boolean) {
        this.isEnabled = buttonEnabled
    }
}
