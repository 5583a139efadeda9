/*
 * Shows a document from a URL in a WebView under a toolbar titled from the launching Intent. The
 * base context is wrapped for locale and font inflation. When both the "Title" and "URL" extras
 * exist, onCreate binds the views, sets the toolbar title and starts loading. A loading dialog
 * opened before the load is dismissed by the WebView client when a page finishes, and the
 * toolbar's up button acts like back.
 */
package com.cymelix.program;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymelix.android.R;
import com.cymelix.utility.Globals;
import com.heapanalytics.android.internal.HeapInternal;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import unnamed.ApiClient;
import unnamed.LocaleHelper;
import unnamed.LoadingDialog;

public class TermsConditionActivity extends AppCompatActivity {

    @BindView(R.id.wv_pdf)
    public WebView wv_pdf;

    @BindView(R.id.toolbar)
    public Toolbar home_toolbar;

    @BindView(R.id.home_toolbar_title)
    public TextView home_toolbar_title;

    /**
     * Set by loadPdf and cleared after the first finished page, so later page loads never try to
     * dismiss it again.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        // Lets LocaleHelper adjust the override configuration before the platform applies it.
        super.applyOverrideConfiguration(LocaleHelper.updateConfiguration(getBaseContext(), overrideConfiguration));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Locale wrapping is innermost and ViewPump outermost, so view inflation passes through
        // ViewPump's interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(LocaleHelper.wrapContext(newBase)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void setupToolbar(String title) {
        setSupportActionBar(home_toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title is upper-cased using the default locale, and the toolbar's own title is
            // hidden so only this TextView shows.
            HeapInternal.suppress_android_widget_TextView_setText(home_toolbar_title, title.toUpperCase());
            home_toolbar_title.setTextColor(ContextCompat.getColor(this, R.color.gray_drawer));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_condition);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/OpenSans-Regular.ttf")
                        .build()))
                .build()
        );
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        Globals.startUxCam();
        Intent intent = getIntent();
        if (intent != null) {
            // Without both extras nothing is loaded and the toolbar is not set up, leaving an
            // empty WebView.
            if (intent.hasExtra("Title") && intent.hasExtra("URL")) {
                setupToolbar(intent.getStringExtra("Title"));
                loadPdf(intent.getStringExtra("URL"));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        HeapInternal.capture_android_app_Activity_onOptionsItemSelected(this, item);
        switch (item.getItemId()) {
            // The up arrow enabled in setupToolbar arrives as android.R.id.home and is handled as
            // a back press.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog is shown before the load so it covers the wait, and JavaScript is enabled for the
     * page's content.
     */
    private void loadPdf(String Url) {
        loadingDialog = ApiClient.getInstanceWithHeaders().getConnectivityHelper(this);
        loadingDialog.show();
        wv_pdf.getSettings().setJavaScriptEnabled(true);
        wv_pdf.loadUrl(Url);
        wv_pdf.setWebViewClient(new LoadingWebViewClient());
    }

    /**
     * Keeps navigation inside the WebView and closes the loading dialog once a page finishes.
     */
    public class LoadingWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the clicked link itself.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The isFinishing check skips dismissal while the activity is going away, and nulling
            // the dialog makes the dismissal happen only once.
            if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }

    public class LinkHandlingWebViewClient extends WebViewClient {
        private LinkHandlingWebViewClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("mailto")) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                Uri data1 = Uri.parse(url);
                i.setData(data1);
                startActivity(i);
            } else {
                if (!url.startsWith("http://") && !url.startsWith("https://"))
                    url = "http://" + url;

                Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(openUrlIntent);
            }
            // Returning true tells the WebView not to load the URL itself, since another app
            // handles it.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        }
    }
}
