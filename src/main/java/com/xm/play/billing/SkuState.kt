package com.xm.play.billing

/**
 * Ordered from not owned to acknowledged; only the last state counts as acknowledged.
 */
enum class SkuState {
    /**
     * Not purchased
     */
    SKU_STATE_UN_PURCHASED,
    /**
     * The user has initiated a purchase, but the payment is still pending
     */
    SKU_STATE_PENDING,
    /**
     * Purchased, but not yet acknowledged.
     */
    SKU_STATE_PURCHASED,

    /** Purchased and acknowledged.*/
    SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
}
