/*
 * Static lookup from a layout tag string to its generated R.layout id. The map is filled once, in
 * the static initializer, when the class is first loaded. The class is abstract and has no
 * instance members, so callers only read the static layoutIds map.
 */
package com.lorvotec.shortcut;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

import java.util.HashMap;

/**
 * Maps each layout's root tag to its layout id. Keys follow the pattern "layout/<resource name>_0";
 * a new entry should keep that pattern.
 */
public abstract class LayoutIdMap {
    /**
     * 66 entries. HashMap rounds the requested 66 up to a 128-slot table with a resize threshold
     * of 96 at load factor 0.75, so up to 96 entries fit without a rehash.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(66);

    static {
        // Keys are put in alphabetical order, which has no effect on lookup in a HashMap but makes
        // a missing or repeated key easy to spot. A repeated key would silently replace the
        // earlier id, because put overwrites.
        layoutIds.put("layout/activity_gems_center_0", R.layout.activity_gems_center);
        layoutIds.put("layout/dialog_find_more_theme_preview_0", R.layout.dialog_find_more_theme_preview);
        // empty_hint and empty_hint_new are separate layouts. Keys match exactly, so
        // "layout/empty_hint_0" never resolves to the _new variant.
        layoutIds.put("layout/empty_hint_0", R.layout.empty_hint);
        layoutIds.put("layout/empty_hint_new_0", R.layout.empty_hint_new);
        layoutIds.put("layout/font_guide_0", R.layout.font_guide);
        layoutIds.put("layout/include_gems_entry_0", R.layout.include_gems_entry);
        layoutIds.put("layout/item_add_photo_0", R.layout.item_add_photo);
        layoutIds.put("layout/item_app_list_0", R.layout.item_app_list);
        layoutIds.put("layout/item_change_icon_0", R.layout.item_change_icon);
        layoutIds.put("layout/item_color_0", R.layout.item_color);
        layoutIds.put("layout/item_cool_font_0", R.layout.item_cool_font);
        layoutIds.put("layout/item_diy_icon_0", R.layout.item_diy_icon);
        layoutIds.put("layout/item_diy_style_0", R.layout.item_diy_style);
        layoutIds.put("layout/item_faq_content_0", R.layout.item_faq_content);
        layoutIds.put("layout/item_faq_title_0", R.layout.item_faq_title);
        layoutIds.put("layout/item_font_0", R.layout.item_font);
        layoutIds.put("layout/item_font_color_0", R.layout.item_font_color);
        layoutIds.put("layout/item_gallery_0", R.layout.item_gallery);
        layoutIds.put("layout/item_home_themes_0", R.layout.item_home_themes);
        layoutIds.put("layout/item_home_widgets_list_0", R.layout.item_home_widgets_list);
        layoutIds.put("layout/item_icon_preview_0", R.layout.item_icon_preview);
        layoutIds.put("layout/item_icon_success_0", R.layout.item_icon_success);
        layoutIds.put("layout/item_icons_0", R.layout.item_icons);
        // The trailing _0 is added even when the resource name already ends in a digit. For
        // example, item_icons_1 is stored under "layout/item_icons_1_0", not
        // "layout/item_icons_1", so callers must build keys the same way.
        layoutIds.put("layout/item_icons_1_0", R.layout.item_icons_1);
        layoutIds.put("layout/item_icons_2_0", R.layout.item_icons_2);
        // item_icons_native_ad and, further down, item_theme_native_ad are distinct keys with
        // their own ids, even though both end in native_ad.
        layoutIds.put("layout/item_icons_native_ad_0", R.layout.item_icons_native_ad);
        layoutIds.put("layout/item_introduce_0", R.layout.item_introduce);
        layoutIds.put("layout/item_introduce_fullscreen_0", R.layout.item_introduce_fullscreen);
        layoutIds.put("layout/item_language_selector_0", R.layout.item_language_selector);
        layoutIds.put("layout/item_library_control_center_0", R.layout.item_library_control_center);
        layoutIds.put("layout/item_library_discover_0", R.layout.item_library_discover);
        layoutIds.put("layout/item_library_empty_0", R.layout.item_library_empty);
        layoutIds.put("layout/item_library_find_more_0", R.layout.item_library_find_more);
        layoutIds.put("layout/item_library_themes_0", R.layout.item_library_themes);
        layoutIds.put("layout/item_library_title_0", R.layout.item_library_title);
        layoutIds.put("layout/item_library_widget_medium_0", R.layout.item_library_widget_medium);
        layoutIds.put("layout/item_library_widget_small_0", R.layout.item_library_widget_small);
        layoutIds.put("layout/item_new_font_0", R.layout.item_new_font);
        layoutIds.put("layout/item_photo_frame_0", R.layout.item_photo_frame);
        layoutIds.put("layout/item_pick_photo_0", R.layout.item_pick_photo);
        layoutIds.put("layout/item_recommended_themes_0", R.layout.item_recommended_themes);
        layoutIds.put("layout/item_scroll_themes_0", R.layout.item_scroll_themes);
        layoutIds.put("layout/item_scroll_themes_new_0", R.layout.item_scroll_themes_new);
        layoutIds.put("layout/item_scroll_themes_two_0", R.layout.item_scroll_themes_two);
        layoutIds.put("layout/item_settings_0", R.layout.item_settings);
        layoutIds.put("layout/item_settings_title_0", R.layout.item_settings_title);
        layoutIds.put("layout/item_sticker_library_0", R.layout.item_sticker_library);
        // The m and s sticker list layouts differ only in their suffix letter, so a wrong letter
        // in a key still finds a valid but different layout.
        layoutIds.put("layout/item_sticker_list_m_0", R.layout.item_sticker_list_m);
        layoutIds.put("layout/item_sticker_list_s_0", R.layout.item_sticker_list_s);
        layoutIds.put("layout/item_text_location_0", R.layout.item_text_location);
        layoutIds.put("layout/item_theme_font_0", R.layout.item_theme_font);
        layoutIds.put("layout/item_theme_native_ad_0", R.layout.item_theme_native_ad);
        layoutIds.put("layout/item_vip_0", R.layout.item_vip);
        layoutIds.put("layout/item_wallpaper_library_0", R.layout.item_wallpaper_library);
        // layout_common_title and layout_common_title_more both have entries; looking up the
        // shorter key never returns the _more layout.
        layoutIds.put("layout/layout_common_title_0", R.layout.layout_common_title);
        layoutIds.put("layout/layout_common_title_more_0", R.layout.layout_common_title_more);
        layoutIds.put("layout/layout_control_center_unlock_bottom_0", R.layout.layout_control_center_unlock_bottom);
        layoutIds.put("layout/layout_detail_title_0", R.layout.layout_detail_title);
        layoutIds.put("layout/layout_gems_or_ad_unlock_0", R.layout.layout_gems_or_ad_unlock);
        layoutIds.put("layout/layout_gems_unlock_0", R.layout.layout_gems_unlock);
        layoutIds.put("layout/layout_gems_unlock_bottom_ad_0", R.layout.layout_gems_unlock_bottom_ad);
        layoutIds.put("layout/layout_loading_0", R.layout.layout_loading);
        layoutIds.put("layout/layout_unlock_0", R.layout.layout_unlock);
        layoutIds.put("layout/pop_category_0", R.layout.pop_category);
        layoutIds.put("layout/pop_icon_category_0", R.layout.pop_icon_category);
        // Last of the 66 puts. Looking up a key that is not listed makes get return null, and
        // unboxing that null into an int throws NullPointerException.
        layoutIds.put("layout/pop_item_category_0", R.layout.pop_item_category);
    }

}
