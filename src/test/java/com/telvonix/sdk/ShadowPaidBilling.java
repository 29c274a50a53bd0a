/*
 * A Robolectric shadow of OperateCenter.recharge. While the static flag is set, it reports success
 * with code 0 at once. Otherwise it forwards to OperateCenter's own recharge body.
 */
package com.telvonix.sdk;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;

import cn.m4399.operate.OperateCenter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test-only: while paid is set, the billing stand-in answers paid; otherwise it answers as it does.
 */
@Implements(OperateCenter.class)
public class ShadowPaidBilling {
    /**
     * The flag is static, so it stays set across tests until it is cleared.
     */
    static boolean paid;

    @RealObject
    private OperateCenter real;

    @Implementation
    protected void recharge(Activity activity, int yuan, String orderId, String productName,
                            OperateCenter.OnRechargeFinishedListener listener) {
        if (paid) {
            listener.onRechargeFinished(true, 0, "paid");
        } else {
            // A plain real.recharge call would re-enter this shadow. The @Direct reflector runs
            // the unshadowed method instead.
            reflector(Billing.class, real).recharge(activity, yuan, orderId, productName, listener);
        }
    }

    @ForType(OperateCenter.class)
    interface Billing {
        @Direct
        void recharge(Activity activity, int yuan, String orderId, String productName,
                      OperateCenter.OnRechargeFinishedListener listener);
    }
}
