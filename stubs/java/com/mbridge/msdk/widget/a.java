// Stand-in for the MBridge ad SDK's click listener base com.mbridge.msdk.widget.a: every click is
// handed to a(View).
package com.mbridge.msdk.widget;

import android.view.View;

public abstract class a implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        a(view);
    }

    protected abstract void a(View view);
}
