/*
 * Empty interface with no members, so implementing it adds no methods.
 */
package com.lorvotec.shortcut.common.activity;

public interface ActivityCallback {
}
