/*
 * Handles a view callback by passing the view's context to access$13500 and then, if u is set,
 * reporting a CLICK interaction to it. Only Exception is caught, so Errors still propagate.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

import com.iab.omid.library.mmadbridge.adsession.media.InteractionType;
import com.mbridge.msdk.foundation.tools.z;
import com.mbridge.msdk.widget.a;

final class MBMediaView$5 extends a {
    final MBMediaView mediaView;

    MBMediaView$5(MBMediaView view) {
        this.mediaView = view;
    }

    @Override
    protected final void a(View view) {
        try {
            z.b("MBMediaView", "\u70b9\u51fb\u5b89\u88c5 click");
            MBMediaView.access$13500(this.mediaView, view.getContext());
            if (this.mediaView.u != null) {
                this.mediaView.u.adUserInteraction(InteractionType.CLICK);
            }
        } catch (Exception e) {
            z.d("MBMediaView", e.getMessage());
        }
    }
}
