/*
 * Checks the built manifest and resources against what the app's code expects, under Robolectric
 * with a plain Application. One test resolves the manifest theme's colorPrimary, inflates the
 * forgot-password layout and looks up ids that code writes as literal numbers; the other resolves
 * a browsable https link through the package manager. The two tests share no state.
 */
package com.cymelix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The manifest and the resource APK: app theme, a screen's bound view types, the ids the code writes as numbers, the deep links. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // utility.Globals is not in the build yet
public class ResourcesTest {

    @Test
    public void themeLayoutAndPinnedIds() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
        Context themed = new ContextThemeWrapper(app, R.style.AppTheme);
        // Resolving colorPrimary through AppTheme makes the check fail if the theme points it at
        // any colour but R.color.colorPrimary; the default 0 only comes back when the attribute is
        // unset.
        TypedArray colors = themed.obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.colorPrimary});
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), colors.getColor(0, 0));
        colors.recycle();

        // RecoverPasswordActivity_ViewBinding casts these two to the AppCompat types
        View screen = LayoutInflater.from(themed).inflate(R.layout.activity_forgot_password, null);
        // No AppCompat activity installs a view factory here, so plain EditText or Button tags
        // would stay plain; these checks pass only when the layout names the AppCompat classes
        // itself.
        assertTrue(screen.findViewById(R.id.et_email) instanceof AppCompatEditText);
        assertTrue(screen.findViewById(R.id.btn_recover_password) instanceof AppCompatButton);

        // @OnClick(2131362586) and setImageResource(2131231443) in ProgramDetailFragment and ProgramAudioPlayerActivity
        assertEquals(2131362586, R.id.ll_favorite);
        // getDrawable throws Resources.NotFoundException for an unknown id, so a missing drawable
        // fails as an error rather than through assertNotNull.
        assertNotNull(ContextCompat.getDrawable(themed, 2131231443));
    }

    @Test
    public void webLinksOpenTheSplashScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://meditation-app.example" + app.getString(R.string.reset_password_segment_path) + "?id=7"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        // Intent filters match on scheme, host and path, not on the query, so "?id=7" plays no
        // part; null means no filter matched.
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull(target);
        assertEquals("com.cymelix.tutorials.SplashActivity", target.activityInfo.name);
    }
}
