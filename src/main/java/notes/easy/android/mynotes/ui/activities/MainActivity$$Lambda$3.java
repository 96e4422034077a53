/*
 * Runnable that calls getSubsPrice on the BillingUtils instance it was given, so the call can be
 * posted instead of made inline.
 */
package notes.easy.android.mynotes.ui.activities;

import notes.easy.android.mynotes.billing.BillingUtils;

class MainActivity$$Lambda$3 implements Runnable {
    private final BillingUtils billingUtils;

    public MainActivity$$Lambda$3(BillingUtils billingUtils) {
        this.billingUtils = billingUtils;
    }

    public void run() {
        this.billingUtils.getSubsPrice();
    }
}
