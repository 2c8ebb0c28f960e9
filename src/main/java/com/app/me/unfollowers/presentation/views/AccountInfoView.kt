/*
 * Compound view that inflates its own layout into itself and fills a title, an info text, a
 * description and a floating action button icon from XML attributes when it is constructed. The
 * constructor sets these fields through the same public setters that code can call later. Each
 * setter looks up its child by ID on every call, so the layout must be inflated before any setter
 * runs.
 */
package com.app.me.unfollowers.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.design.widget.FloatingActionButton
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.app.me.unfollowers.R

class AccountInfoView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        applyAttributes(attrs, context)
    }

    private fun applyAttributes(attrs: AttributeSet?, context: Context) {
        // Passing `this` as the root attaches the layout's children directly to this FrameLayout.
        // This must happen before the setters below, or findViewById returns null and they throw.
        LayoutInflater.from(context).inflate(R.layout.view_account_info, this)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AccountInfoView)

        setTitleText(typedArray.getString(R.styleable.AccountInfoView_accountTitle))
        setInfoText(typedArray.getString(R.styleable.AccountInfoView_accountInfo))
        setDescriptionText(typedArray.getString(R.styleable.AccountInfoView_accountDescription))
        setIcon(typedArray.getDrawable(R.styleable.AccountInfoView_accountIcon))
        // If accountIconColor is not set in XML, the button tint falls back to magenta.
        setIconColor(typedArray.getColor(R.styleable.AccountInfoView_accountIconColor, Color.MAGENTA))

        // This returns the TypedArray to the system pool, so no attribute may be read from it
        // afterwards.
        typedArray.recycle()
    }

    fun setTitleText(title: String?) {
        findViewById<TextView>(R.id.titleText).text = title
    }

    fun setInfoText(infoText: String?) {
        findViewById<TextView>(R.id.infoText).text = infoText
    }

    fun setDescriptionText(descriptionText: String?) {
        findViewById<TextView>(R.id.descriptionText).text = descriptionText
    }

    fun setIcon(icon: Drawable?) {
        findViewById<FloatingActionButton>(R.id.fabBtn).setImageDrawable(icon)
    }

    fun setIconColor(iconColor: Int) {
        // A single-state list applies the same tint in the pressed, disabled and every other
        // state.
        findViewById<FloatingActionButton>(R.id.fabBtn).backgroundTintList = ColorStateList.valueOf(iconColor)
    }

}
