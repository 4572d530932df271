/*
 * An abstract BroadcastReceiver base that adds no members of its own.
 */
package com.lorvotec.shortcut.app.icons.manager;

import android.content.BroadcastReceiver;

public abstract class ActionReceiver extends BroadcastReceiver {
}
