/*
 * Builds the help screens. GuideIconPage shows a four-page image pager with a caption, a row of
 * two method tabs, a dot indicator and an OK text, placed by a ConstraintLayout that matches each
 * child by its layoutId. The pager's current page is copied into selectedPage, which the tabs read
 * for their highlight. SettingsList puts the settings into HelpPageScaffold through
 * HelpSectionLambda, which draws each entry with SettingItemRow.
 */
package com.lorvotec.shortcut.compose.ui.page.help

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.lorvotec.shortcut.app.setting.SettingItem
import com.lorvotec.shortcut.app.splash.activity.LambdaDispatcher
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import scaffold.HelpPageScaffold

@OptIn(ExperimentalPagerApi::class)
@Composable
fun GuideIconPage(
    onClick: () -> Unit,
) {
    // listOfTabs and images are parallel lists indexed by page. The pager count comes from
    // images.size and the caption indexes listOfTabs with the current page, so both lists need the
    // same length.
    val listOfTabs =
        listOf(
            R.string.guide_1,
            R.string.guide_2,
            R.string.guide_3,
            R.string.guide_4,
        )
    val images =
        listOf(
            R.drawable.img_guide_1,
            R.drawable.img_guide_2,
            R.drawable.img_guide_3,
            R.drawable.img_guide_4,
        )
    val selectedPage = remember { mutableIntStateOf(0) }
    val pagerState = rememberPagerState()
    // snapshotFlow emits only when currentPage changes, so each swipe writes the new page once. On
    // pages 2 and 3 no tab index matches, so neither of the two tabs is highlighted.
    LaunchedEffect(pagerState) {
        // Collect from the a snapshotFlow reading the currentPage
        snapshotFlow { pagerState.currentPage }.collect { page ->
            selectedPage.intValue = page
        }
    }
    // The constraint lambda is remembered once. If the LambdaDispatcher instance is not of the
    // ConstraintSetScope function type, the cast throws during composition.
    ConstraintLayout(
        constraintSet = ConstraintSet(remember { LambdaDispatcher(2) } as ConstraintSetScope.() -> Unit),
        modifier =
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(),
    ) {
        // Cancelled when this layout leaves composition. It is handed to the tab row for its click
        // handlers.
        val scope = rememberCoroutineScope()

        LazyRow(
            modifier = Modifier.layoutId("methods"),
            content = GuideRowContent(scope, pagerState, selectedPage),
        )

        HorizontalPager(
            count = images.size,
            modifier = Modifier.layoutId("pager"),
            state = pagerState,
        ) { page ->
            Box(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
            ) {
                // Fills the width at a 3:4 ratio, so a 360dp-wide page is 480dp tall; Fit scales
                // the drawable to fit inside that box.
                Image(
                    painter = painterResource(id = images[page]),
                    contentDescription = "page $page",
                    contentScale = ContentScale.Fit,
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .aspectRatio(3f / 4f),
                )
            }
        }

        // Reads currentPage directly, so the caption recomposes on every page change without going
        // through selectedPage.
        Text(
            text = stringResource(listOfTabs[pagerState.currentPage]),
            modifier = Modifier.layoutId("guide"),
        )

        // HelpSectionLambda kind 0 draws the dot indicator centered in this 24dp card. It receives
        // the card's scope but does not read it.
        Card(
            modifier = Modifier.layoutId("indicator").height(24.dp),
        ) {
            HelpSectionLambda(pagerState, 0)(this)
        }

        Text(
            text = stringResource(android.R.string.ok),
            modifier = Modifier.layoutId("button").clickable(onClick = onClick),
        )
    }
}

/**
 * The scaffold's padding values are passed on as HelpSectionLambda's scope argument, which it does
 * not read, so the list keeps its own fixed padding.
 */
@Composable
fun SettingsList(
    settings: List<SettingItem>,
    onClick: () -> Unit,
) {
    HelpPageScaffold({ onClick() }) { paddingValues ->
        HelpSectionLambda(settings, 1)(paddingValues)
    }
}

@Composable
fun SettingItemRow(
    settingItem: SettingItem,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // When action is null, a click does nothing. The trailing Unit gives the lambda a () -> Unit
    // type whatever action returns.
    val onClickLambda = remember(settingItem) { { settingItem.action?.invoke(); Unit } }
    // clickable comes first, so the tap area includes the 12dp bottom gap. clip and background
    // come after the padding, so that gap stays unpainted between rows and the rows look
    // separated.
    Box(
        modifier =
        Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClickLambda,
            ).fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp)
            .clip(RoundedCornerShape(100.dp))
            .background(Color(0x33FFFFFF)),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // The 45dp end padding keeps the text clear of the icon, which takes 25dp of padding plus
        // its 10dp width. Longer labels stop at two lines with an ellipsis.
        Text(
            text = stringResource(settingItem.resId),
            modifier =
            Modifier
                .padding(start = 20.dp, top = 15.dp, end = 45.dp, bottom = 15.dp)
                .fillMaxWidth(),
            color = Color(0xB3FFFFFF),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        Icon(
            painter = painterResource(R.drawable.ic_item_more),
            contentDescription = null,
            modifier =
            Modifier
                .padding(end = 25.dp)
                .size(10.dp),
            tint = Color(0xB3FFFFFF),
        )
    }
}
