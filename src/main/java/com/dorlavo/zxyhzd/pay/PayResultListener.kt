package com.dorlavo.zxyhzd.pay

/**
 * The callbacks a payment reports to: set with setOnSuccess / setOnFailure, called by UnifyPayUtils.
 */
class PayResultListener {
    private var success: (String?) -> Unit = {}
    private var failure: (String?) -> Unit = {}

    fun setOnSuccess(block: (String?) -> Unit) {
        success = block
    }

    fun setOnFailure(block: (String?) -> Unit) {
        failure = block
    }

    fun onSuccess(message: String?) = success(message)

    fun onFailure(message: String?) = failure(message)
}
