/*
 * Builds a two-page guide that shows how to add a widget. GuideWidgetPage places a horizontal
 * pager under a top bar and a page indicator, and copies the pager's current page into an int
 * state that the indicator reads. Each page is a GuideWidgetList, which puts together a flat list
 * of typed GuideWidget entries. It draws each entry as a header, description, image or pulsing
 * button according to its type. Only the second page passes a click callback, and that callback is
 * what selects the second step list and brings its button.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.work.impl.model.app

import android.graphics.Typeface
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.compose.ui.model.GuideWidget
import kotlinx.coroutines.flow.collectLatest
import topbar.TopAppBar

/**
 * Opens on pageIndex and keeps the indicator in step with the pager; the second page's button
 * forwards to onGetWidget.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun GuideWidgetPage(onBack: () -> Unit, onGetWidget: () -> Unit, pageIndex: Int) {
    // A plain local var, not Compose state: it adds up horizontal drag amounts during a gesture
    // and goes back to 0 on drag end, and writing it never triggers recomposition.
    var dragOffset = 0f
    val pagerState = rememberPagerState()
    // Starts at 0 and is rewritten by the collector below whenever pagerState.currentPage changes,
    // so the indicator follows the pager, not the pageIndex argument directly.
    val pageIndexState = remember { mutableIntStateOf(0) }
    // Keyed on pagerState, so the collector restarts only if a new pager state is remembered;
    // collectLatest drops a page value that is overtaken before it is handled.
    LaunchedEffect(pagerState) {
        snapshotFlow { // Convert the state into a cold flow
            pagerState.currentPage
        }.collectLatest { page ->
            pageIndexState.intValue = page
        }
    }
    TopAppBar(onBackClick = {
        onBack.invoke()
    }, content = {
        Column(Modifier.fillMaxSize()) {
            // Reads pageIndexState, so this row recomposes each time the collector writes a new
            // page.
            HorizontalPageIndicator4Page(pageIndexState.intValue)
            // Keyed on Unit, this runs once when the column first enters composition and jumps to
            // pageIndex without animation. A later change to pageIndex does not scroll again. For
            // example, pageIndex 1 opens the second step list, and the collector then sets the
            // indicator to 1.
            LaunchedEffect(Unit) {
                pagerState.scrollToPage(pageIndex)
            }
            // count = 2 gives pages 0 and 1 only, which match the two branches below.
            HorizontalPager(
                count = 2,
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .pointerInput(Unit) {
                        // The detector is installed once because pointerInput is keyed on Unit.
                        detectHorizontalDragGestures(onDragEnd = { dragOffset = 0f }) { _, dragAmount ->
                            dragOffset += dragAmount
                        }
                    },
            ) { page ->
                if (page == 0) {
                    // No callback, so this builds the first step list, which has no button entry.
                    GuideWidgetList()
                } else {
                    // Passing a lambda makes this page build the second step list, which includes
                    // the button row. Pressing that button starts the get-a-widget flow.
                    GuideWidgetList {
                        onGetWidget.invoke()
                    }
                }
            }
        }
    })
}

/**
 * A full-width black pill with white bold text that pulses in size and calls onClick when tapped,
 * with no ripple shown.
 */
@Composable
fun PulsingGetWidgetButton(onClick: () -> Unit) {
    val infiniteTransition = rememberInfiniteTransition()
    // Goes from 1 to 1.03 over 300 ms and then back, so one full pulse takes 600 ms.
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.03f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 300),
            repeatMode = RepeatMode.Reverse,
        )
    )
    // Modifier order matters: clickable and scale come before padding, so the tap area and the
    // pulse cover the padded row, while clip and background apply only to the pill inside the
    // padding.
    Box(modifier = Modifier
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) { onClick.invoke() }
        .fillMaxWidth()
        .wrapContentHeight()
        .scale(scaleX = scale, scaleY = scale)
        .padding(start = 28.dp, top = 15.dp, end = 28.dp, bottom = 5.dp)
        .clip(RoundedCornerShape(100))
        .background(Color.Black), contentAlignment = Alignment.Center) {
        Text(text = stringResource(id = R.string.get_a_widget), Modifier
            .wrapContentWidth()
            .padding(vertical = 11.dp), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
}

/**
 * Centred step title: the resource is formatted with one argument, for example R.string.step with
 * "1".
 */
@Composable
fun GuideHeader(stepRes: Int, formatArgs: String) {
    // Looks up the platform font by family name and wraps it so Compose Text can use it.
    val typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(), contentAlignment = Alignment.Center) {
        Text(text = stringResource(stepRes, formatArgs), Modifier.padding(top = 15.dp).wrapContentWidth().wrapContentHeight(), color = Color.Black, fontSize = 17.sp, fontFamily = FontFamily(typeface), overflow = TextOverflow.Ellipsis, maxLines = 2)
    }
}

/**
 * Centred description text with 46 dp side margins, formatted with formatArgs only when it has
 * content.
 */
@Composable
fun GuideDescription(stringRes: Int, formatArgs: String?) {
    // TextUtils.isEmpty is true for null and for "", so the non-null assertion on the next line is
    // reached only with a non-empty string.
    val description = if (!TextUtils.isEmpty(formatArgs)) {
        stringResource(stringRes, formatArgs!!)
    } else {
        stringResource(id = stringRes)
    }
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(), contentAlignment = Alignment.Center) {
        Text(text = description,
            modifier = Modifier
                .padding(start = 46.dp, top = 10.dp, end = 46.dp)
                .wrapContentWidth()
                .wrapContentHeight(),
            color = Color.Black,
            fontSize = 14.sp)
    }
}

/**
 * Centred decorative image with no content description; it fills the width inside 50 dp side
 * padding, and its height follows the drawable's aspect ratio.
 */
@Composable
fun GuideImage(@DrawableRes imageRes: Int) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(), contentAlignment = Alignment.Center) {
        Image(painter = painterResource(imageRes), contentDescription = null,
            Modifier
                .padding(top = 10.dp, start = 50.dp, end = 50.dp)
                .fillMaxWidth()
                .wrapContentHeight(), contentScale = ContentScale.FillWidth)
    }
}

/**
 * With onClick null, the list has 12 entries: four steps of title, description and image. With a
 * callback, it has 14 entries: step 1 has a second image and step 2 has a button entry.
 */
@Composable
fun GuideWidgetList(onClick: (() -> Unit)? = null) {
    // Rebuilt on every composition of this function; since the entries are fixed, each pass gives
    // the same content and order.
    val imageList: MutableList<GuideWidget> = mutableListOf()
    if (onClick == null) {
        // apply on GuideWidget makes it the receiver, so the TYPE_ constants resolve without
        // qualification.
        GuideWidget.apply {
            imageList.add(GuideWidget(TYPE_TITLE, R.string.step, "1"))
            imageList.add(GuideWidget(TYPE_DES, R.string.choose_widget))
            imageList.add(GuideWidget(TYPE_IMG, R.drawable.step1))
            imageList.add(GuideWidget(TYPE_TITLE, R.string.step, "2"))
            imageList.add(GuideWidget(TYPE_DES, R.string.swipe_left_right_widget))
            imageList.add(GuideWidget(TYPE_IMG, R.drawable.step2))
            imageList.add(GuideWidget(TYPE_TITLE, R.string.step, "3"))
            imageList.add(GuideWidget(TYPE_DES, R.string.click_add))
            imageList.add(GuideWidget(TYPE_IMG, R.drawable.step3))
            imageList.add(GuideWidget(TYPE_TITLE, R.string.step, "4"))
            imageList.add(GuideWidget(TYPE_DES, R.string.go_back_home))
            imageList.add(GuideWidget(TYPE_IMG, R.drawable.step4))
        }
    } else {
        GuideWidget.apply {
            imageList.add(GuideWidget(TYPE_TITLE, R.string.step, "1"))
            imageList.add(GuideWidget(TYPE_DES, R.string.step1_content))
            imageList.add(GuideWidget(TYPE_IMG, R.drawable.method1_step1))
            imageList.add(GuideWidget(TYPE_IMG, R.drawable.method1_step1_two))
            imageList.add(GuideWidget(TYPE_TITLE, R.string.step, "2"))
            imageList.add(GuideWidget(TYPE_DES, R.string.step2_content))
            // A button entry carries no resource; it draws only because this branch runs with a
            // non-null onClick.
            imageList.add(GuideWidget(TYPE_BTN))
            imageList.add(GuideWidget(TYPE_IMG, R.drawable.method1_step2))
            imageList.add(GuideWidget(TYPE_TITLE, R.string.step, "3"))
            // The app name string is passed as the format argument, so step 3's description
            // includes it.
            imageList.add(GuideWidget(TYPE_DES, R.string.step3_content, app.getString(R.string.app_name)))
            imageList.add(GuideWidget(TYPE_IMG, R.drawable.method1_step3))
            imageList.add(GuideWidget(TYPE_TITLE, R.string.step, "4"))
            imageList.add(GuideWidget(TYPE_DES, R.string.step4_content))
            imageList.add(GuideWidget(TYPE_IMG, R.drawable.method1_step4))
        }
    }
    // Draws the entries lazily in list order, 5 dp below the indicator.
    LazyColumn(
        Modifier
            .padding(top = 5.dp)
            .fillMaxSize()
    ) {
        // Each index picks its entry, and the entry's type chooses which composable draws it.
        items(imageList.size) { index ->
            with(imageList[index]) {
                when (type) {
                    // A null formatArgs becomes "", so the header always formats its resource with
                    // exactly one argument.
                    GuideWidget.TYPE_TITLE -> GuideHeader(stepRes = resId, formatArgs = formatArgs ?: "")
                    // A null formatArgs becomes "", which sends GuideDescription down the branch
                    // that formats no argument.
                    GuideWidget.TYPE_DES -> GuideDescription(stringRes = resId, formatArgs = formatArgs ?: "")
                    // For image entries, resId holds a drawable rather than a string.
                    GuideWidget.TYPE_IMG -> GuideImage(imageRes = resId)
                    // The button is drawn only when a callback exists; unknown types fall to else
                    // and draw nothing.
                    GuideWidget.TYPE_BTN -> onClick?.let { PulsingGetWidgetButton(onClick = it) }
                    else -> null
                }
            }
        }
    }
}
