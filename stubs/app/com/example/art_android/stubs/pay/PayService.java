package com.example.art_android.stubs.pay;

import com.example.art_android.base.common.UrlConstant;

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * STAND-IN for the payment (billing) service. It is not the app's code and takes no money: the pay
 * screens (pay.PayDemoActivity, pay.MyorderPay) hand it an order and it answers at once. It always
 * answers unpaid (STATUS_UNPAID and a message); only test code may switch it to paid with
 * setPaidForTests(true). Nothing in the app sets that switch. A paid order is first notified to the
 * merchant's server (BASE_URL + "paynotify?dnum=..."), as a real payment provider does, so that the
 * server's payment check confirms it.
 */
public final class PayService {

    /** The status of a paid order (the pay screens' callers read "9000" as paid). */
    public static final String STATUS_PAID = "9000";
    /** The status of an order that was not paid. */
    public static final String STATUS_UNPAID = "4000";

    private static volatile boolean paidForTests = false;
    /** The orders answered paid since the switch was last set. */
    private static final Set<String> paidOrders = Collections.synchronizedSet(new HashSet<String>());

    private PayService() {
    }

    /** For tests only: true makes every later payment succeed. Each call forgets earlier paid orders. */
    public static void setPaidForTests(boolean paid) {
        paidOrders.clear();
        paidForTests = paid;
    }

    /** Pays the order (number, amount); the answer carries a status and a message. */
    public static PayResult pay(String orderNo, String amount) {
        if (paidForTests) {
            paidOrders.add(orderNo);
            notifyServer(orderNo);
            return new PayResult(STATUS_PAID, "支付成功");
        }
        return new PayResult(STATUS_UNPAID, "订单未支付");
    }

    /** Tells the merchant's server that the order was paid; a failed notice leaves the order unpaid there. */
    private static void notifyServer(String orderNo) {
        try {
            new URL(UrlConstant.BASE_URL + "paynotify?dnum=" + URLEncoder.encode(orderNo, "UTF-8")).openStream().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Whether this service answered paid for the order (the server stand-in may ask this when the app checks a payment). */
    public static boolean isPaid(String orderNo) {
        return paidOrders.contains(orderNo);
    }

    /** The service's answer. */
    public static final class PayResult {
        public final String status;
        public final String message;

        PayResult(String status, String message) {
            this.status = status;
            this.message = message;
        }

        public boolean isPaid() {
            return STATUS_PAID.equals(status);
        }
    }
}
