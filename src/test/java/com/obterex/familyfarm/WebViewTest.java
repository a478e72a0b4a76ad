/*
 * Checks the web view layer that NFFUtils builds inside the last LinearLayout under the activity's
 * content view. The first test opens a notice web view and then an H5 game, checking each one's
 * margins, size, rotation and URL. It also drives the H5 page-finish and URL-loading hooks, sends
 * messages both ways through the AndroidBridge interface and destroys the views. The second test
 * checks that window insets become the layout's padding.
 */
package com.obterex.familyfarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.obterex.familyfarm.Native.NFFUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class WebViewTest extends AppTestBase {
    private LinearLayout layout;

    @Before
    public void findLayout() {
        // The web view container is taken as the content view's last child; the tests rely on that
        // order.
        ViewGroup content = activity.findViewById(android.R.id.content);
        layout = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void webViews() {
        NFFUtils.openWebView("https://notice.example/", 10, 20, 800, 600, 90.0);
        idle();
        WebView web = (WebView) layout.getChildAt(0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) web.getLayoutParams();
        // Left and top come out as margins, while width and height set the layout params' size.
        assertArrayEquals(new int[]{10, 20, 800, 600}, new int[]{lp.leftMargin, lp.topMargin, lp.width, lp.height});
        assertEquals(90f, web.getRotation(), 0f);
        assertEquals("https://notice.example/", shadowOf(web).getLastLoadedUrl());
        assertTrue(layout.getChildAt(1) instanceof ProgressBar);

        NFFUtils.openH5Game("https://h5.example/", 0, 0, 640, 480);
        idle();
        // Two views per opening: the notice web view and its progress bar, then the H5 web view at
        // index 2 and the view at index 3.
        assertEquals(4, layout.getChildCount());
        ShadowWebView h5 = shadowOf((WebView) layout.getChildAt(2));
        assertEquals("https://h5.example/", h5.getLastLoadedUrl());
        // The page-finish hook must run before the page is told its platform and the 640 by 480
        // size.
        h5.getWebViewClient().onPageFinished((WebView) layout.getChildAt(2), "https://h5.example/");
        idle();
        assertEquals("window.ffs.initWebView('android', 640, 480)", h5.getLastEvaluatedJavascript());
        WebViewClient client = h5.getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading((WebView) layout.getChildAt(2), "https://h5.example/next"));
        // Only the other.example URL is handed off to an activity, whose intent data is checked
        // next.
        assertTrue(client.shouldOverrideUrlLoading((WebView) layout.getChildAt(2), "https://other.example/"));
        idle();
        assertEquals("https://other.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // The fourth child is expected hidden at this point.
        assertEquals(View.GONE, layout.getChildAt(3).getVisibility());

        NFFUtils.sendMessageToJavaScript("{\"a\":1}");
        idle();
        // Quotes are escaped so the text fits inside the single-quoted JSON.parse argument:
        // {"a":1} becomes '{\"a\":1}'.
        assertEquals("window.ffs.onNativeMessage(JSON.parse('{\\\"a\\\":1}'))", h5.getLastEvaluatedJavascript());
        ((JavaScriptInterface) h5.getJavascriptInterface("AndroidBridge")).postMessage("{\"b\":2}");
        assertEquals(List.of("NFFUtils.handleMessageFromJavaScript({\"b\":2})"), game());

        NFFUtils.destroyWebView();
        idle();
        assertEquals(0, layout.getChildCount());
        // The layout is emptied but stays attached to the window.
        assertTrue(layout.isAttachedToWindow());
    }

    @Test
    public void insetsPadding() {
        WindowInsetsCompat.Builder b = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4));
        ViewCompat.dispatchApplyWindowInsets(layout, b.build());
        assertArrayEquals(new int[]{1, 2, 3, 4}, padding());
        // With an ime inset of 50 at the bottom, bottom padding becomes 50 while the other sides
        // keep the bar insets.
        ViewCompat.dispatchApplyWindowInsets(layout, b.setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 50)).build());
        assertArrayEquals(new int[]{1, 2, 3, 50}, padding());
    }

    /**
     * Order is left, top, right, bottom, matching Insets.of.
     */
    private int[] padding() {
        return new int[]{layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), layout.getPaddingBottom()};
    }
}
