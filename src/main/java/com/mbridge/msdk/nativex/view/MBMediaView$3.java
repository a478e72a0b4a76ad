/*
 * Forwards every click on its view straight to MBMediaView.access$19200 for the owning view, with
 * no checks.
 */
package com.mbridge.msdk.nativex.view;

import android.view.View;

final class MBMediaView$3 implements View.OnClickListener {
    final MBMediaView mediaView;

    MBMediaView$3(MBMediaView view) {
        this.mediaView = view;
    }

    public final void onClick(View v) {
        MBMediaView.access$19200(this.mediaView);
    }
}
