/*
 * Hosts the profile fragment under a toolbar whose title is hidden and whose back arrow acts as
 * the system back button.
 */
package com.cymelix.profile;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.cymelix.android.R;
import com.cymelix.utility.BaseAppCompatActivity;

/**
 * The profile screen on its own, opened outside the main screen (from a group's member list).
 */
public class ProfileActivity extends BaseAppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // A saved state means the fragment manager has already restored the fragment, so adding it
        // again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, ProfileFragment.newInstance(this))
                    .commit();
        }
    }
}
