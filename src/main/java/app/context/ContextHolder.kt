package app.context

import android.content.Context

/** The application context handed to the app component (the application-context module). */
class ContextHolder(@JvmField val context: Context)
