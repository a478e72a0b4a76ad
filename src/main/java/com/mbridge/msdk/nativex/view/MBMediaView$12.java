/*
 * Handles a view callback for one MBMediaView by overriding a(View) of the base class a. It picks
 * one of three paths from the view's h_3, d_3 and E fields. Any Throwable is logged and swallowed,
 * so no failure escapes the callback.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.media.InteractionType;
import com.mbridge.msdk.foundation.tools.z;
import com.mbridge.msdk.widget.a;

final class MBMediaView$12 extends a {
    final MBMediaView mediaView;

    MBMediaView$12(MBMediaView view) {
        this.mediaView = view;
    }

    @Override
    protected final void a(View v) {
        try {
            // access$23300 runs only when h_3 is false, but the two w calls below run on every
            // path.
            if (!this.mediaView.h_3) {
                MBMediaView.access$23300(this.mediaView);
            }
            this.mediaView.w.showSoundIndicator(true);
            this.mediaView.w.showProgressView(true);
            // This branch is taken when d_3 is false, when h_3 is true, or when E exists and
            // already has a parent. Otherwise control falls to the playback check below.
            if (!this.mediaView.d_3 || this.mediaView.h_3 || (this.mediaView.E != null && this.mediaView.E.getParent() != null)) {
                if (this.mediaView.h_3) {
                    z.b("MBMediaView", "fullScreenShowUI");
                    MBMediaView.access$19200(this.mediaView);
                    // Returning here skips the CLICK interaction report that the non-h_3 path
                    // makes.
                    return;
                } else if (this.mediaView.al != null) {
                    // When al is set, it is passed in place of the clicked view's context.
                    MBMediaView.access$13500(this.mediaView, this.mediaView.al);
                } else {
                    MBMediaView.access$13500(this.mediaView, v.getContext());
                }
                z.d("MBMediaView", "\u4e0d\u5141\u8bb8\u5168\u5c4f \u8df3gp");
                if (this.mediaView.u != null) {
                    this.mediaView.u.adUserInteraction(InteractionType.CLICK);
                }
            } else if (this.mediaView.w.halfLoadingViewisVisible() || !this.mediaView.w.isPlaying()) {
                z.b("MBMediaView", "is loading or no playing return;");
            } else {
                MBMediaView.access$18700(this.mediaView);
            }
        } catch (Throwable e) {
            z.c("MBMediaView", e.getMessage(), e);
        }
    }
}
