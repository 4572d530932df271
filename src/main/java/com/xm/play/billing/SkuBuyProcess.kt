/*
 * Lists the stages and outcomes that a SKU purchase flow can report.
 */
package com.xm.play.billing

enum class SkuBuyProcess {
    SKU_BUY_INITIAL,
    SKU_BUY_START,

    SKU_BUY_SUCCESS,
    SKU_BUY_CANCEL,
    SKU_BUY_ALREADY_OWNED,

    SKU_BUY_FAIL,
    SKU_BUY_COMPLETE
}
