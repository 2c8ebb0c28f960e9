/*
 * Wires the settings screen's five rows to the fragment. The constructor looks up each row in the
 * inflated layout and sets a debouncing click listener that calls the matching handler. unbind
 * only drops the fragment reference.
 */
package com.app.me.unfollowers.presentation.ui.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.me.unfollowers.R;

/**
 * Binds each settings row's click to its handler in SettingsFragment.
 */
public final class SettingsFragment_ViewBinding implements Unbinder {
    private SettingsFragment target;

    public SettingsFragment_ViewBinding(final SettingsFragment settingsFragment, View source) {
        this.target = settingsFragment;
        // findRequiredView throws if the layout lacks the id, and the quoted text names the
        // handler in that error. DebouncingOnClickListener ignores further clicks, on this or any
        // other bound view, until a task it posts re-enables them, so a double tap calls the
        // handler once.
        Utils.findRequiredView(source, R.id.termsAndConditions, "method 'onTermsAndConditions'")
                .setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                // The listeners call the fragment captured from the constructor argument, not the
                // target field.
                settingsFragment.onTermsAndConditions();
            }
        });
        Utils.findRequiredView(source, R.id.privacyNotice, "method 'onPrivacyNotice'")
                .setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                settingsFragment.onPrivacyNotice();
            }
        });
        Utils.findRequiredView(source, R.id.rateUs, "method 'onRateUs'")
                .setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                settingsFragment.onRateUs();
            }
        });
        Utils.findRequiredView(source, R.id.shareApplication, "method 'onShareApplication'")
                .setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                settingsFragment.onShareApplication();
            }
        });
        Utils.findRequiredView(source, R.id.feedBack, "method 'onFeedBack'")
                .setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                settingsFragment.onFeedBack();
            }
        });
    }

    @Override
    public void unbind() {
        this.target = null;
    }
}
