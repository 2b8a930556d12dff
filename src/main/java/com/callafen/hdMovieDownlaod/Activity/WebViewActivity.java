/*
 * Shows one of two web pages, picked by the int extra "type" (1 for the privacy policy, 2 for the
 * terms). The extra sets both the action bar title and the URL. onCreate chooses the URL, then
 * initializationOfObjects finds the views, configures the web view and loads the page. A custom
 * WebViewClient shows the progress bar while a page loads and hides it when the load finishes or
 * fails. After each finished load it injects jQuery hooks that call back into AjaxHandler. With no
 * connection, or when the main page fails, the web view is hidden and the no-internet image and
 * text are shown instead.
 */
package com.callafen.hdMovieDownlaod.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.callafen.hdMovieDownlaod.R;
import com.callafen.hdMovieDownlaod.Utils.Utility;

public class WebViewActivity extends AppCompatActivity {
    private Context context;
    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Used as the tag for the error logs written when the main page fails to load.
     */
    private String TAG = WebViewActivity.class.getSimpleName();
    private ImageView imgNoInternet;
    private TextView txtNoInternetMassage;
    /**
     * Stays empty unless the "type" extra is 1 or 2.
     */
    private String webUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra defaults to 0, so a missing extra matches neither branch. The title is then
        // left unchanged and webUrl stays empty.
        if (getIntent().getIntExtra("type", 0) == 1) {
            getSupportActionBar().setTitle(getString(R.string.privacy_policy));
            webUrl = getString(R.string.privacy_policy_url);
        } else if (getIntent().getIntExtra("type", 0) == 2) {
            getSupportActionBar().setTitle(getString(R.string.terms_amp_conditions));
            webUrl = getString(R.string.teams_and_condition_url);
        }
        // Must run after setContentView, because initializationOfObjects looks up the views of
        // that layout.
        initializationOfObjects(webUrl);
    }

    /**
     * Initialization of objects.
     */
    private void initializationOfObjects(String webUrl) {
        // Set before initWebView, because MyWebChromeClient and AjaxHandler are built from this
        // field.
        context = this;
        imgNoInternet = findViewById(R.id.imgNoInternet);
        txtNoInternetMassage = findViewById(R.id.txtNoInternetMassage);
        // Both no-internet views start hidden. Only the offline branch of loadPage or
        // onReceivedError shows them.
        txtNoInternetMassage.setVisibility(View.GONE);
        imgNoInternet.setVisibility(View.GONE);
        webView = findViewById(R.id.webViewTakeFees);
        progressBar = findViewById(R.id.progressBarLibrary);
        progressBar.setVisibility(View.GONE);
        // The clients and settings must be in place before loadPage starts the first load.
        initWebView();
        loadPage(webUrl);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView.setWebChromeClient(new MyWebChromeClient(context));
        // Page scripts reach this object under the name "ajaxHandler", which is the name the
        // scripts injected in onPageFinished call.
        webView.addJavascriptInterface(new AjaxHandler(context), "ajaxHandler");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // These hooks only take effect if the page defines jQuery's $. They are injected
                // again after every finished load, because a new document drops the handlers of
                // the old one.
                view.loadUrl("javascript:$(document).ajaxStart(function (event, request, settings) { ajaxHandler.ajaxBegin(); });");
                view.loadUrl("javascript:$(document).ajaxComplete(function (event, request, settings) { ajaxHandler.ajaxDone(); });");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a page that fails to load hides the web view; a failed image, script or
                // icon of a loaded page leaves it shown.
                if (!request.isForMainFrame()) {
                    return;
                }
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                imgNoInternet.setVisibility(View.VISIBLE);
                txtNoInternetMassage.setText(R.string.errorMessage);
                txtNoInternetMassage.setVisibility(View.VISIBLE);
                Log.e(TAG, "onReceivedError of Add_User request: " + request);
                Log.e(TAG, "onReceivedError of Add_User error: " + error);
            }
        });

        // The true argument also clears cached files on disk, so the first load does not reuse
        // stored content.
        webView.clearCache(true);

        webView.clearHistory();

        // The injected ajax hooks and the ajaxHandler interface need JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        webView.getSettings().setDomStorageEnabled(true);

        /*
         * Ignore multi-touch gestures and keep the horizontal position
         * fixed at the point where the touch started.
         * */

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes any event with two or more pointers, so the web view
                // never receives pinch gestures.
                if (event.getPointerCount() > 1) {
                    //Multi touch detected
                    return true;
                }

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN: {
                        // Records where the gesture started. Later events of the same gesture read
                        // it from the m_downX field.
                        m_downX = event.getX();
                    }
                    break;

                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP: {
                        // Pins x to the start point, so only vertical movement reaches the web
                        // view. For example, a touch down at x=120 followed by a move to (180,
                        // 400) is delivered as (120, 400).
                        event.setLocation(m_downX, event.getY());
                    }
                    break;
                }

                // Returning false still passes the adjusted event on to the web view.
                return false;
            }
        });
    }

    /**
     * Loads the page at webUrl.
     */
    private void loadPage(String webUrl) {
        // Load the page only when a connection is available, otherwise show the no-internet views.
        if (Utility.isInternetAvailabel(context)) {
            webView.loadUrl(webUrl);
        } else {
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            imgNoInternet.setVisibility(View.VISIBLE);
            txtNoInternetMassage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Overrides no callbacks, so the web view gets the default WebChromeClient behaviour.
     */
    private class MyWebChromeClient extends WebChromeClient {
        Context context;

        public MyWebChromeClient(Context context) {
            this.context = context;
        }
    }

    public class AjaxHandler {
        private static final String TAG = "AjaxHandler";
        private final Context context;

        public AjaxHandler(Context context) {
            this.context = context;
        }

        // Called from the page's JavaScript when an AJAX request starts
        @JavascriptInterface
        public void ajaxBegin() {
            Log.e(TAG, "AJAX Begin");
            Toast.makeText(context, "AJAX Begin", Toast.LENGTH_SHORT).show();
        }

        // Called from the page's JavaScript when an AJAX request completes
        @JavascriptInterface
        public void ajaxDone() {
            Log.e(TAG, "AJAX Done");
            Toast.makeText(context, "AJAX Done", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by the ACTION_DOWN case and the later move, cancel and up events of the same gesture.
     */
    private float m_downX;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
