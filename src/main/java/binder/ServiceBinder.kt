package binder

import android.app.Service
import android.os.Binder

/** The binder BoundService hands to its clients: it gives them the service itself. */
class ServiceBinder(val service: Service) : Binder()
