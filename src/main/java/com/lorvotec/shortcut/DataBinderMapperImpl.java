/*
 * Turns an Android layout resource id and the root view inflated from it into the binding object
 * for that layout, through the androidx data binding overrides below. The lookup runs in two
 * steps. The static layoutIds table, filled once when the class loads, turns the resource id into
 * a small index. getDataBinder then switches on that index, checks the root view's tag and
 * constructs the matching binding class. getLayoutId goes the other way, from a tag string to an
 * id, through the separate LayoutIdMap table; collectDependencies adds the library's base-adapters
 * mapper, and convertBrIdToString answers the variable-id-to-name lookup.
 */
package com.lorvotec.shortcut;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.CoolFontItemBinding;
import app.ui.binding.ItemIconsBinding;
import app.ui.binding.PhotoFrameItemBinding;
import app.ui.binding.ItemWallpaperLibraryBinding;
import app.ui.binding.ItemIconsNativeAdBinding;
import app.ui.binding.DiyIconItemBinding;
import app.ui.binding.ItemPickPhotoBinding;
import app.ui.binding.CommonTitleBinding;
import app.ui.binding.ItemIntroduceBinding;
import app.ui.binding.DiyStyleItemBinding;
import app.ui.binding.IntroduceFullscreenBinding;
import app.ui.binding.ItemRecommendedThemesBinding;
import app.ui.binding.CustomHeaderBinding;
import app.ui.binding.ContentDividerBinding;
import app.ui.binding.LanguageSelectorBinding;
import app.ui.binding.GetThemeBinding;
import app.ui.binding.GemsUnlockBinding;
import app.ui.binding.SingleTextBinding;
import app.ui.binding.PreviewProgressBinding;
import app.ui.binding.ControlCenterBinding2;
import app.ui.binding.WallpaperPreviewBinding;
import app.ui.binding.GemsFrameBinding;
import app.ui.binding.FontItemBinding;
import app.ui.binding.WidgetDiyBinding;
import app.ui.binding.TextItemBinding;
import app.ui.binding.UnlockDialogBinding;
import app.ui.binding.ColorItemBinding;
import app.ui.binding.TextItemBinding2;
import app.ui.binding.BannerDialogBinding;
import app.ui.binding.MoreBinding;
import app.ui.binding.VipUnlockBinding;
import app.ui.binding.PhotoItemBinding;
import app.ui.binding.StickerItemBinding;
import app.ui.binding.EmptyHintBinding;
import app.ui.binding.BottomMoreBinding;
import app.ui.binding.UnlockBinding;
import app.ui.binding.ThemeItemBinding;
import app.ui.binding.StickerCardBinding;
import app.ui.binding.LoadingBinding;
import app.ui.binding.HintErrorBinding;
import app.ui.binding.GemsEntryBinding;
import app.ui.binding.WidgetListBinding;
import app.ui.binding.DeleteCardBinding;
import app.ui.binding.StickerImageBinding;
import app.ui.binding.TestUnlockBinding;
import app.ui.binding.FontItemBinding2;
import app.ui.binding.RootFrameBinding;
import app.ui.binding.ProgressIconBinding;
import app.ui.binding.TitleBinding;
import app.ui.binding.SelectBinding;
import app.ui.binding.ArrowsListBinding;
import app.ui.binding.IconNameBinding;
import app.ui.binding.IconItemBinding;
import app.ui.binding.CategoryHeaderBinding;
import app.ui.binding.WidgetPanelBinding;
import app.ui.binding.FontItemBinding3;
import app.ui.binding.IconEditItemBinding;
import app.ui.binding.PreviewCardBinding;
import app.ui.binding.FrameBinding;
import app.ui.binding.CategoryShadowBinding;
import app.ui.binding.WidgetGridBinding;
import app.ui.binding.ColorItemBinding2;
import app.ui.binding.PreviewImageBinding;
import app.ui.binding.LabelBinding;
import app.ui.binding.GuideBinding;
import app.ui.binding.TaskDialogBinding;

/**
 * Every method reads only static tables or its own arguments, so separate instances of this mapper
 * give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The values run from 1 to 66 with no gaps or repeats. 0 stays free because it is the "not
   * found" result both here and in getLayoutId. A new layout needs a fresh number, a put in the
   * static block and a matching case, or getDataBinder returns null for it.
   */
  private static final int LAYOUT_ACTIVITYGEMSCENTER = 1;
  private static final int LAYOUT_DIALOGFINDMORETHEMEPREVIEW = 2;
  /**
   * Indexes 3 and 4 belong to layouts whose names differ only by the _new suffix; the tag test in
   * each case is an exact string match, so a view of one is never accepted under the other's
   * index.
   */
  private static final int LAYOUT_EMPTYHINT = 3;
  private static final int LAYOUT_EMPTYHINTNEW = 4;
  private static final int LAYOUT_FONTGUIDE = 5;
  private static final int LAYOUT_INCLUDEGEMSENTRY = 6;
  private static final int LAYOUT_ITEMADDPHOTO = 7;
  private static final int LAYOUT_ITEMAPPLIST = 8;
  private static final int LAYOUT_ITEMCHANGEICON = 9;
  private static final int LAYOUT_ITEMCOLOR = 10;
  private static final int LAYOUT_ITEMCOOLFONT = 11;
  private static final int LAYOUT_ITEMDIYICON = 12;
  private static final int LAYOUT_ITEMDIYSTYLE = 13;
  private static final int LAYOUT_ITEMFAQCONTENT = 14;
  private static final int LAYOUT_ITEMFAQTITLE = 15;
  private static final int LAYOUT_ITEMFONT = 16;
  private static final int LAYOUT_ITEMFONTCOLOR = 17;
  private static final int LAYOUT_ITEMGALLERY = 18;
  private static final int LAYOUT_ITEMHOMETHEMES = 19;
  private static final int LAYOUT_ITEMHOMEWIDGETSLIST = 20;
  private static final int LAYOUT_ITEMICONPREVIEW = 21;
  private static final int LAYOUT_ITEMICONSUCCESS = 22;
  private static final int LAYOUT_ITEMICONS = 23;
  /**
   * The 1 in this name comes from the layout item_icons_1, not from the index, which is 24; in the
   * same way ITEMICONS2 holds 25.
   */
  private static final int LAYOUT_ITEMICONS1 = 24;
  private static final int LAYOUT_ITEMICONS2 = 25;
  private static final int LAYOUT_ITEMICONSNATIVEAD = 26;
  private static final int LAYOUT_ITEMINTRODUCE = 27;
  private static final int LAYOUT_ITEMINTRODUCEFULLSCREEN = 28;
  private static final int LAYOUT_ITEMLANGUAGESELECTOR = 29;
  private static final int LAYOUT_ITEMLIBRARYCONTROLCENTER = 30;
  private static final int LAYOUT_ITEMLIBRARYDISCOVER = 31;
  private static final int LAYOUT_ITEMLIBRARYEMPTY = 32;
  private static final int LAYOUT_ITEMLIBRARYFINDMORE = 33;
  private static final int LAYOUT_ITEMLIBRARYTHEMES = 34;
  private static final int LAYOUT_ITEMLIBRARYTITLE = 35;
  private static final int LAYOUT_ITEMLIBRARYWIDGETMEDIUM = 36;
  private static final int LAYOUT_ITEMLIBRARYWIDGETSMALL = 37;
  private static final int LAYOUT_ITEMNEWFONT = 38;
  private static final int LAYOUT_ITEMPHOTOFRAME = 39;
  private static final int LAYOUT_ITEMPICKPHOTO = 40;
  private static final int LAYOUT_ITEMRECOMMENDEDTHEMES = 41;
  private static final int LAYOUT_ITEMSCROLLTHEMES = 42;
  private static final int LAYOUT_ITEMSCROLLTHEMESNEW = 43;
  private static final int LAYOUT_ITEMSCROLLTHEMESTWO = 44;
  private static final int LAYOUT_ITEMSETTINGS = 45;
  private static final int LAYOUT_ITEMSETTINGSTITLE = 46;
  private static final int LAYOUT_ITEMSTICKERLIBRARY = 47;
  private static final int LAYOUT_ITEMSTICKERLISTM = 48;
  private static final int LAYOUT_ITEMSTICKERLISTS = 49;
  private static final int LAYOUT_ITEMTEXTLOCATION = 50;
  private static final int LAYOUT_ITEMTHEMEFONT = 51;
  private static final int LAYOUT_ITEMTHEMENATIVEAD = 52;
  private static final int LAYOUT_ITEMVIP = 53;
  private static final int LAYOUT_ITEMWALLPAPERLIBRARY = 54;
  private static final int LAYOUT_LAYOUTCOMMONTITLE = 55;
  private static final int LAYOUT_LAYOUTCOMMONTITLEMORE = 56;
  private static final int LAYOUT_LAYOUTCONTROLCENTERUNLOCKBOTTOM = 57;
  private static final int LAYOUT_LAYOUTDETAILTITLE = 58;
  private static final int LAYOUT_LAYOUTGEMSORADUNLOCK = 59;
  private static final int LAYOUT_LAYOUTGEMSUNLOCK = 60;
  private static final int LAYOUT_LAYOUTGEMSUNLOCKBOTTOMAD = 61;
  private static final int LAYOUT_LAYOUTLOADING = 62;
  private static final int LAYOUT_LAYOUTUNLOCK = 63;
  private static final int LAYOUT_POPCATEGORY = 64;
  private static final int LAYOUT_POPICONCATEGORY = 65;
  /**
   * 66 is the top index and also the initial capacity passed to layoutIds, so the 66 puts below
   * fit without regrowing; adding a layout simply makes SparseIntArray grow on its own.
   */
  private static final int LAYOUT_POPITEMCATEGORY = 66;

  // Maps each layout resource id to its index in the binder switch.
  public static final SparseIntArray layoutIds = new SparseIntArray(66);

  static {
    // Runs once, when the class is first initialized, so the table is complete before any
    // getDataBinder call can read it. Keys are R.layout ids, each for a distinct resource, so no
    // put here overwrites another. The table is public, so a put made elsewhere would change the
    // result for every caller.
    layoutIds.put(R.layout.activity_gems_center, LAYOUT_ACTIVITYGEMSCENTER);
    layoutIds.put(R.layout.dialog_find_more_theme_preview, LAYOUT_DIALOGFINDMORETHEMEPREVIEW);
    layoutIds.put(R.layout.empty_hint, LAYOUT_EMPTYHINT);
    // A view inflated from empty_hint_new finds index 4 here, and below it must carry the tag
    // layout/empty_hint_new_0; the tag of its sibling empty_hint would be rejected.
    layoutIds.put(R.layout.empty_hint_new, LAYOUT_EMPTYHINTNEW);
    layoutIds.put(R.layout.font_guide, LAYOUT_FONTGUIDE);
    layoutIds.put(R.layout.include_gems_entry, LAYOUT_INCLUDEGEMSENTRY);
    layoutIds.put(R.layout.item_add_photo, LAYOUT_ITEMADDPHOTO);
    layoutIds.put(R.layout.item_app_list, LAYOUT_ITEMAPPLIST);
    layoutIds.put(R.layout.item_change_icon, LAYOUT_ITEMCHANGEICON);
    layoutIds.put(R.layout.item_color, LAYOUT_ITEMCOLOR);
    layoutIds.put(R.layout.item_cool_font, LAYOUT_ITEMCOOLFONT);
    layoutIds.put(R.layout.item_diy_icon, LAYOUT_ITEMDIYICON);
    layoutIds.put(R.layout.item_diy_style, LAYOUT_ITEMDIYSTYLE);
    layoutIds.put(R.layout.item_faq_content, LAYOUT_ITEMFAQCONTENT);
    layoutIds.put(R.layout.item_faq_title, LAYOUT_ITEMFAQTITLE);
    layoutIds.put(R.layout.item_font, LAYOUT_ITEMFONT);
    layoutIds.put(R.layout.item_font_color, LAYOUT_ITEMFONTCOLOR);
    layoutIds.put(R.layout.item_gallery, LAYOUT_ITEMGALLERY);
    layoutIds.put(R.layout.item_home_themes, LAYOUT_ITEMHOMETHEMES);
    layoutIds.put(R.layout.item_home_widgets_list, LAYOUT_ITEMHOMEWIDGETSLIST);
    layoutIds.put(R.layout.item_icon_preview, LAYOUT_ITEMICONPREVIEW);
    layoutIds.put(R.layout.item_icon_success, LAYOUT_ITEMICONSUCCESS);
    layoutIds.put(R.layout.item_icons, LAYOUT_ITEMICONS);
    // item_icons, item_icons_1 and item_icons_2 are three separate resources with consecutive
    // indexes 23, 24 and 25, each with its own case and binding class.
    layoutIds.put(R.layout.item_icons_1, LAYOUT_ITEMICONS1);
    layoutIds.put(R.layout.item_icons_2, LAYOUT_ITEMICONS2);
    layoutIds.put(R.layout.item_icons_native_ad, LAYOUT_ITEMICONSNATIVEAD);
    layoutIds.put(R.layout.item_introduce, LAYOUT_ITEMINTRODUCE);
    layoutIds.put(R.layout.item_introduce_fullscreen, LAYOUT_ITEMINTRODUCEFULLSCREEN);
    layoutIds.put(R.layout.item_language_selector, LAYOUT_ITEMLANGUAGESELECTOR);
    layoutIds.put(R.layout.item_library_control_center, LAYOUT_ITEMLIBRARYCONTROLCENTER);
    layoutIds.put(R.layout.item_library_discover, LAYOUT_ITEMLIBRARYDISCOVER);
    layoutIds.put(R.layout.item_library_empty, LAYOUT_ITEMLIBRARYEMPTY);
    layoutIds.put(R.layout.item_library_find_more, LAYOUT_ITEMLIBRARYFINDMORE);
    layoutIds.put(R.layout.item_library_themes, LAYOUT_ITEMLIBRARYTHEMES);
    layoutIds.put(R.layout.item_library_title, LAYOUT_ITEMLIBRARYTITLE);
    layoutIds.put(R.layout.item_library_widget_medium, LAYOUT_ITEMLIBRARYWIDGETMEDIUM);
    layoutIds.put(R.layout.item_library_widget_small, LAYOUT_ITEMLIBRARYWIDGETSMALL);
    layoutIds.put(R.layout.item_new_font, LAYOUT_ITEMNEWFONT);
    layoutIds.put(R.layout.item_photo_frame, LAYOUT_ITEMPHOTOFRAME);
    layoutIds.put(R.layout.item_pick_photo, LAYOUT_ITEMPICKPHOTO);
    layoutIds.put(R.layout.item_recommended_themes, LAYOUT_ITEMRECOMMENDEDTHEMES);
    layoutIds.put(R.layout.item_scroll_themes, LAYOUT_ITEMSCROLLTHEMES);
    layoutIds.put(R.layout.item_scroll_themes_new, LAYOUT_ITEMSCROLLTHEMESNEW);
    layoutIds.put(R.layout.item_scroll_themes_two, LAYOUT_ITEMSCROLLTHEMESTWO);
    layoutIds.put(R.layout.item_settings, LAYOUT_ITEMSETTINGS);
    layoutIds.put(R.layout.item_settings_title, LAYOUT_ITEMSETTINGSTITLE);
    layoutIds.put(R.layout.item_sticker_library, LAYOUT_ITEMSTICKERLIBRARY);
    layoutIds.put(R.layout.item_sticker_list_m, LAYOUT_ITEMSTICKERLISTM);
    layoutIds.put(R.layout.item_sticker_list_s, LAYOUT_ITEMSTICKERLISTS);
    layoutIds.put(R.layout.item_text_location, LAYOUT_ITEMTEXTLOCATION);
    layoutIds.put(R.layout.item_theme_font, LAYOUT_ITEMTHEMEFONT);
    layoutIds.put(R.layout.item_theme_native_ad, LAYOUT_ITEMTHEMENATIVEAD);
    layoutIds.put(R.layout.item_vip, LAYOUT_ITEMVIP);
    layoutIds.put(R.layout.item_wallpaper_library, LAYOUT_ITEMWALLPAPERLIBRARY);
    layoutIds.put(R.layout.layout_common_title, LAYOUT_LAYOUTCOMMONTITLE);
    layoutIds.put(R.layout.layout_common_title_more, LAYOUT_LAYOUTCOMMONTITLEMORE);
    layoutIds.put(R.layout.layout_control_center_unlock_bottom, LAYOUT_LAYOUTCONTROLCENTERUNLOCKBOTTOM);
    layoutIds.put(R.layout.layout_detail_title, LAYOUT_LAYOUTDETAILTITLE);
    layoutIds.put(R.layout.layout_gems_or_ad_unlock, LAYOUT_LAYOUTGEMSORADUNLOCK);
    layoutIds.put(R.layout.layout_gems_unlock, LAYOUT_LAYOUTGEMSUNLOCK);
    layoutIds.put(R.layout.layout_gems_unlock_bottom_ad, LAYOUT_LAYOUTGEMSUNLOCKBOTTOMAD);
    layoutIds.put(R.layout.layout_loading, LAYOUT_LAYOUTLOADING);
    layoutIds.put(R.layout.layout_unlock, LAYOUT_LAYOUTUNLOCK);
    layoutIds.put(R.layout.pop_category, LAYOUT_POPCATEGORY);
    layoutIds.put(R.layout.pop_icon_category, LAYOUT_POPICONCATEGORY);
    // The order of these puts does not matter, because SparseIntArray keeps its keys sorted and
    // looks them up by binary search; only the key-to-index pairs count.
    layoutIds.put(R.layout.pop_item_category, LAYOUT_POPITEMCATEGORY);
  }

  /**
   * Each call builds a new list holding a new mapper, so a caller may keep or change the result
   * without affecting later calls.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper comes from the data binding library itself. Listing it here lets
    // the library try it for ids this class does not map, since getDataBinder returns null for
    // those.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for an unmapped layout id. For a mapped one it returns a new binding or throws.
   * The view's tag must equal "layout/<layout name>_0" for that layout. The component is not
   * passed on: every binding here is built without one.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so a value above 0 proves the id
    // was registered in the static block. Example: R.layout.item_font gives 16, while an id that
    // was never put gives 0, and the method ends at the final return without reading the view.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be mapped, so views of unmapped layouts are
      // never inspected and cannot cause an exception here.
      final Object tag = view.getTag();
      // A null tag fails with a RuntimeException before any case runs, so every case below can
      // assume a tag exists; its type is still unchecked at this point.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case pairs one index with one binding class, and the class names do not follow the
      // layout names, so this switch is the only record of which class wraps which layout. Every
      // case either returns a new binding built from the view or throws; none falls through to the
      // next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGEMSCENTER: {
          // equals is called on the string literal, so a tag of any type can be compared without a
          // cast; an Integer or other non-String tag is never equal and goes to the throw. The _0
          // suffix is part of the expected value, so a view tagged with any other suffix is
          // rejected.
          if ("layout/activity_gems_center_0".equals(tag)) {
            return new TaskDialogBinding(view);
          }
          // The message joins the tag by string concatenation, which calls its toString, so the
          // received value shows up even when it is not a String.
          throw new IllegalArgumentException("The tag for activity_gems_center is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFINDMORETHEMEPREVIEW: {
          if ("layout/dialog_find_more_theme_preview_0".equals(tag)) {
            return new BannerDialogBinding(view);
          }
          throw new IllegalArgumentException("The tag for dialog_find_more_theme_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYHINT: {
          if ("layout/empty_hint_0".equals(tag)) {
            return new EmptyHintBinding(view);
          }
          throw new IllegalArgumentException("The tag for empty_hint is invalid. Received: " + tag);
        }
        // Example: a view inflated from empty_hint but passed with the id of empty_hint_new
        // reaches index 4 here. Its tag, layout/empty_hint_0, does not equal the expected string,
        // so the call throws instead of building a HintErrorBinding over the wrong views.
        case  LAYOUT_EMPTYHINTNEW: {
          if ("layout/empty_hint_new_0".equals(tag)) {
            return new HintErrorBinding(view);
          }
          throw new IllegalArgumentException("The tag for empty_hint_new is invalid. Received: " + tag);
        }
        // font_guide is wrapped by FontItemBinding2, while item_font at index 16 and
        // item_theme_font at index 51 use FontItemBinding and FontItemBinding3; the three are
        // distinct classes, and changing one case leaves the others as they are.
        case  LAYOUT_FONTGUIDE: {
          if ("layout/font_guide_0".equals(tag)) {
            return new FontItemBinding2(view);
          }
          throw new IllegalArgumentException("The tag for font_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEGEMSENTRY: {
          if ("layout/include_gems_entry_0".equals(tag)) {
            return new GemsEntryBinding(view);
          }
          throw new IllegalArgumentException("The tag for include_gems_entry is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDPHOTO: {
          if ("layout/item_add_photo_0".equals(tag)) {
            return new RootFrameBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_add_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPLIST: {
          if ("layout/item_app_list_0".equals(tag)) {
            return new IconNameBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_app_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANGEICON: {
          if ("layout/item_change_icon_0".equals(tag)) {
            return new IconEditItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_change_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLOR: {
          if ("layout/item_color_0".equals(tag)) {
            return new ColorItemBinding2(view);
          }
          throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOOLFONT: {
          if ("layout/item_cool_font_0".equals(tag)) {
            return new CoolFontItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_cool_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIYICON: {
          if ("layout/item_diy_icon_0".equals(tag)) {
            return new DiyIconItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_diy_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIYSTYLE: {
          if ("layout/item_diy_style_0".equals(tag)) {
            return new DiyStyleItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_diy_style is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAQCONTENT: {
          if ("layout/item_faq_content_0".equals(tag)) {
            return new ContentDividerBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_faq_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAQTITLE: {
          if ("layout/item_faq_title_0".equals(tag)) {
            return new SingleTextBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_faq_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONT: {
          if ("layout/item_font_0".equals(tag)) {
            return new FontItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONTCOLOR: {
          if ("layout/item_font_color_0".equals(tag)) {
            return new ColorItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_font_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERY: {
          if ("layout/item_gallery_0".equals(tag)) {
            return new PhotoItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMETHEMES: {
          if ("layout/item_home_themes_0".equals(tag)) {
            return new ThemeItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_home_themes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEWIDGETSLIST: {
          if ("layout/item_home_widgets_list_0".equals(tag)) {
            return new WidgetListBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_home_widgets_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMICONPREVIEW: {
          if ("layout/item_icon_preview_0".equals(tag)) {
            return new ProgressIconBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_icon_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMICONSUCCESS: {
          if ("layout/item_icon_success_0".equals(tag)) {
            return new IconItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_icon_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMICONS: {
          if ("layout/item_icons_0".equals(tag)) {
            return new ItemIconsBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_icons is invalid. Received: " + tag);
        }
        // The expected tag is the layout name item_icons_1 followed by _0, giving
        // layout/item_icons_1_0; the first suffix belongs to the name and only the final _0 is
        // added.
        case  LAYOUT_ITEMICONS1: {
          if ("layout/item_icons_1_0".equals(tag)) {
            return new PreviewCardBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_icons_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMICONS2: {
          if ("layout/item_icons_2_0".equals(tag)) {
            return new PreviewImageBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_icons_2 is invalid. Received: " + tag);
        }
        // item_icons_native_ad here and item_theme_native_ad at index 52 are separate cases with
        // different binding classes, ItemIconsNativeAdBinding and FrameBinding.
        case  LAYOUT_ITEMICONSNATIVEAD: {
          if ("layout/item_icons_native_ad_0".equals(tag)) {
            return new ItemIconsNativeAdBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_icons_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTRODUCE: {
          if ("layout/item_introduce_0".equals(tag)) {
            return new ItemIntroduceBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTRODUCEFULLSCREEN: {
          if ("layout/item_introduce_fullscreen_0".equals(tag)) {
            return new IntroduceFullscreenBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_introduce_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANGUAGESELECTOR: {
          if ("layout/item_language_selector_0".equals(tag)) {
            return new LanguageSelectorBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_language_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYCONTROLCENTER: {
          if ("layout/item_library_control_center_0".equals(tag)) {
            return new ControlCenterBinding2(view);
          }
          throw new IllegalArgumentException("The tag for item_library_control_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYDISCOVER: {
          if ("layout/item_library_discover_0".equals(tag)) {
            return new WidgetDiyBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_library_discover is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYEMPTY: {
          if ("layout/item_library_empty_0".equals(tag)) {
            return new MoreBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_library_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYFINDMORE: {
          if ("layout/item_library_find_more_0".equals(tag)) {
            return new BottomMoreBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_library_find_more is invalid. Received: " + tag);
        }
        // item_library_themes is wrapped by DeleteCardBinding. The method's declared return type
        // is only ViewDataBinding, so a caller that needs this layout's fields has to cast to that
        // class.
        case  LAYOUT_ITEMLIBRARYTHEMES: {
          if ("layout/item_library_themes_0".equals(tag)) {
            return new DeleteCardBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_library_themes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYTITLE: {
          if ("layout/item_library_title_0".equals(tag)) {
            return new TitleBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_library_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYWIDGETMEDIUM: {
          if ("layout/item_library_widget_medium_0".equals(tag)) {
            return new WidgetPanelBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_library_widget_medium is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYWIDGETSMALL: {
          if ("layout/item_library_widget_small_0".equals(tag)) {
            return new WidgetGridBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_library_widget_small is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWFONT: {
          if ("layout/item_new_font_0".equals(tag)) {
            return new LabelBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_new_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOFRAME: {
          if ("layout/item_photo_frame_0".equals(tag)) {
            return new PhotoFrameItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_photo_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICKPHOTO: {
          if ("layout/item_pick_photo_0".equals(tag)) {
            return new ItemPickPhotoBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_pick_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDEDTHEMES: {
          if ("layout/item_recommended_themes_0".equals(tag)) {
            return new ItemRecommendedThemesBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_recommended_themes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCROLLTHEMES: {
          if ("layout/item_scroll_themes_0".equals(tag)) {
            return new GetThemeBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_scroll_themes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCROLLTHEMESNEW: {
          if ("layout/item_scroll_themes_new_0".equals(tag)) {
            return new PreviewProgressBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_scroll_themes_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCROLLTHEMESTWO: {
          if ("layout/item_scroll_themes_two_0".equals(tag)) {
            return new WallpaperPreviewBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_scroll_themes_two is invalid. Received: " + tag);
        }
        // item_settings and item_settings_title get TextItemBinding and TextItemBinding2; because
        // of the tag check, a view inflated from one cannot be bound through the other's id.
        case  LAYOUT_ITEMSETTINGS: {
          if ("layout/item_settings_0".equals(tag)) {
            return new TextItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSTITLE: {
          if ("layout/item_settings_title_0".equals(tag)) {
            return new TextItemBinding2(view);
          }
          throw new IllegalArgumentException("The tag for item_settings_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKERLIBRARY: {
          if ("layout/item_sticker_library_0".equals(tag)) {
            return new StickerItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_sticker_library is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKERLISTM: {
          if ("layout/item_sticker_list_m_0".equals(tag)) {
            return new StickerCardBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_sticker_list_m is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKERLISTS: {
          if ("layout/item_sticker_list_s_0".equals(tag)) {
            return new StickerImageBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_sticker_list_s is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTLOCATION: {
          if ("layout/item_text_location_0".equals(tag)) {
            return new SelectBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_text_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHEMEFONT: {
          if ("layout/item_theme_font_0".equals(tag)) {
            return new FontItemBinding3(view);
          }
          throw new IllegalArgumentException("The tag for item_theme_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHEMENATIVEAD: {
          if ("layout/item_theme_native_ad_0".equals(tag)) {
            return new FrameBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_theme_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIP: {
          if ("layout/item_vip_0".equals(tag)) {
            return new GuideBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWALLPAPERLIBRARY: {
          if ("layout/item_wallpaper_library_0".equals(tag)) {
            return new ItemWallpaperLibraryBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_wallpaper_library is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONTITLE: {
          if ("layout/layout_common_title_0".equals(tag)) {
            return new CommonTitleBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_common_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONTITLEMORE: {
          if ("layout/layout_common_title_more_0".equals(tag)) {
            return new CustomHeaderBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_common_title_more is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLCENTERUNLOCKBOTTOM: {
          if ("layout/layout_control_center_unlock_bottom_0".equals(tag)) {
            return new GemsUnlockBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_control_center_unlock_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDETAILTITLE: {
          if ("layout/layout_detail_title_0".equals(tag)) {
            return new GemsFrameBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_detail_title is invalid. Received: " + tag);
        }
        // The three gems layouts at indexes 59, 60 and 61 are wrapped by UnlockDialogBinding,
        // VipUnlockBinding and UnlockBinding, and layout_unlock at 63 by TestUnlockBinding; go by
        // these cases, not by the class names, to find a layout's binding.
        case  LAYOUT_LAYOUTGEMSORADUNLOCK: {
          if ("layout/layout_gems_or_ad_unlock_0".equals(tag)) {
            return new UnlockDialogBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_gems_or_ad_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGEMSUNLOCK: {
          if ("layout/layout_gems_unlock_0".equals(tag)) {
            return new VipUnlockBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_gems_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGEMSUNLOCKBOTTOMAD: {
          if ("layout/layout_gems_unlock_bottom_ad_0".equals(tag)) {
            return new UnlockBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_gems_unlock_bottom_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADING: {
          if ("layout/layout_loading_0".equals(tag)) {
            return new LoadingBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUNLOCK: {
          if ("layout/layout_unlock_0".equals(tag)) {
            return new TestUnlockBinding(view);
          }
          throw new IllegalArgumentException("The tag for layout_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_POPCATEGORY: {
          if ("layout/pop_category_0".equals(tag)) {
            return new ArrowsListBinding(view);
          }
          throw new IllegalArgumentException("The tag for pop_category is invalid. Received: " + tag);
        }
        case  LAYOUT_POPICONCATEGORY: {
          if ("layout/pop_icon_category_0".equals(tag)) {
            return new CategoryHeaderBinding(view);
          }
          throw new IllegalArgumentException("The tag for pop_icon_category is invalid. Received: " + tag);
        }
        // Index 66 is the top of the range. Because each index from 1 to 66 has a case, the end of
        // the switch is reached only by an index that has no case.
        case  LAYOUT_POPITEMCATEGORY: {
          if ("layout/pop_item_category_0".equals(tag)) {
            return new CategoryShadowBinding(view);
          }
          throw new IllegalArgumentException("The tag for pop_item_category is invalid. Received: " + tag);
        }
      }
    }
    // Every case returns or throws, so this line is reached only when the id maps to no index;
    // null tells the library to look for another mapper.
    return null;
  }

  /**
   * Handles a layout given as several root views. After the checks below it returns null on every
   * path that does not throw, since no layout mapped here builds a binding from more than one
   * view.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null at once, so views[0] below is never read out of range; a null
    // array would throw NullPointerException when its length is read.
    if(views.length == 0) {
      return null;
    }
    // The same lookup as the single-view method: 0 means unmapped and skips the tag check.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A mapped layout whose first root view has no tag
      // throws; otherwise the method falls through to null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Looks the tag string up in LayoutIdMap.layoutIds, a table distinct from this class's layoutIds
   * field, which is keyed by resource id instead. A tag with no entry gives 0.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 before the map is consulted.
    if (tag == null) {
      return 0;
    }
    // The stored value is cast to Integer. A tag with no entry gives null, which the next line
    // turns into 0 before unboxing, so a missing tag cannot raise NullPointerException.
    Integer tmpVal = (Integer) LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * These layouts declare no variables, so BR holds only _all, at 0.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    // Every id other than 0, negative ones included, gives null.
    return localId == 0 ? "_all" : null;
  }
}
