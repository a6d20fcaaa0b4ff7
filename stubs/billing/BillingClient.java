// Stand-in for the store's billing service: no store here, so a purchase answers "not paid".
// Only a test's own call to setAnswerPaid(true) makes it answer "paid" with a purchase token.
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class BillingClient {

    public interface PurchaseListener {

        // paid false: the purchase did not go through, and purchaseToken is empty.
        void onPurchaseResult(boolean paid, String sku, String purchaseToken);
    }

    private static boolean answerPaid = false;

    // For tests only.
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    // Buys the product: the listener hears the answer on the main looper.
    public static void launchPurchase(Activity activity, final String sku, final PurchaseListener listener) {
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseResult(paid, sku, paid ? UUID.randomUUID().toString() : "");
            }
        });
    }
}
