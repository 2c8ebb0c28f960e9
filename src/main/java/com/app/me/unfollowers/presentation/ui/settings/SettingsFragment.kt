/*
 * Shows the settings screen and launches outside actions from it. onViewCreated sets up the
 * toolbar, title and home button, opens a private SharedPreferences file, shows the stored
 * notification flag in a switch and writes the flag back on every toggle. The @OnClick handlers
 * each start an external activity: a web page, the store listing (with a web fallback), a share
 * chooser, or a feedback email with device details. The preferences field is set in onViewCreated,
 * so the toggle listener depends on that step having run first.
 */
package com.app.me.unfollowers.presentation.ui.settings

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Switch
import android.widget.TextView
import butterknife.OnClick
import com.app.me.unfollowers.R
import com.app.me.unfollowers.presentation.ui.base.BaseActivity
import com.app.me.unfollowers.presentation.ui.base.BaseFragment

class SettingsFragment : BaseFragment() {

    /**
     * Assigned a fresh editor from preferences on each toggle; it stays null until the switch is
     * first changed.
     */
    private var editor: SharedPreferences.Editor? = null
    /**
     * Null until onViewCreated runs, and it stays null if there is no context. In that case the
     * switch shows false and toggles are not saved.
     */
    private var preferences: SharedPreferences? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_settings
    }

    override fun initViews() {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity?)?.setSupportActionBar(view.findViewById<Toolbar>(R.id.toolbar))
        (activity as AppCompatActivity?)?.title=getString(R.string.settings)

        (activity as BaseActivity?)?.enableHomeButton()
        // With no argument bundle the safe call yields null, so the check is false. With a bundle
        // that lacks the "back" key, getBoolean returns its default of true.
        if (arguments?.getBoolean("back",true)==true) (activity as BaseActivity?)?.enableHomeButton()
        // Preferences file is named after the upper-cased app name
        preferences = context?.getSharedPreferences(context?.getString(R.string.app_name)?.toUpperCase(), Context.MODE_PRIVATE)
        view.findViewById<TextView>(R.id.appVersion).text =  "Version : 1.3.3"

        // The elvis operator falls back to false when preferences is null or the key has never
        // been written.
        view.findViewById<Switch>(R.id.notificationStatus).isChecked = preferences?.getBoolean("notificationSharedPref",false) ?: false
        // Persist the notification setting whenever the switch is toggled
         view.findViewById<Switch>(R.id.notificationStatus)?.setOnCheckedChangeListener { compoundButton, b ->
             editor =  preferences?.edit()
             editor?.putBoolean("notificationSharedPref",b)
             // apply updates the in-memory values at once and writes to disk in the background.
             editor?.apply()
         }
    }

    @OnClick
    fun onTermsAndConditions() {
        val uri = Uri.parse("https://app.example/terms")
        // Opens the page in whichever app handles ACTION_VIEW for that URI.
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    @OnClick
    fun onPrivacyNotice() {
        val uri = Uri.parse("https://app.example/privacy")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    @OnClick
    fun onRateUs() {
        // The market URI targets this app's own package name, so the store app opens straight to
        // its listing.
        val uri = Uri.parse("market://details?id=" + activity?.applicationContext?.packageName)
        val i = Intent(Intent.ACTION_VIEW, uri)
        // The market URI is tried first. ActivityNotFoundException means no app handles it, and
        // the catch opens the same listing as a web URL instead.
        try {
            context?.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity?.applicationContext?.packageName)))
        }

    }

    @OnClick
    fun onShareApplication() {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        val sharePath = "https://play.google.com/store/apps/details?id=" + activity?.applicationContext?.packageName
        val shareSubject = "Check this amazing app"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
        // The shared text is only the store link; the subject goes to apps that use one, such as
        // email.
        shareIntent.putExtra(Intent.EXTRA_TEXT, sharePath)
        (context)?.startActivity(Intent.createChooser(shareIntent, "Share via"))
    }

    @OnClick
    fun onFeedBack() {
        // The leading blank lines leave room for the user's message above the device block of
        // brand, device, SDK level and release name.
        val emailBody = "\n\n\n-----Device-----\nBuild Model : " +
                Build.BRAND + " " + Build.DEVICE + "\nAndroid Version: " +
                " "   + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")" +
                "\nApp Version : 1.3.3"
        // ACTION_SENDTO with a mailto URI limits the matching apps to email clients.
        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "feedback@mail.example", null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Followers Tracks feedback")
        emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody)
        context?.startActivity(Intent.createChooser(emailIntent, null))
    }

    companion object {
        /**
         * Sets no arguments, so the "back" check in onViewCreated sees null and skips its
         * enableHomeButton call.
         */
        fun newInstance(): SettingsFragment{
            return SettingsFragment()
        }
    }

}
