package com.obterex.familyfarm;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.centurygame.sdk.CGError;
import com.centurygame.sdk.payment.CGPayment;
import com.centurygame.sdk.payment.cn.CGPaymentCNHelper;
import com.obterex.familyfarm.Native.NFFUtils;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class PurchaseTest extends ServiceTestBase {
    @Test
    public void purchaseGetsOrderThenUnpaid() {
        start();
        s.loadProducts(new int[] {1001, 1002});
        s.loadProducts(null);
        assertEquals(asList("startHelper: [1001, 1002]"), log("CGPaymentCNHelper"));
        assertEquals("onInitializeSuccess: [\"1001\",\"1002\"]", log("FFSDianDianService").get(0));
        s.doPurchase("{\"productId\":\"p1\",\"serverId\":101,\"through_cargo\":\"c\"}");
        String buy = log("CGPaymentCNHelper").get(1);
        assertEquals("buy: productId=p1 serverId=101 throughCargo=c orderId=", buy.replaceAll("[0-9a-f]{32}$", ""));
        expect(asList(r(11, buy.substring(buy.length() - 32)), r(9, 3001)));
    }

    @Test
    public void badPurchaseInput() {
        start();
        for (String p : new String[] {"{x", "{\"serverId\":1}", "{\"productId\":\"p1\"}"}) {
            s.doPurchase(p);
        }
        expect(asList(r(12, "paramsStr not valid json str"), r(12, "productId is null"), r(12, "serverId is null")));
        ReflectionHelpers.setField(CGPaymentCNHelper.getInstance(), "mCanMakePurchases", false);
        s.doPurchase("{x");
        s.doPurchase("{\"productId\":\"p1\",\"serverId\":101}");
        expect(asList());
    }

    @Test
    public void paymentAnswers() {
        start();
        CGPayment.Delegate d = ReflectionHelpers.getField(CGPaymentCNHelper.getInstance(), "mDelegate");
        for (int c : new int[] {3018, 3037, 3038, 1400, 3036, 7}) {
            d.onPurchaseError(new CGError(c, "m"));
        }
        d.onPurchaseSuccess("p1", "c");
        d.OnPurchaseSuccessWithOrderId("p1", "o1");
        d.onOrderInfoSuccess("a", "b");
        d.onOrderInfoError(new CGError(5, "m"));
        expect(asList(r(10, 3018), r(10, 3037), r(10, 3038), r(9, 1400), r(9, 3036), r(9, 7),
                r(8, "{\"throughCargo\":\"c\",\"productId\":\"p1\"}"), r(8, "{\"orderId\":\"o1\",\"productId\":\"p1\"}"),
                r(23, "a"), r(24, "{\"code\":5,\"msg\":\"m\"}")));
    }

    @Test
    public void purchaseHistory() {
        NFFUtils.recordPurchaseHistory("o1", "c1");
        assertEquals(Collections.singletonMap("o1", "c1"),
                activity.getSharedPreferences("purchase_history", Context.MODE_PRIVATE).getAll());
        NFFUtils.checkPendingReceipt();
        assertEquals(asList("recordPurchaseHistory: orderId=o1", "checkPendingReceipt: 1 recorded order(s)",
                "checkPendingReceipt: orderId=o1, content=c1"), log("FamilyFarm"));
    }
}
