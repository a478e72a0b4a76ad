// Stand-in for the CG SDK's CGPayment: holds the payment Delegate interface.
package com.centurygame.sdk.payment;

import com.centurygame.sdk.CGError;

public class CGPayment {
    public interface Delegate {
        void onInitializeSuccess(String s);

        void onInitializeError(CGError cgError);

        void onCreateOrderIdComplete(String productId, String orderId, String throughCargo);

        void onPurchaseSuccess(String productId, String throughCargo);

        void OnPurchaseSuccessWithOrderId(String productId, String orderId);

        void onPurchaseError(CGError cgError);

        void onCheckOnGoingSubScriptOrder(String s);

        void onOrderInfoSuccess(String s, String s1);

        void onOrderInfoError(CGError cgError);
    }
}
