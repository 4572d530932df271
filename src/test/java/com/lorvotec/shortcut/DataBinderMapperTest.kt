/*
 * Checks the data-binding mapper. The intro layout inflates to its ItemIntroduceBinding, and its
 * tag maps back to its layout id. A view whose tag names a different layout is refused with an
 * IllegalArgumentException.
 */
package com.lorvotec.shortcut

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.ui.binding.ItemIntroduceBinding
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import start.AppHostRunner

@RunWith(AppHostRunner::class)
class DataBinderMapperTest {

    private val inflater get() = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun layoutTagPicksItsBindingAndAWrongTagIsRefused() {
        // Through the runtime, as the intro pages are bound.
        val binding = DataBindingUtil.inflate<ItemIntroduceBinding>(inflater, R.layout.item_introduce, null, false)
        assertTrue(binding is ItemIntroduceBinding)
        // The mapper looks layouts up by tags of the form "layout/item_introduce_0", and this tag
        // must resolve to the same id as R.layout.item_introduce.
        assertEquals(R.layout.item_introduce, DataBinderMapperImpl().getLayoutId("layout/item_introduce_0"))

        val view = inflater.inflate(R.layout.item_introduce, null, false)
        // The root's tag is replaced with another layout's tag, so the tag and the layout id
        // disagree when getDataBinder is called.
        view.tag = "layout/item_settings_0"
        assertThrows(IllegalArgumentException::class.java) {
            DataBinderMapperImpl().getDataBinder(null, view, R.layout.item_introduce)
        }
    }
}
