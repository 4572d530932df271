/*
 * Names three banner sizes, large, medium and small, as enum constants.
 */
package com.synovik.mediation.banner

enum class AdmBannerSize {
    large,
    medium,
    small
}
