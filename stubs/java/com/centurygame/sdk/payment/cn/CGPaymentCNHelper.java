// Stand-in for the CG SDK's CGPaymentCNHelper: billing that creates orders and never takes
// payment, so every purchase answers unpaid.
package com.centurygame.sdk.payment.cn;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.centurygame.sdk.CGError;
import com.centurygame.sdk.payment.CGPayment;

import org.json.JSONArray;

import java.util.List;
import java.util.UUID;

/**
 * Answers are posted on the main looper. There is no paid path: a test that needs one calls the
 * delegate itself.
 */
public class CGPaymentCNHelper {
    private static final String TAG = "CGPaymentCNHelper";

    /**
     * The payment service is not available here, so the order is not paid.
     */
    private static final int ERR_PAYMENT_UNAVAILABLE = 3001;

    private static CGPaymentCNHelper sInstance;

    private CGPayment.Delegate mDelegate;

    public static CGPaymentCNHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CGPaymentCNHelper();
        }
        return sInstance;
    }

    public void setDelegate(CGPayment.Delegate delegate) {
        Log.d(TAG, "setDelegate: " + delegate);
        mDelegate = delegate;
    }

    /**
     * The purchase service is there; an order is still never paid here.
     */
    private boolean mCanMakePurchases = true;

    public boolean canMakePurchases() {
        return mCanMakePurchases;
    }

    /**
     * Answers onInitializeSuccess with the product ids as a JSON array, e.g. ["1001","1002"].
     */
    public void startHelper(List<String> productIds) {
        Log.d(TAG, "startHelper: " + productIds);
        String products = new JSONArray(productIds).toString();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate != null) {
                mDelegate.onInitializeSuccess(products);
            }
        });
    }

    /**
     * Creates a new order id and answers onCreateOrderIdComplete, then onPurchaseError with
     * ERR_PAYMENT_UNAVAILABLE.
     */
    public void buy(String productId, String serverId, String throughCargo) {
        String orderId = UUID.randomUUID().toString().replace("-", "");
        Log.d(TAG, "buy: productId=" + productId + " serverId=" + serverId + " throughCargo=" + throughCargo + " orderId=" + orderId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mDelegate == null) {
                Log.d(TAG, "buy: no delegate, dropped");
                return;
            }
            mDelegate.onCreateOrderIdComplete(productId, orderId, throughCargo);
            mDelegate.onPurchaseError(new CGError(ERR_PAYMENT_UNAVAILABLE, "payment service unavailable: order " + orderId + " not paid"));
        });
    }
}
