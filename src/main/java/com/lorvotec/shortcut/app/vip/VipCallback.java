/*
 * Declares a callback type with no members, so implementing it adds no methods.
 */
package com.lorvotec.shortcut.app.vip;

public interface VipCallback {
}
