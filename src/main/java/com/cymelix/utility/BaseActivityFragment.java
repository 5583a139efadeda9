/*
 * Gives fragments one set of calls for host-activity actions such as titles, navigation, going
 * back and status bar styling. onAttach records the host in whichever of four typed fields it
 * matches, and the other methods forward to the first non-null field that supports the action,
 * doing nothing when none does. The fields are null until attach, so calls made before then do
 * nothing or return null.
 */
package com.cymelix.utility;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cymelix.android.R;
import com.cymelix.drawer.NavigationActivity;
import com.cymelix.help.DisplayContentActivity;
import com.cymelix.profile.ProfileActivity;
import com.cymelix.program.BaseFragmentContainerActivity;
import com.google.android.material.tabs.TabLayout;

import unnamed.Logger2;

public class BaseActivityFragment extends BaseFragment {
    private NavigationActivity         navigationActivity;
    private BaseFragmentContainerActivity     containerActivity;
    private ProfileActivity            profileActivity;
    private DisplayContentActivity     displayActivity;

    /**
     * Only the navigation and display hosts have a title setter here; on any other host the call
     * does nothing.
     */
    public void showTitle(String title) {
        if (navigationActivity != null) navigationActivity.setToolbarTitle(title);
        else if (displayActivity != null) displayActivity.setToolbarTitle(title);
    }

    /**
     * Acts only when the given fragment is the one currently shown: a navigation host receives it
     * through showFragmentInContainer, and a container host is asked to remove it.
     */
    public void removeFragment(Fragment fragment) {
        if (getCurrentFragment() == fragment) {
            if (navigationActivity != null)navigationActivity.showFragmentInContainer(fragment);
            else if (containerActivity != null)containerActivity.removeFragment(fragment);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The checks are independent, so a context matching several types fills each matching
        // field, and this class never resets them.
        if (context instanceof NavigationActivity) navigationActivity = (NavigationActivity) context;
        if (context instanceof BaseFragmentContainerActivity) containerActivity = (BaseFragmentContainerActivity) context;
        if (context instanceof ProfileActivity) profileActivity = (ProfileActivity) context;
        if (context instanceof DisplayContentActivity) displayActivity = (DisplayContentActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        Logger2.log("Default onForeground");
    }

    @Override
    public void onBackground() {
        super.onBackground();
        Logger2.log("Default onBackground");
    }

    /**
     * Only a navigation host replaces its current fragment; other hosts ignore the call.
     */
    public void addFragment(Fragment fragment) {
        if (navigationActivity != null) navigationActivity.replaceCurrentFragment(fragment);
    }

    public void setToolbarTitle(String title) {
        if (navigationActivity != null) navigationActivity.setToolbarTitle(title);
    }

    /**
     * Unlike the other forwarding methods this does not stop at the first host: each non-null
     * field among navigation, container and profile gets onBackPressed.
     */
    public void goBack() {
        if (navigationActivity != null) navigationActivity.onBackPressed();
        if (containerActivity != null) containerActivity.onBackPressed();
        if (profileActivity != null) profileActivity.onBackPressed();
    }

    public TabLayout getTabLayout() {
        return navigationActivity != null ? navigationActivity.getToolbarTab() : null;
    }

    /**
     * Returns null on profile or display hosts, so removeFragment does nothing there.
     */
    public Fragment getCurrentFragment() {
        if (navigationActivity != null)
            return navigationActivity.getCurrentFragment();
        else if (containerActivity != null)
            return containerActivity.getActiveFragment();
        else return null;
    }

    /**
     * Falls back to casting getActivity() when no typed field is set, which assumes that activity
     * is an AppCompatActivity.
     */
    public AppCompatActivity getHostActivity() {
        if (navigationActivity != null)
            return navigationActivity;
        else if (containerActivity != null)
            return containerActivity;
        else if (profileActivity != null)
            return profileActivity;
        else if (displayActivity != null)
            return displayActivity;
        else return ((AppCompatActivity) getActivity());
    }

    /**
     * Before Lollipop the bar colour setters do not exist, so the method returns. The translucent
     * flag is cleared and the bar-background flag added because setStatusBarColor has no effect
     * without them.
     */
    public void setStatusBarLight(boolean useLightStatusBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        Window window = getHostActivity().getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // true paints the status bar with learn_gradient_dark_color and, on Marshmallow and later
        // where the light-icon flag exists, the navigation bar too. false paints the status bar
        // white, and from Marshmallow on it also sets that flag and paints the navigation bar
        // white.
        if (useLightStatusBar) {
            window.setStatusBarColor(ContextCompat.getColor(getHostActivity(), R.color.learn_gradient_dark_color));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This clears the light status bar flag, so repeated calls leave it cleared,
                // mirroring the OR in the other branch.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setNavigationBarColor(ContextCompat.getColor(getHostActivity(), R.color.learn_gradient_dark_color));
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.WHITE);
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setNavigationBarColor(Color.WHITE);
            } else {
                window.setStatusBarColor(Color.WHITE);
            }
        }
    }

    public void showInNavigation(Fragment fragment) {
        if (navigationActivity != null) navigationActivity.showFragmentNoDrawer(fragment);
    }

    /**
     * A navigation host receives the fragment through showFragmentPost and a container host
     * through loadFragment; other hosts ignore it. showInNavigation has no container fallback.
     */
    public void showFragment(Fragment fragment) {
        if (navigationActivity != null) navigationActivity.showFragmentPost(fragment);
        else if (containerActivity != null) containerActivity.loadFragment(fragment);
    }
}
