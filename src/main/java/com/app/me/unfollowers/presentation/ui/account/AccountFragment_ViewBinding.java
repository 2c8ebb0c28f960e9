/*
 * Connects the account screen's clickable views to AccountFragment actions with ButterKnife. The
 * constructor finds each required view by id inside source, stores it in a field, and gives it a
 * DebouncingOnClickListener that calls the matching fragment method, one method per id. unbind
 * clears only the target reference.
 */
package com.app.me.unfollowers.presentation.ui.account;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.me.unfollowers.R;

public final class AccountFragment_ViewBinding implements Unbinder {
    private AccountFragment target;

    /**
     * Must run after source has been inflated with all eight ids, since every lookup here is
     * required.
     */
    public AccountFragment_ViewBinding(final AccountFragment accountFragment, View source) {
        this.target = accountFragment;
        // findRequiredView throws when the id is absent, and the quoted method name goes into that
        // error message.
        View view = Utils.findRequiredView(source, R.id.followingInfo, "method 'startFollowing'");
        this.followingInfoView = view;
        // The debouncing listener ignores a tap that arrives before it re-enables itself, so a
        // quick double tap runs the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                // Calls the fragment through the final constructor parameter that this anonymous
                // class captures.
                accountFragment.startFollowing();
            }
        });
        // The local view is reused for every lookup, while each field keeps its own reference.
        view = Utils.findRequiredView(source, R.id.followersInfo, "method 'startFollowers'");
        this.followersInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                accountFragment.startFollowers();
            }
        });
        view = Utils.findRequiredView(source, R.id.friendsInfo, "method 'startFriends'");
        this.friendsInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                accountFragment.startFriends();
            }
        });
        view = Utils.findRequiredView(source, R.id.fansInfo, "method 'startFans'");
        this.fansInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                accountFragment.startFans();
            }
        });
        view = Utils.findRequiredView(source, R.id.nonFollowBackInfo, "method 'startNonFollowBack'");
        this.nonFollowBackInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                accountFragment.startNonFollowBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.unFollowersInfo, "method 'startUnfollowers'");
        this.unFollowersInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                accountFragment.startUnfollowers();
            }
        });
        // The avatar opens the account's HD image, where it can be downloaded, not a user list.
        view = Utils.findRequiredView(source, R.id.avatarImage, "method 'startDownload'");
        this.avatarImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                accountFragment.startDownload();
            }
        });
        view = Utils.findRequiredView(source, R.id.freeLikesInfo, "method 'startFreeLikes'");
        this.freeLikesInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clickedView) {
                accountFragment.startFreeLikes();
            }
        });
    }

    @Override
    public void unbind() {
        // Only the fragment reference is dropped; the stored views and their listeners remain as
        // set.
        this.target = null;
    }

    /**
     * Each holds the view found for one id in the constructor.
     */
    private View avatarImageView;
    private View freeLikesInfoView;
    private View nonFollowBackInfoView;
    private View followersInfoView;
    private View fansInfoView;
    private View followingInfoView;
    private View friendsInfoView;
    private View unFollowersInfoView;
}
