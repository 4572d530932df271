package com.lorvotec.shortcut;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

import java.util.HashMap;

/**
 * Each call in the static block below passes two layout ids and their keys, in the order id, map,
 * key, id, key. Keys follow the pattern "layout/<resource name>_0"; a new entry should keep that
 * pattern, and a layout with no partner needs its own pairing.
 */
public abstract class LayoutIdMap {
    /**
     * 33 calls of two layouts make 66 entries. HashMap rounds the requested 66 up to a 128-slot
     * table with a resize threshold of 96 at load factor 0.75, so up to 96 entries fit without a
     * rehash.
     */
    public static final HashMap layoutIds = new HashMap<>(66);

    static {
        // Each line pairs two layouts that sit next to each other alphabetically. Moving one id
        // means moving its key string with it, because the key is the argument right after its id.
        androidx.fragment.app.a_2.x(R.layout.activity_gems_center, layoutIds, "layout/activity_gems_center_0",
                R.layout.dialog_find_more_theme_preview, "layout/dialog_find_more_theme_preview_0");
        androidx.fragment.app.a_2.x(R.layout.empty_hint, layoutIds, "layout/empty_hint_0", R.layout.empty_hint_new,
                "layout/empty_hint_new_0");
        androidx.fragment.app.a_2.x(R.layout.font_guide, layoutIds, "layout/font_guide_0", R.layout.include_gems_entry,
                "layout/include_gems_entry_0");
        androidx.fragment.app.a_2.x(R.layout.item_add_photo, layoutIds, "layout/item_add_photo_0", R.layout.item_app_list,
                "layout/item_app_list_0");
        androidx.fragment.app.a_2.x(R.layout.item_change_icon, layoutIds, "layout/item_change_icon_0", R.layout.item_color,
                "layout/item_color_0");
        androidx.fragment.app.a_2.x(R.layout.item_cool_font, layoutIds, "layout/item_cool_font_0", R.layout.item_diy_icon,
                "layout/item_diy_icon_0");
        androidx.fragment.app.a_2.x(R.layout.item_diy_style, layoutIds, "layout/item_diy_style_0", R.layout.item_faq_content,
                "layout/item_faq_content_0");
        androidx.fragment.app.a_2.x(R.layout.item_faq_title, layoutIds, "layout/item_faq_title_0", R.layout.item_font,
                "layout/item_font_0");
        androidx.fragment.app.a_2.x(R.layout.item_font_color, layoutIds, "layout/item_font_color_0", R.layout.item_gallery,
                "layout/item_gallery_0");
        androidx.fragment.app.a_2.x(R.layout.item_home_themes, layoutIds, "layout/item_home_themes_0",
                R.layout.item_home_widgets_list, "layout/item_home_widgets_list_0");
        androidx.fragment.app.a_2.x(R.layout.item_icon_preview, layoutIds, "layout/item_icon_preview_0",
                R.layout.item_icon_success, "layout/item_icon_success_0");
        androidx.fragment.app.a_2.x(R.layout.item_icons, layoutIds, "layout/item_icons_0", R.layout.item_icons_1,
                "layout/item_icons_1_0");
        androidx.fragment.app.a_2.x(R.layout.item_icons_2, layoutIds, "layout/item_icons_2_0", R.layout.item_icons_native_ad,
                "layout/item_icons_native_ad_0");
        androidx.fragment.app.a_2.x(R.layout.item_introduce, layoutIds, "layout/item_introduce_0",
                R.layout.item_introduce_fullscreen, "layout/item_introduce_fullscreen_0");
        androidx.fragment.app.a_2.x(R.layout.item_language_selector, layoutIds, "layout/item_language_selector_0",
                R.layout.item_library_control_center, "layout/item_library_control_center_0");
        androidx.fragment.app.a_2.x(R.layout.item_library_discover, layoutIds, "layout/item_library_discover_0",
                R.layout.item_library_empty, "layout/item_library_empty_0");
        androidx.fragment.app.a_2.x(R.layout.item_library_find_more, layoutIds, "layout/item_library_find_more_0",
                R.layout.item_library_themes, "layout/item_library_themes_0");
        androidx.fragment.app.a_2.x(R.layout.item_library_title, layoutIds, "layout/item_library_title_0",
                R.layout.item_library_widget_medium, "layout/item_library_widget_medium_0");
        androidx.fragment.app.a_2.x(R.layout.item_library_widget_small, layoutIds, "layout/item_library_widget_small_0",
                R.layout.item_new_font, "layout/item_new_font_0");
        androidx.fragment.app.a_2.x(R.layout.item_photo_frame, layoutIds, "layout/item_photo_frame_0", R.layout.item_pick_photo,
                "layout/item_pick_photo_0");
        androidx.fragment.app.a_2.x(R.layout.item_recommended_themes, layoutIds, "layout/item_recommended_themes_0",
                R.layout.item_scroll_themes, "layout/item_scroll_themes_0");
        androidx.fragment.app.a_2.x(R.layout.item_scroll_themes_new, layoutIds, "layout/item_scroll_themes_new_0",
                R.layout.item_scroll_themes_two, "layout/item_scroll_themes_two_0");
        androidx.fragment.app.a_2.x(R.layout.item_settings, layoutIds, "layout/item_settings_0", R.layout.item_settings_title,
                "layout/item_settings_title_0");
        androidx.fragment.app.a_2.x(R.layout.item_sticker_library, layoutIds, "layout/item_sticker_library_0",
                R.layout.item_sticker_list_m, "layout/item_sticker_list_m_0");
        androidx.fragment.app.a_2.x(R.layout.item_sticker_list_s, layoutIds, "layout/item_sticker_list_s_0",
                R.layout.item_text_location, "layout/item_text_location_0");
        androidx.fragment.app.a_2.x(R.layout.item_theme_font, layoutIds, "layout/item_theme_font_0",
                R.layout.item_theme_native_ad, "layout/item_theme_native_ad_0");
        androidx.fragment.app.a_2.x(R.layout.item_vip, layoutIds, "layout/item_vip_0", R.layout.item_wallpaper_library,
                "layout/item_wallpaper_library_0");
        androidx.fragment.app.a_2.x(R.layout.layout_common_title, layoutIds, "layout/layout_common_title_0",
                R.layout.layout_common_title_more, "layout/layout_common_title_more_0");
        // This call is wrapped across three lines only for length. It follows the same id, map,
        // key, id, key order as the others.
        androidx.fragment.app.a_2.x(R.layout.layout_control_center_unlock_bottom, layoutIds,
                "layout/layout_control_center_unlock_bottom_0", R.layout.layout_detail_title,
                "layout/layout_detail_title_0");
        androidx.fragment.app.a_2.x(R.layout.layout_gems_or_ad_unlock, layoutIds, "layout/layout_gems_or_ad_unlock_0",
                R.layout.layout_gems_unlock, "layout/layout_gems_unlock_0");
        androidx.fragment.app.a_2.x(R.layout.layout_gems_unlock_bottom_ad, layoutIds, "layout/layout_gems_unlock_bottom_ad_0",
                R.layout.layout_loading, "layout/layout_loading_0");
        androidx.fragment.app.a_2.x(R.layout.layout_unlock, layoutIds, "layout/layout_unlock_0", R.layout.pop_category,
                "layout/pop_category_0");
        androidx.fragment.app.a_2.x(R.layout.pop_icon_category, layoutIds, "layout/pop_icon_category_0",
                R.layout.pop_item_category, "layout/pop_item_category_0");
    }

}
