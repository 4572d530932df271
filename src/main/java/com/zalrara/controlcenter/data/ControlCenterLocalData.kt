package com.zalrara.controlcenter.data

import androidx.annotation.Keep

/** The JSON shape of the control-center history files: the saved items, newest first. */
@Keep
data class ControlCenterLocalData(
    val list: MutableList<ControlCenterLocalItem>
)
