/*
 * Single-method callback contract that hands a message string to implementers.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout;

public interface MessageCallback {
  void onMessage(String message);
}
