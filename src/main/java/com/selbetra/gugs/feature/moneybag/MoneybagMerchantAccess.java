/*
 * Declares a single no-argument hook named for refilling moneybag payments.
 */
package com.selbetra.gugs.feature.moneybag;

public interface MoneybagMerchantAccess {
    void gugs$refillMoneybagPayment();
}
