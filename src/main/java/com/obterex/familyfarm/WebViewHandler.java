/*
 * Hosts web content in an overlay on the shared FamilyFarm activity. initializeWebView adds a
 * full-screen LinearLayout once, and the display methods must run after it because they add a
 * sized WebView and a loading spinner to that layout. displayWebView shows a rotatable page in
 * which every link stays inside the web view. displayH5Game keeps only same-origin pages, exposes
 * a JavaScript bridge and calls window.ffs.initWebView after each page load. sendMessage pushes
 * JSON text into the page, and removeWebView tears down the children. All view work is posted to
 * the UI thread, so calls made from one thread run in the order they were made.
 */
package com.obterex.familyfarm;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obterex.familyfarm.Native.NFFUtils;
import com.obterex.familyfarm.ui.InsetsApplier;

public class WebViewHandler {
    private final static String TAG = "WebViewHandler";

    /**
     * Created once and reused; m_webView points only at the WebView added most recently.
     */
    private LinearLayout m_webLayout = null;
    private WebView m_webView = null;
    /**
     * Replaced by each display call; the page-finished handler hides whichever spinner this field
     * holds when the callback runs.
     */
    protected ProgressBar progressbar;

    public void instantiate() {
        initializeWebView();
    }

    public void initializeWebView(){
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            m_webLayout = new LinearLayout(FamilyFarm.sharedInstance());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Laid over the existing content, then padded by the system bar insets and by the
            // keyboard or navigation bar inset, so children stay clear of them.
            FamilyFarm.sharedInstance().addContentView(m_webLayout, lp);
            InsetsApplier.applySystemBarsToPadding(m_webLayout);
            InsetsApplier.applyImeOrNavBottom(m_webLayout);
        });
    }
    public void displayWebView(String noticeUrl, int x, int y, int width, int height, double rotate) {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            m_webView = new WebView(FamilyFarm.sharedInstance());
            m_webLayout.addView(m_webView);
            // addView without parameters gives LinearLayout's default LinearLayout.LayoutParams,
            // so this cast holds; the margins and size are then replaced with the caller's values.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_webView.getLayoutParams();
            lp.leftMargin = x;
            lp.topMargin = y;
            lp.width = width;
            lp.height = height;
            m_webView.setLayoutParams(lp);
            System.out.println("alex:: value of x:"+lp.leftMargin);
            System.out.println("alex:: value of y:"+lp.topMargin);
            System.out.println("alex:: value of width:"+lp.width);
            System.out.println("alex:: value of height:"+lp.height);
            m_webView.setBackgroundColor(android.graphics.Color.WHITE);
            // Nothing is served from the cache; each load goes to the network.
            m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            m_webView.getSettings().setJavaScriptEnabled(true);
            Log.d("", "alex:: in open webview 1");
            progressbar = new ProgressBar(FamilyFarm.sharedInstance().getBaseContext(), null, android.R.attr.progressBarStyleLarge);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressParams.gravity=Gravity.CENTER_HORIZONTAL;
            progressParams.gravity=Gravity.CENTER_VERTICAL;
            // The layout runs horizontally, so the spinner sits after the web view; this margin
            // pulls it back by height pixels. For example, x=0, width=800 and height=600 place it
            // from 200.
            progressParams.leftMargin=-height;
            progressbar.setLayoutParams(progressParams);
            progressbar.setVisibility(View.VISIBLE);
            m_webLayout.addView(progressbar);
            // Called on the UI thread, so the load starts at once; the client below is set in this
            // same pass, before any page callback can run.
            updateURL(noticeUrl);
            // Rotation is in degrees about the view's centre; a width of 800 and height of 600
            // give a pivot of (400, 300).
            m_webView.setRotation((float) rotate);
            m_webView.setPivotX((float) width / 2);
            m_webView.setPivotY((float) height / 2);
            m_webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("","alex:: in open webview 2");
                    // Returning false keeps every navigation inside this web view.
                    return false;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    FamilyFarm.sharedInstance().runOnUiThread(() -> {
                        Log.d("","alex:: in webview dissmiss");
                        super.onPageFinished(view, url);
                        progressbar.clearAnimation();
                        // Runs after every page finish, including later navigations, so the
                        // spinner stays hidden after the first load.
                        progressbar.setVisibility(View.GONE);
                    });
                }
            });
        });
    }

    /**
     * Same layout as displayWebView, without rotation, but with navigation limited to the game's
     * origin and a script bridge.
     */
    public void displayH5Game(String noticeUrl, int x, int y, int width, int height) {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            m_webView = new WebView(FamilyFarm.sharedInstance());
            m_webLayout.addView(m_webView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) m_webView.getLayoutParams();
            lp.leftMargin = x;
            lp.topMargin = y;
            lp.width = width;
            lp.height = height;
            m_webView.setLayoutParams(lp);
            System.out.println("alex:: value of x:"+lp.leftMargin);
            System.out.println("alex:: value of y:"+lp.topMargin);
            System.out.println("alex:: value of width:"+lp.width);
            System.out.println("alex:: value of height:"+lp.height);
            m_webView.setBackgroundColor(android.graphics.Color.WHITE);
            m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            m_webView.getSettings().setJavaScriptEnabled(true);
            Log.d("", "alex:: in open webview 1");
            progressbar = new ProgressBar(FamilyFarm.sharedInstance().getBaseContext(), null, android.R.attr.progressBarStyleLarge);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressParams.gravity=Gravity.CENTER_VERTICAL;
            progressParams.leftMargin=-height;
            progressbar.setLayoutParams(progressParams);
            progressbar.setVisibility(View.VISIBLE);
            m_webLayout.addView(progressbar);
            updateURL(noticeUrl);
            m_webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("","alex:: in open webview 2");
                    // Only pages of the game's own origin stay here, where the bridge is exposed;
                    // any other page opens outside the game.
                    Uri page = Uri.parse(url), game = Uri.parse(noticeUrl);
                    if (TextUtils.equals(page.getScheme(), game.getScheme()) && TextUtils.equals(page.getAuthority(), game.getAuthority())) {
                        return false;
                    }
                    // For example, a link that differs only by http against https counts as
                    // another origin and leaves the game.
                    NFFUtils.openURL(url);
                    return true;
                }
                @Override
                public void onPageFinished(WebView view, String url) {
                    FamilyFarm.sharedInstance().runOnUiThread(() -> {
                        Log.d("","alex:: in webview dissmiss");
                        super.onPageFinished(view, url);
                        progressbar.clearAnimation();
                        progressbar.setVisibility(View.GONE);
                        // Uses the width and height passed by the caller, not the measured size;
                        // 800 by 600 gives window.ffs.initWebView('android', 800, 600).
                        String evaluate = "window.ffs.initWebView('android', " + width + ", " + height + ")";
                        // Skipped once removeWebView has cleared the field; the script runs on the
                        // view that finished loading.
                        if (m_webView != null) {
                            view.evaluateJavascript(evaluate, null);
                        }
                    });
                }
            });
            // The bridge is exposed to page scripts as window.AndroidBridge.
            m_webView.addJavascriptInterface(new JavaScriptInterface(), "AndroidBridge");
        });
    }

    /**
     * Escapes backslashes, both kinds of quote, and newline, tab and carriage return so the text
     * can sit inside a single-quoted JavaScript literal. For example, a"b followed by a newline
     * becomes a\"b\n.
     */
    private String _escapeString(String inputString) {
        StringBuilder escapedString = new StringBuilder();

        for (char c : inputString.toCharArray()) {
            switch (c) {
                case '\\':
                    escapedString.append("\\\\");
                    break;
                case '\'':
                    escapedString.append("\\'");
                    break;
                case '\"':
                    escapedString.append("\\\"");
                    break;
                case '\n':
                    escapedString.append("\\n");
                    break;
                case '\t':
                    escapedString.append("\\t");
                    break;
                case '\r':
                    escapedString.append("\\r");
                    break;
                default: {
                    escapedString.append(c);
                }
            }
        }

        return escapedString.toString();
    }

    public void sendMessage(String message){
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            if (m_webView != null) {
                // The message must be JSON text. For {"k":"v"} the script is
                // window.ffs.onNativeMessage(JSON.parse('{\"k\":\"v\"}')), and JavaScript turns
                // each \" back into a quote before parsing.
                String script = "window.ffs.onNativeMessage(JSON.parse('" + _escapeString(message) + "'))";
                Log.d(TAG, "h5_sendMessageToJavaScript [willExecute]=" + script);

                // The result callback only logs the value the script returned.
                m_webView.evaluateJavascript(script,
                        (ret) -> FamilyFarm.sharedInstance().runOnUiThread(() -> Log.d(TAG, "h5_sendMessageToJavaScript [evaluateJavascriptResult]=" + ret)));
            }
        });
    }

    public void updateURL(String url) {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            Log.d("", "alex:: in open webview 3");
            // Does nothing when no web view is present, for example before a display call or after
            // removeWebView.
            if(m_webView != null) {
                m_webView.loadUrl(url);
            }
        });
    }

    public void removeWebView() {
        FamilyFarm.sharedInstance().runOnUiThread(() -> {
            if(m_webView != null) {
                // Removes every child, including the progress bar, and destroys each web view
                // that a display call added once it is detached. m_webLayout itself stays, so a
                // later display call can reuse it.
                for (int i = m_webLayout.getChildCount() - 1; i >= 0; i--) {
                    View child = m_webLayout.getChildAt(i);
                    m_webLayout.removeViewAt(i);
                    if (child instanceof WebView) {
                        ((WebView) child).destroy();
                    }
                }
                m_webView = null;
            }
        });
    }
}
