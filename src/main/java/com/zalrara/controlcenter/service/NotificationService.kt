package com.zalrara.controlcenter.service

import android.service.notification.NotificationListenerService

/**
 * Notification listener the user grants so the control center may read the active media
 * sessions (MediaSessionManager.getActiveSessions names this component); it handles no
 * notifications itself.
 */
class NotificationService : NotificationListenerService()
