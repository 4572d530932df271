// R8 merged these copies of library internals (kotlinx.serialization's type-serializer lookup,
// Compose's text-modifier cache and scroll-capture search) into the same facade; nothing calls them
// and they need the libraries' private classes, so this file stays out of the build.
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
 * Star projections throw. A null result means no serializer was resolved.
 */
public fun typeSerializer(
  module: SerializersModule,
  kotlinType: KType,
  failOnMissingTypeArgumentSerializer: Boolean,
): KSerializer<Any?>? {
  val rootClass: KClass<Any> = kotlinx.serialization.internal.v0_2.f(kotlinType)
  val isMarkedNullable: Boolean = kotlinType.isMarkedNullable
  val arguments: List<KTypeProjection> = kotlinType.arguments
  val typeArguments: MutableList<KType> =
      ArrayList<KType>(arguments.size)
  // Each type argument must be a concrete type, and they are collected in declaration order so the
  // lookups below get them by position; for example, Map<String, Int> yields a two-element list of
  // String and Int.
  for (projection: KTypeProjection in arguments) {
    val type: KType? = projection.type
    if (type == null) {
      // The message carries the whole type rather than just the offending argument, so List<*> is
      // reported as the full type.
      throw IllegalArgumentException("Star projections in type arguments are not allowed, but had " + kotlinType)
    }
    typeArguments.add(type)
  }
  var compiledSerializerFast: KSerializer<Any?>? =
      null
  // Without type arguments, only the cache for this nullability is consulted.
  if (typeArguments.isEmpty()) {
    // A null here means this cache has nothing for the class, and control moves on to the
    // contextual lookup in the module.
    compiledSerializerFast = if (!isMarkedNullable) {
      kotlinx.serialization.h.a.c(rootClass)
    } else {
      kotlinx.serialization.h.b.c(rootClass)
    }
  } else {
    // The cached lookup gives back a Result, so a failed lookup can be handled apart from a
    // successful lookup that found nothing.
    val cachedResult: Result<KSerializer<Any?>?> = if (!isMarkedNullable) {
      kotlinx.serialization.h.c.a(rootClass, typeArguments)
    } else {
      kotlinx.serialization.h.d.a(rootClass, typeArguments)
    }
    // When failOnMissingTypeArgumentSerializer is set, a failed lookup falls through to the module
    // path below; otherwise the whole call returns null.
    compiledSerializerFast =
        if (failOnMissingTypeArgumentSerializer) {
          cachedResult.getOrNull()
        } else {
          cachedResult.getOrElse { return null }
        }
  }
  // A serializer from a cache is returned as is; the module is never consulted in that case.
  if (compiledSerializerFast != null) {
    return compiledSerializerFast
  } else {
    if (typeArguments.isEmpty()) {
      // The contextual lookup gets an empty argument list, and a nullable type gets the nullable
      // wrapper; for example, String? returns the wrapper around whatever is registered for
      // String.
      return module.getContextual(rootClass, emptyList())
          ?.let { if (isMarkedNullable) it.nullable else it } as KSerializer<Any?>?
    } else {
      // Argument serializers are resolved once and reused by both the class-based attempt and the
      // contextual fallback; if they cannot be resolved, the call ends with null and neither is
      // tried.
      val argumentSerializers =
          androidx.work.AppUtils.serializersForTypes(module, typeArguments, failOnMissingTypeArgumentSerializer)
              ?: return null
      val serializerViaUserApi: KSerializer<Any?>? =
          androidx.work.AppUtils.createSerializerForClass(rootClass, typeArguments, argumentSerializers)
              as KSerializer<Any?>?
      if (serializerViaUserApi != null) {
        // The nullable wrapper is applied here because this serializer did not come from the
        // nullability-aware cache.
        if (isMarkedNullable) {
          return (serializerViaUserApi as KSerializer<Any>).nullable
        }
        return serializerViaUserApi
      }

      // This is the last resort: the module's contextual serializer built from the same argument
      // serializers, wrapped as nullable when the type is marked nullable.
      return module.getContextual(rootClass, argumentSerializers)
          ?.let { if (isMarkedNullable) it.nullable else it } as KSerializer<Any?>?
    }
  }
}

/**
 * Reuse is tried in two steps, first the caller's previous instance and then the single shared
 * slot, and a new instance is allocated only when neither matches every compared value.
 */
public fun obtainTextModifier(
  previous: androidx.compose.foundation.text.modifiers.b_2?,
  layoutDirection: LayoutDirection,
  style: TextStyle,
  density: Density,
  fontFamilyResolver: androidx.compose.ui.text.font.FontFamily.Resolver,
): androidx.compose.foundation.text.modifiers.b_2 {
  // fontFamilyResolver must be the same instance. Density is compared without font scale.
  if (previous != null && layoutDirection == previous.c && style == previous.d &&
          density.density == (previous.f as Density).density &&
          fontFamilyResolver === previous.g
  ) {
    return previous
  }

  // Falls back to the last instance created here before allocating a new one.
  val cached = androidx.compose.foundation.text.modifiers.b_2.h
  // The shared slot holds one instance for all callers, so alternating between two configurations
  // misses every time and replaces the slot on each call.
  if (cached != null && layoutDirection == cached.c && style == cached.d &&
          density.density == (cached.f as Density).density &&
          fontFamilyResolver === cached.g
  ) {
    return cached
  }

  // The stored density is built fresh from the two values read here, so later comparisons do not
  // depend on the caller's Density object.
  val created = androidx.compose.foundation.text.modifiers.b_2(
      layoutDirection,
      androidx.compose.ui.text.resolveDefaults(style, layoutDirection),
      Density(density.density, density.fontScale),
      fontFamilyResolver)
  // The newest instance always overwrites the slot, whatever it held before.
  androidx.compose.foundation.text.modifiers.b_2.h = created
  return created
}

/**
 * index is the depth given to node; a top-level call with 0 reports the scrollables found under
 * node at depth 1 and the ones nested in those at depth 2.
 */
public fun collectScrollCaptureNodes(
  node: androidx.compose.ui.semantics.p_2,
  index: Int,
  onEach: (androidx.compose.ui.scrollcapture.e_2) -> Unit,
) {
  // Depth-first with an explicit stack. Reaching a node that is not reported pushes its children
  // and resumes popping.
  val stack = androidx.compose.runtime.collection.d_2(arrayOfNulls<androidx.compose.ui.semantics.p_2>(16))
  // The first batch on the stack is node's own children; node itself is never tested.
  var children: List<*> = node.g(false, false)
  nodes@ while (true) {
    // The whole list goes on top of whatever the stack still holds, and elements are then taken
    // from the last index, so siblings are visited in reverse order.
    stack.d(stack.c, children)
    while (stack.l()) {
      val child = stack.n(stack.c - 1) as androidx.compose.ui.semantics.p_2
      // A child that fails this check is dropped along with its whole subtree, because its
      // children are never pushed.
      if (androidx.compose.ui.platform.h1_2.m(child)) {
        val config = child.d
        // Nodes carrying this property are skipped along with their whole subtree.
        if (config.a.containsKey(androidx.compose.ui.semantics.r_2.j)) {
          continue
        }

        val coordinator = child.c()
        if (coordinator == null) {
          // Every semantics node reaching this point needs a layout coordinator; missing one is
          // fatal.
          throw IllegalStateException("Expected semantics node to have a coordinator.")
        }

        // The coordinator's bounds are rounded to integer pixels before the emptiness test.
        val bounds: IntRect =
            androidx.compose.ui.layout.r_2.f(coordinator).roundToIntRect()
        // Zero-area bounds, such as left 10 and right 10, also drop the child and everything under
        // it.
        if (bounds.left < bounds.right && bounds.top < bounds.bottom) {
          // A child is reported only when both properties are present and the invoked value is
          // above zero; with a value of 0 it is not reported, but its children are still searched.
          val scrollByOffset =
              androidx.compose.ui.semantics.l_2.c(config, androidx.compose.ui.semantics.j_2.e) as Function2<*, *, *>?
          val scrollState =
              androidx.compose.ui.semantics.l_2.c(config, androidx.compose.ui.semantics.r_2.q) as androidx.compose.ui.semantics.i_2?
          if (scrollByOffset != null && scrollState != null &&
                  ((scrollState.b as Function0<*>).invoke() as Number).toFloat() > 0f) {
            // Reported nodes are searched again on their own, with depth one deeper, so nested
            // scrollables get larger depths.
            val depth = index + 1
            onEach(androidx.compose.ui.scrollcapture.e_2(child, depth, bounds, coordinator))
            collectScrollCaptureNodes(child, depth, onEach)
            // The reported child's subtree was already covered by the recursive call, so its
            // children are not pushed here.
            continue
          }
          // The outer loop restarts and pushes these children above the siblings still waiting,
          // which are resumed once this subtree is finished.
          children = child.g(false, false)
          continue@nodes
        }
      }
    }
    // The method is reached only after the stack runs empty, which ends this level of the search.
    return
  }
}
