/*
 * Wraps a typed response payload together with its error code, message and success flag.
 */
package com.zalrara.controlcenter.net

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ResultData<R>(@SerializedName(value = "errCode", alternate = arrayOf("errorCode")) val errCode: String? = null,
                      @SerializedName(value = "errMessage", alternate = arrayOf("errorMsg")) val errMessage: String? = null,
                      val success: Boolean = false,
                      val data: R? = null) {
    /**
     * Either signal counts as success. For example, errCode "0" with success false returns true,
     * while ERROR (errCode "-1", success false) returns false.
     */
    fun hasSuccessful(): Boolean {
        return errCode == ERR_CODE_SUCCESSFUL || success
    }

    companion object {
        const val ERR_CODE_SUCCESSFUL = "0"
        const val ERR_CODE_ALREADY_UNLOCK = "1"

        val ERROR = ResultData<Unit>(errCode = "-1", errMessage = "")
        val EMPTY = ResultData<Unit>(errCode = ERR_CODE_SUCCESSFUL, errMessage = "", success = true)
    }
}
