/*
 * Lets code that holds a Composer as a plain parameter reach composables: callComposable casts a
 * composable lambda to its two-argument function form and calls it with that composer and 0, while
 * ClickableIcon and ColoredText take Boolean, Long and Painter arguments and build the Color, Dp
 * and TextAlign values themselves.
 */
package com.lorvotec.shortcut.compose.ui.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Runs [content] on [composer] the way compiled code invokes a composable lambda. The decompiled
 * classes in these packages take their composer as a plain parameter, and the Compose compiler
 * allows no direct composable call from such code, so their composable calls go through this.
 */
@Suppress("UNCHECKED_CAST")
fun callComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

// Java cannot call Icon, Text, Modifier.size or Modifier.clickable: they take Color, Dp or
// TextAlign, so their JVM names are mangled. The Java lambdas of this package call these instead.

/** A 17dp icon, clickable through [interactionSource] without indication; white unless [whiteTint] is false. */
@Composable
fun ClickableIcon(painter: Painter, interactionSource: MutableInteractionSource, onClick: () -> Unit, whiteTint: Boolean) {
    // Passing null as the indication means a tap draws no ripple; the caller's interactionSource
    // still receives the press interactions, so anything observing it stays in step.
    val modifier = Modifier.size(17.dp).clickable(interactionSource, null, onClick = onClick)
    // With whiteTint false the tint argument is omitted, so Icon falls back to its default tint
    // rather than white.
    if (whiteTint) Icon(painter, null, modifier, Color.White) else Icon(painter, null, modifier)
}

/** [text] in the colour [argb], centred when [centered]. */
@Composable
fun ColoredText(text: String, argb: Long, centered: Boolean) {
    // argb goes through Color(Long), which reads it as a 32-bit ARGB value, for example 0xFF000000
    // for opaque black; a null textAlign leaves Text's default alignment in place.
    Text(text, color = Color(argb), textAlign = if (centered) TextAlign.Center else null)
}
