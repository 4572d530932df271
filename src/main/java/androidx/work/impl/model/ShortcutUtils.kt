/*
 * Groups unrelated top-level helpers: version fallbacks for edge-effect overscroll, exact-alarm
 * permission and tracing; packing, rounding and comparing two 32-bit values held in one Long;
 * binding query arguments to a SqliteProgram; Hilt entry-point lookup through the Application
 * found by walking a Context's wrapper chain; and guarded activity launches and rationale dialogs.
 * The only shared state is the pair of cached reflection fields that isTraceEnabled fills on its
 * fallback path.
 */
@file:JvmName("f_2")

package androidx.work.impl.model

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.provider.Settings
import android.util.Log
import android.widget.EdgeEffect
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import androidx.activity.ComponentActivity
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.roundToIntRect
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import androidx.core.content.ContextCompat
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.lorvotec.shortcut.MainActivity
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.detail.ThemeDetailActivity
import com.lorvotec.shortcut.common.extension.DialogClickAction
import dialogs.MessageDialogFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.SerializersModule
import db.sqlite.SqliteProgram
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Value of Trace.TRACE_TAG_APP, read by reflection in isTraceEnabled and passed to the cached
 * isTagEnabled method.
 */
@JvmField
public var traceTag: Long = 0L

/**
 * Cached isTagEnabled(long) method; it stays null while Trace.isEnabled() works or the reflective
 * lookup fails, so each such call retries.
 */
@JvmField
public var isTagEnabledMethod: Method? = null

/**
 * Returns the distance the effect consumed: the platform value on API 31+, otherwise the whole
 * delta.
 */
public fun onPull(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
  if (Build.VERSION.SDK_INT >= 31) {
    return edgeEffect.onPullDistance(deltaDistance, displacement)
  }
  edgeEffect.onPull(deltaDistance, displacement)
  return deltaDistance
}

public fun requestExactAlarmPermission(activity: FragmentActivity) {
  try {
    val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
        Uri.parse("package:" + app.getPackageName()))
    // Set before launching, so the flag stays true even when the launch throws and the exception
    // is swallowed.
    app.isResumed = true
    activity.startActivityForResult(intent, 1005)
  } catch (e: Exception) {
  }
}

/**
 * Math.round rounds halves upward, so (2.5, -2.5) packs as (3, -2).
 */
public fun roundPoint(packedValue: Long): Long {
  val x: Float = unpackFloat1(packedValue)
  val roundedX: Int = Math.round(x)
  val y: Float = unpackFloat2(packedValue)
  val roundedY: Int = Math.round(y)
  return packInts(roundedX, roundedY)
}

/**
 * i1 fills the high 32 bits and i2 the low 32; masking keeps a negative i2 from sign-extending
 * over i1, e.g. (1, -1) gives 0x00000001FFFFFFFF.
 */
public fun packInts(i1: Int, i2: Int): Long {
  val result: Long = i2.toLong() and 0xFFFFFFFFL
  return result or (i1.toLong() shl 32)
}


/**
 * The text reaches the dialog only through its arguments bundle, which is set before showing under
 * the permission_rationale tag.
 */
public fun showRationaleDialog(activity: FragmentActivity, message: String): MessageDialogFragment {
  val positiveText: String = activity.getString(R.string.ok)
  val clickAction = DialogClickAction(activity, 0)
  val fragmentManager: FragmentManager = activity.supportFragmentManager
  val dialog = MessageDialogFragment()
  val bundle = Bundle()
  bundle.putString("message", message)
  bundle.putString("positive_text", positiveText)
  dialog.arguments = bundle
  dialog.callback = clickAction
  dialog.showSafely(fragmentManager, "permission_rationale")
  return dialog
}

/**
 * Same as showRationaleDialog, but the click action wraps the given onClick instead of the
 * activity.
 */
public fun showRationaleDialogWithClick(
  activity: FragmentActivity,
  message: String,
  onClick: () -> Unit,
): MessageDialogFragment {
  val positiveText: String = activity.getString(R.string.ok)
  val clickAction = DialogClickAction(onClick, 1)
  val fragmentManager: FragmentManager = activity.supportFragmentManager
  val dialog = MessageDialogFragment()
  val bundle = Bundle()
  bundle.putString("message", message)
  bundle.putString("positive_text", positiveText)
  dialog.arguments = bundle
  dialog.callback = clickAction
  dialog.showSafely(fragmentManager, "permission_rationale")
  return dialog
}

public fun hasFineLocationPermission(context: Context): Boolean {
  val permission: String = "android.permission.ACCESS_FINE_LOCATION"
  if (permission == "android.permission.ACCESS_BACKGROUND_LOCATION" && Build.VERSION.SDK_INT < 29) {
    return true
  }
  // A result of 0 is PackageManager.PERMISSION_GRANTED.
  return ContextCompat.checkSelfPermission(context, permission) == 0
}

/**
 * Launch failures are only printed; the caller gets no signal that nothing started.
 */
public fun startActivitySafely(context: Context, intent: Intent) {
  try {
    context.startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    e.printStackTrace()
  } catch (e: Exception) {
    e.printStackTrace()
  }
}

public fun startActivitySafelyFromFragment(fragment: Fragment, intent: Intent) {
  try {
    fragment.startActivity(intent)
  } catch (e: ActivityNotFoundException) {
    e.printStackTrace()
  } catch (e: Exception) {
    e.printStackTrace()
  }
}

/**
 * With items, e.g. crossAxisSize 20 and spacing 4, gives 14; with count 0 or less, returns start
 * unchanged.
 */
public fun centerOffset(
  start: Float,
  spacing: Float,
  crossAxisSize: Float,
  count: Int,
): Float =
    if (count > 0) {
      crossAxisSize / 2.0f + spacing
    } else {
      start
    }

public fun requireNonNullWithMessage(value: Any?, message: String) {
  if (value == null) {
    throw IllegalArgumentException(message)
  }
}


/**
 * Adds one spacing per gap: count 3, itemSize 10, spacing 4 gives 18; count 0 clamps the gaps to 0
 * and gives 10.
 */
public fun totalSpacing(count: Int, itemSize: Float, spacing: Float): Float =
    maxOf(0, count - 1) * spacing + itemSize

/**
 * count 2, itemSize 10, spacing 4 gives 12; count 0 gives 10.
 */
public fun spacingOffset(count: Int, itemSize: Float, spacing: Float): Float =
    if (count > 0) (itemSize + spacing / 2f) else itemSize

// Walks the semantics tree and reports every visible, vertically scrollable node with a non-empty bounds.

public fun rectFromOffsets(packedStart: Long, size: Long): Rect =
    Rect(unpackFloat1(packedStart),
        unpackFloat2(packedStart),
        unpackFloat1(size) + unpackFloat1(packedStart),
        unpackFloat2(size) + unpackFloat2(packedStart))

/**
 * A nonzero low half marks an offset as specified, and specified offsets sort before unspecified
 * ones; otherwise the sign of the difference of the high-half floats decides, e.g. 1.5 against 3.0
 * gives -1.
 */
public fun compareOffsets(lhs: Long, rhs: Long): Int {
  val lhsSpecified: Boolean =
      (lhs and 0xFFFFFFFFL) != 0L
  val rhsSpecified: Boolean =
      (rhs and 0xFFFFFFFFL) != 0L
  if (lhsSpecified != rhsSpecified) {
    return if (lhsSpecified) -1 else 1
  } else {
    return Math.signum(java.lang.Float.intBitsToFloat((lhs shr 32).toInt()) -
            java.lang.Float.intBitsToFloat((rhs shr 32).toInt()))
        .toInt()
  }
}

/**
 * Returns the task's result on success and throws its exception on failure; a cancelled task
 * cancels the caller.
 */
public suspend fun awaitTask(task: Task<*>): Any? = task.await()

public fun prefixTag(tag: String): String {
  if (Build.VERSION.SDK_INT < 26) {
    // Log tags were limited to 23 characters before API 26.
    val result = "TRuntime.$tag"
    // "TRuntime." takes 9 characters, so only the first 14 of a longer tag survive.
    return if (result.length > 23) result.substring(0, 23) else result
  } else {
    return "TRuntime.$tag"
  }
}

/**
 * SQLite parameters are 1-based, so argIndex is incremented before each bind; a null array binds
 * nothing.
 */
public fun bindArgs(statement: SqliteProgram, args: Array<Any?>?) {
  if (args == null) {
    return
  }

  var argIndex = 0
  for (argument in args) {
    argIndex++
    if (argument == null) {
      statement.bindNull(argIndex)
    } else if (argument is ByteArray) {
      statement.bindBlob(argIndex, argument)
    } else if (argument is Float) {
      statement.bindDouble((argument as Number).toDouble(), argIndex)
    } else if (argument is Double) {
      statement.bindDouble((argument as Number).toDouble(), argIndex)
    } else if (argument is Long) {
      statement.bindLong(argIndex, (argument as Number).toLong())
    } else if (argument is Int) {
      statement.bindLong(argIndex, (argument as Number).toInt().toLong())
    } else if (argument is Short) {
      statement.bindLong(argIndex, (argument as Number).toShort().toLong())
    } else if (argument is Byte) {
      statement.bindLong(argIndex, (argument as Number).toByte().toLong())
    } else if (argument is String) {
      statement.bindString(argIndex, argument)
    } else {
      if (argument !is Boolean) {
        throw IllegalArgumentException("Cannot bind " + argument +
                " at index " + argIndex + " Supported" +
                " types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
      }

      // Booleans are stored as integers, 1 for true and 0 for false.
      statement.bindLong(argIndex, if (argument) 1L else 0L)
    }
  }
}

public fun logDebug(
  tag: String,
  message: String,
  arg: Any?,
) {
  // The check uses the prefixed tag, so the tag is shortened on older platforms just as prefixTag
  // does.
  val isDebuggable = Log.isLoggable(prefixTag(tag), Log.DEBUG)
  if (isDebuggable) {
    String.format(message, arg)
  }
}

/**
 * True only for an Activity that is destroyed or finishing; any non-Activity context gives false.
 */
public fun Context.isActivityGone(): Boolean {
  val isActivity = this is Activity
  if (isActivity) {
    val activity = this as Activity
    if (!activity.isDestroyed && !activity.isFinishing) {
      return false
    }
  }
  return isActivity
}

public fun <T> getEntryPoint(context: Context, entryPoint: Class<T>): T {
  return resolveEntryPoint(findApplication(context.applicationContext), entryPoint)
}

/**
 * Unwraps component managers recursively until it reaches a generated component, then casts it to
 * the entry-point interface; Class.cast throws ClassCastException if the component does not
 * implement it.
 */
public fun <T> resolveEntryPoint(component: Any, entryPoint: Class<T>): T {
  return when (component) {
    is GeneratedComponent -> {
      entryPoint.cast(component)
    }

    is GeneratedComponentManager<*> -> {
      resolveEntryPoint(component.generatedComponent()!!, entryPoint)
    }

    else -> {
      throw IllegalStateException(
          "Given component holder ${component.javaClass} does not implement ${GeneratedComponent::class.java} or ${GeneratedComponentManager::class.java}")
    }
  }
}

/**
 * A HiltViewModelFactory over delegateFactory, with the view-model keys and builder of the
 * fragment's component (FragmentEntryPoint).
 */
public fun Fragment.createFragmentFactory(
  delegateFactory: ViewModelProvider.Factory,
): ViewModelProvider.Factory = DefaultViewModelFactories.getFragmentFactory(this, delegateFactory)

/** As createFragmentFactory, from the activity's component (ActivityEntryPoint). */
public fun ComponentActivity.createActivityFactory(
  delegateFactory: ViewModelProvider.Factory,
): ViewModelProvider.Factory = DefaultViewModelFactories.getActivityFactory(this, delegateFactory)

/**
 * Follows baseContext links until an Application appears; the loop ends at the first context that
 * is not a ContextWrapper, which leads to the exception.
 */
public fun findApplication(context: Context): Application {
  if (context is Application) {
    return context
  }
  var current: Context? = context
  while (current is ContextWrapper) {
    current = current.baseContext
    if (current is Application) {
      return current
    }
  }

  throw IllegalStateException("Could not find an Application in the given context: $context")
}

/**
 * Reads the application's static instance on each access.
 */
public val app: ShortCutApplication
  get() = ShortCutApplication.instance

public fun ThemeDetailActivity.findPagerFragment(viewPager: ViewPager, index: Int): Fragment? {
  // The tag is built from the pager's view id and the index; null is returned when no fragment was
  // added under it.
  val tag = "android:switcher:${viewPager.id}:$index"
  return supportFragmentManager.findFragmentByTag(tag)
}

public fun getDrawable(context: Context, resId: Int): Drawable? {
  return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId)
}

public fun getAppUpdateManager(
  application: ShortCutApplication,
): AppUpdateManager {
  // The Play library creates its component once and shares it; it prefers the application context.
  return AppUpdateManagerFactory.create(application)
}

public fun getEdgeDistance(edgeEffect: EdgeEffect): Float {
  if (Build.VERSION.SDK_INT >= 31) {
    return edgeEffect.distance
  }

  return 0.0f
}

public fun MainActivity.dpToPx(dp: Float): Int {
  val density: Float = getResources().getDisplayMetrics().density
  // Adding 0.5 before truncating rounds positive results to nearest: 10dp at density 2.625 gives
  // 26.75, so 26.
  return (dp * density + 0.5f).toInt()
}

/**
 * Before API 31 no permission is needed, so true; a missing AlarmManager gives false and a thrown
 * exception gives true.
 */
public fun canScheduleExactAlarms(context: Context): Boolean {
  if (Build.VERSION.SDK_INT < 31) {
    return true
  }

  try {
    val alarmManager = context.getSystemService("alarm")
    if (alarmManager is AlarmManager) {
      return alarmManager.canScheduleExactAlarms()
    }
    return false
  } catch (ignore: Exception) {
    return true
  }
}

/**
 * Uses Trace.isEnabled() when the platform has it; on NoSuchMethodError or NoClassDefFoundError it
 * falls back to reflection and caches the method.
 */
public fun isTraceEnabled(): Boolean {
  try {
    if (isTagEnabledMethod == null) {
      return Trace.isEnabled()
    }
  } catch (ignore: NoSuchMethodError) {
  } catch (ignore: NoClassDefFoundError) {
  }

  try {
    if (isTagEnabledMethod == null) {
      traceTag = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
      isTagEnabledMethod =
          Trace::class.java
              .getMethod("isTagEnabled", Long::class.javaPrimitiveType)
    }

    return isTagEnabledMethod!!.invoke(null, traceTag) as Boolean
  } catch (e: Exception) {
    // Failures raised inside isTagEnabled are rethrown, and RuntimeExceptions are unwrapped;
    // lookup failures just report tracing as off.
    if (e is InvocationTargetException) {
      val cause = e.cause
      if (cause is RuntimeException) {
        throw cause
      } else {
        throw RuntimeException(cause)
      }
    } else {
      return false
    }
  }
}
