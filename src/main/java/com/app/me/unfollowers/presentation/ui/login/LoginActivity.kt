/*
 * Runs the login screen. It wires a username/password form, a Facebook button and a privacy link
 * to an injected presenter, and shows the presenter's progress and error states. Both login paths
 * end in presenter calls, and the presenter answers through the LoginView methods. A successful
 * login opens the main screen, enqueues a one-time background job and closes this activity.
 * Facebook results arrive through onActivityResult, which passes them to the CallbackManager made
 * for the latest Facebook attempt.
 */
package com.app.me.unfollowers.presentation.ui.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.app.me.unfollowers.R
import com.app.me.unfollowers.UnfollowersApplication
import com.app.me.unfollowers.data.worker.ScheduleWorker
import com.app.me.unfollowers.component.ComponentBuilder
import com.app.me.unfollowers.di.factory.LoginModule
import com.app.me.unfollowers.presentation.ui.base.BasePresenterActivity
import com.app.me.unfollowers.presentation.ui.main.MainActivity
import com.app.me.unfollowers.presentation.views.ProgressBarButtonView
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import java.util.Calendar
import java.util.concurrent.TimeUnit
import timber.log.Timber

class LoginActivity : BasePresenterActivity<LoginContract.LoginView, LoginContract.LoginPresenter>(),
    LoginContract.LoginView {
    /**
     * Null until the Facebook button is first pressed, so onActivityResult passes nothing on
     * before then. Each press replaces it with a new manager.
     */
    private var callbackManager: CallbackManager? = null

    override val layoutId: Int
        get() = R.layout.activity_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // Runs before any listener is attached. If the presenter finds a stored session, it goes
        // straight to the main screen.
        presenter?.checkExistingSession()

        findViewById<ProgressBarButtonView>(R.id.submitButton).setOnClickListener {
            submitCredentials()
        }
        findViewById<Button>(R.id.fbButton).setOnClickListener {
            loginWithFacebook()
        }
        findViewById<TextView>(R.id.privacyLogin).setOnClickListener {
            openPrivacyPolicy()
        }
        // Pressing Done on the keyboard also submits. Returning false leaves the event unconsumed,
        // so the keyboard's default handling still runs.
        findViewById<TextInputLayout>(R.id.passwordInput)
            .editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitCredentials()
            }
            false
        }
    }

    override fun initViews() {
        // Builds a component with a LoginModule on top of the application-wide component and
        // injects this activity. Injection supplies the presenter, which the rest of the class
        // reaches through safe calls.
        ComponentBuilder.builder()
            .component((application as UnfollowersApplication).component)
            .loginModule(LoginModule())
            .build()
            .inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result of the Facebook login screen to the SDK so that the registered
        // FacebookCallback fires.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun showProgress() {
        // Disables both inputs and the Facebook button while a request runs, so a second login
        // cannot start. hideProgress undoes each step.
        setViewEnabled(findViewById<TextInputLayout>(R.id.usernameInput), false)
        setViewEnabled(findViewById<TextInputLayout>(R.id.passwordInput), false)
        setViewEnabled(findViewById<Button>(R.id.fbButton), false)
        findViewById<ProgressBarButtonView>(R.id.submitButton).showLoading()
    }

    override fun hideProgress() {
        setViewEnabled(findViewById<TextInputLayout>(R.id.usernameInput), true)
        setViewEnabled(findViewById<TextInputLayout>(R.id.passwordInput), true)
        setViewEnabled(findViewById<Button>(R.id.fbButton), true)
        findViewById<ProgressBarButtonView>(R.id.submitButton).hideLoading()
    }

    override fun showEmptyFieldsError() {
        showSnackbarRes(R.string.errors_message_empty_fields)
    }

    override fun showLoginError() {
        showSnackbarRes(R.string.errors_try_again)
    }

    override fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        scheduleDailyWork()
        // Finishing removes the login screen from the back stack, so pressing Back on the main
        // screen does not return here.
        finish()
    }

    private fun openPrivacyPolicy() {
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy"))
        startActivity(browserIntent)
    }

    private fun submitCredentials() {
        presenter?.let {
            // Input is trimmed, so "  bob " becomes "bob". A field of only spaces arrives empty,
            // and the presenter rejects it with the empty-fields error.
            val username = findViewById<TextInputLayout>(R.id.usernameInput)
                .editText?.text.toString().trim()

            val password = findViewById<TextInputLayout>(R.id.passwordInput)
                .editText?.text.toString().trim()

            it.loginWithCredentials(username, password)
        }
    }

    private fun loginWithFacebook() {
        callbackManager = CallbackManager.Factory.create()
        // The callback is registered on the new manager before any login call, so a result
        // arriving later has a listener. Cancelling leaves the form unchanged.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                presenter?.loginWithFacebook(loginResult.accessToken.token)
            }

            override fun onCancel() {
                // Nothing to do
            }

            override fun onError(exception: FacebookException) {
                Timber.e(exception)
                showLoginError()
            }
        })
        // There are three cases. With no token, a fresh login asks for email and public_profile.
        // With an expired token, it logs out, requests a refresh and starts a login. A valid token
        // goes straight to the presenter without opening the Facebook dialog.
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken == null) {
            LoginManager.getInstance().logOut()
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        } else if (accessToken.isExpired) {
            LoginManager.getInstance().logOut()
            AccessToken.refreshCurrentAccessTokenAsync()
            LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
        } else {
            presenter?.loginWithFacebook(accessToken.token)
        }
    }

    private fun setViewEnabled(view: View, enabled: Boolean) {
        view.isEnabled = enabled
    }

    // Runs ScheduleWorker once, starting at the next midnight
    private fun scheduleDailyWork() {
        val startTime = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // Milliseconds from now until that midnight. For example, at 22:30 the delay is 1.5 hours,
        // which is 5,400,000 ms.
        val delay = startTime.timeInMillis - System.currentTimeMillis()

        val dailyWorkRequest = OneTimeWorkRequest.Builder(ScheduleWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .build()
        WorkManager.getInstance().enqueue(dailyWorkRequest)
    }
}
