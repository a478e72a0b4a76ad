package com.obterex.familyfarm.ui;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Pads views by the window insets. Both requests on one view share a single insets listener,
 * since a view keeps only one and a second would replace the first.
 */
public final class InsetsApplier {
    /**
     * What was requested for each view, and the padding it had before any insets.
     */
    private static final Map<View, Request> s_requests = new WeakHashMap<>();

    private static final class Request {
        boolean systemBars = false;
        boolean imeOrNavBottom = false;
        final int left;
        final int top;
        final int right;
        final int bottom;

        Request(View view) {
            left = view.getPaddingLeft();
            top = view.getPaddingTop();
            right = view.getPaddingRight();
            bottom = view.getPaddingBottom();
        }
    }

    private InsetsApplier() {
    }

    /**
     * Pads the view by the system bars on all four sides.
     */
    public static void applySystemBarsToPadding(View view) {
        requestFor(view).systemBars = true;
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Sets the view's bottom padding to the larger of the IME and the navigation bar.
     */
    public static void applyImeOrNavBottom(View view) {
        requestFor(view).imeOrNavBottom = true;
        ViewCompat.requestApplyInsets(view);
    }

    /**
     * Returns the view's request, installing the listener on the first call for that view.
     */
    private static Request requestFor(View view) {
        Request request = s_requests.get(view);
        if (request == null) {
            final Request created = new Request(view);
            s_requests.put(view, created);
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                apply(v, created, insets);
                // Not consumed, so sibling views still receive the insets.
                return insets;
            });
            request = created;
        }
        return request;
    }

    private static void apply(View view, Request request, WindowInsetsCompat insets) {
        int left = request.left;
        int top = request.top;
        int right = request.right;
        int bottom = request.bottom;

        if (request.systemBars) {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            left += bars.left;
            top += bars.top;
            right += bars.right;
            bottom += bars.bottom;
        }
        if (request.imeOrNavBottom) {
            int ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
            int nav = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            bottom = request.bottom + Math.max(ime, nav);
        }
        view.setPadding(left, top, right, bottom);
    }
}
