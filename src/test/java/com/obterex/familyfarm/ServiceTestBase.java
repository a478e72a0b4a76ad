package com.obterex.familyfarm;

import static org.junit.Assert.assertEquals;

import com.centurygame.sdk.account.CGAccount;
import com.centurygame.sdk.account.cn.AntiAddiction.PreventingAddictionPresenter;
import com.centurygame.sdk.payment.cn.CGPaymentCNHelper;
import com.centurygame.sdk.support.smarthelp.CGSmarthelpHelper;

import java.util.List;

import org.junit.Before;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** A fresh game service and fresh CG SDK stand-ins for each test. */
public abstract class ServiceTestBase extends AppTestBase {
    protected FFSDianDianServiceImp s;

    @Before
    public void freshService() {
        for (Class<?> c : new Class<?>[] {FFSDianDianSDK.class, CGAccount.class, CGPaymentCNHelper.class,
                CGSmarthelpHelper.class, PreventingAddictionPresenter.class}) {
            ReflectionHelpers.setStaticField(c, c == FFSDianDianSDK.class ? "s_instance" : "sInstance", null);
        }
        ReflectionHelpers.setStaticField(PreventingAddictionPresenter.class, "sDelegate", null);
        s = FFSDianDianSDK.sharedInstance().getService();
        idle();
        ShadowLog.clear();
    }

    /** init, run to the install answer, then a clean log. */
    protected void start() {
        s.init();
        idle();
        ShadowLog.clear();
    }

    /** A response line as the game gets it. */
    protected static String r(int code, Object payload) {
        return "FFSDianDianSDK.onResponse(" + code + ", " + (code == 1 || code == 9 || code == 10 || code == 12 ? "false" : "true") + ", " + payload + ")";
    }

    /** The game's lines since the last call, then a clean log. */
    protected static List<String> take() {
        List<String> g = game();
        ShadowLog.clear();
        return g;
    }

    protected static void expect(List<String> want) {
        assertEquals(want, take());
    }
}
