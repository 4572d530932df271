/*
 * Three outcomes of a location permission request: asked, refused, granted.
 */
package com.zalrara.controlcenter.listener

/**
 * 定位权限请求
 */
enum class LocationPermissionAction {

    REQUEST,
    DENY,
    ALLOW,

}
