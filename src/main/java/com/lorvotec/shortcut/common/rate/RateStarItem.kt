package com.lorvotec.shortcut.common.rate

/** One star of the rate dialog; whether it shows as chosen comes from its position. */
class RateStarItem
