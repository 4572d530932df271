package com.lorvotec.shortcut;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R;
import com.lorvotec.shortcut.common.widget.RatioCardView;
import com.lorvotec.shortcut.common.widget.RatioFrameLayout;
import com.lorvotec.shortcut.common.widget.RatioImageView;
import com.lorvotec.shortcut.common.widget.ScanningRoundView;
import com.lorvotec.shortcut.common.widget.StrokeTextView;
import com.lihang.ShadowLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

import binding.CoolFontItemBinding;
import binding.ItemIconsBinding;
import binding.PhotoFrameItemBinding;
import binding.WallpaperLibraryItemBinding;
import binding.ItemIconsNativeAdBinding;
import binding.DiyIconItemBinding;
import binding.PickPhotoItemBinding;
import binding.CommonTitleBinding;
import binding.IntroduceItemBinding;
import binding.DiyStyleItemBinding;
import app.ui.binding.IntroduceFullscreenBinding;
import binding.RecommendedThemesItemBinding;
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
import binding.GemsEntryBinding;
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
import binding.IncludedLayoutBinding;

/**
 * Builds the data binding object for each layout listed in layoutIds from an inflated view, after
 * checking the view's tag against that layout's name. For layout ids not in the table it returns
 * null, and collectDependencies names one further mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The values run from 1 to 66 with no gaps or repeats. 0 stays free because it is the "not
   * found" result both here and in getLayoutId. A new layout needs a fresh number, a put in the
   * static block and a matching case, or b returns null for it.
   */
  private static final int LAYOUT_ACTIVITYGEMSCENTER = 1;
  private static final int LAYOUT_DIALOGFINDMORETHEMEPREVIEW = 2;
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
  private static final int LAYOUT_POPITEMCATEGORY = 66;

  // Maps each layout resource id to its index in the binder switch.
  public static final SparseIntArray layoutIds = new SparseIntArray(66);

  static {
    // The capacity of 66 given to the array equals the number of put calls here. A put with a
    // resource id already present replaces the earlier entry instead of adding one.
    layoutIds.put(R.layout.activity_gems_center, LAYOUT_ACTIVITYGEMSCENTER);
    layoutIds.put(R.layout.dialog_find_more_theme_preview, LAYOUT_DIALOGFINDMORETHEMEPREVIEW);
    layoutIds.put(R.layout.empty_hint, LAYOUT_EMPTYHINT);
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
    layoutIds.put(R.layout.pop_item_category, LAYOUT_POPITEMCATEGORY);
  }

  /**
   * Builds a new list on each call, holding one mapper: the base adapters mapper from the data
   * binding library.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for an unmapped layout id. For a mapped one it returns a new binding or throws.
   * The view's tag must equal "layout/<layout name>_0" for that layout.
   */
  @Override
  public final ViewDataBinding b(int layoutId, View view) {
    // SparseIntArray.get returns 0 for a key it does not hold, and the constants start at 1, so 0
    // means the layout is not one of these. Such ids skip the switch and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and compared with String.equals. A tag that is not a String never
      // matches, so it ends in that case's IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        // This check runs before the switch. A mapped layout with no tag fails here with
        // RuntimeException, while a tag that is present but wrong fails later, in its case, with
        // IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns or throws, so control never falls through to the next case. A
      // new case must keep that shape.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGEMSCENTER: {
          if ("layout/activity_gems_center_0".equals(tag)) {
            // This case passes the includes table where most cases pass null, and index 2 then
            // holds an IncludedLayoutBinding rather than a view. Only this case and
            // layout_detail_title do this.
            Object[] bindings = ViewDataBinding.l(view, 6, TaskDialogBinding.includes, TaskDialogBinding.viewsWithIds);
            FrameLayout frameLayout4 = (FrameLayout) bindings[4];
            IncludedLayoutBinding included2 = (IncludedLayoutBinding) bindings[2];
            ImageView imageView5 = (ImageView) bindings[5];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            RecyclerView recyclerView3 = (RecyclerView) bindings[3];
            TaskDialogBinding result = new TaskDialogBinding(null, view, frameLayout4, included2, imageView5, relativeLayout1, relativeLayout0, recyclerView3);
            // -1L has all 64 bits set, so every flag of the new binding starts dirty. Every case
            // that builds its binding by hand makes the same assignment.
            result.dirtyFlags = -1L;
            // Point the included binding back at its containing binding.
            ViewDataBinding includedBinding = result.includedBinding;
            // When the field is null the assignment is skipped, so a binding without an included
            // binding still builds.
            if (includedBinding != null) {
              includedBinding.h = result;
            }
            // Both the header's tag and the root's tag are cleared. If the root is the view passed
            // in, passing that same view to b again throws "view must have a tag" instead of
            // building a second binding.
            result.headerLayout.setTag(null);
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          // Reached when the view has a tag that is not this layout's exact string, for example a
          // tag from a different layout. The tag is echoed in the message.
          throw new IllegalArgumentException("The tag for activity_gems_center is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFINDMORETHEMEPREVIEW: {
          if ("layout/dialog_find_more_theme_preview_0".equals(tag)) {
            // The count passed is one more than the highest index read below: 12 here, for indices
            // 0 to 11. When bound views are added or removed, the count and the indices must
            // change together.
            Object[] bindings = ViewDataBinding.l(view, 12, null, BannerDialogBinding.viewsWithIds);
            CardView cardView10 = (CardView) bindings[10];
            // Each cast throws ClassCastException if the element at that index has another type,
            // so these types must match the layout's elements.
            View boundView2 = (View) bindings[2];
            View boundView11 = (View) bindings[11];
            CardView cardView8 = (CardView) bindings[8];
            IndicatorView indicatorView7 = (IndicatorView) bindings[7];
            AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            View boundView3 = (View) bindings[3];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            TextView textView5 = (TextView) bindings[5];
            StrokeTextView strokeTextView4 = (StrokeTextView) bindings[4];
            BannerViewPager bannerViewPager6 = (BannerViewPager) bindings[6];
            BannerDialogBinding result = new BannerDialogBinding(null, view, cardView10, boundView2, boundView11, indicatorView7, imageView9, imageView1, boundView3, constraintLayout0, bannerViewPager6);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for dialog_find_more_theme_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYHINT: {
          if ("layout/empty_hint_0".equals(tag)) {
            // This case sets no flags and clears no tags. The one-argument constructor receives
            // only the view.
            return new EmptyHintBinding(view);
          }
          throw new IllegalArgumentException("The tag for empty_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYHINTNEW: {
          if ("layout/empty_hint_new_0".equals(tag)) {
            return new HintErrorBinding(view);
          }
          throw new IllegalArgumentException("The tag for empty_hint_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FONTGUIDE: {
          if ("layout/font_guide_0".equals(tag)) {
            return new FontItemBinding2(view);
          }
          throw new IllegalArgumentException("The tag for font_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEGEMSENTRY: {
          if ("layout/include_gems_entry_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 6, null, GemsEntryBinding.viewsWithIds);
            View boundView1 = (View) bindings[1];
            View boundView5 = (View) bindings[5];
            ImageView imageView3 = (ImageView) bindings[3];
            LinearLayout linearLayout2 = (LinearLayout) bindings[2];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            TextView textView4 = (TextView) bindings[4];
            GemsEntryBinding result = new GemsEntryBinding(null, view, boundView1, boundView5, linearLayout2, relativeLayout0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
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
            Object[] bindings = ViewDataBinding.l(view, 2, null, ColorItemBinding2.viewsWithIds);
            View boundView1 = (View) bindings[1];
            FrameLayout frameLayout0 = (FrameLayout) bindings[0];
            ColorItemBinding2 result = new ColorItemBinding2(null, view, boundView1, frameLayout0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOOLFONT: {
          if ("layout/item_cool_font_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 2, null, CoolFontItemBinding.viewsWithIds);
            FrameLayout frameLayout0 = (FrameLayout) bindings[0];
            TextView textView1 = (TextView) bindings[1];
            CoolFontItemBinding result = new CoolFontItemBinding(null, view, frameLayout0, textView1);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_cool_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIYICON: {
          if ("layout/item_diy_icon_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 19, null, DiyIconItemBinding.viewsWithIds);
            View boundView2 = (View) bindings[2];
            Button button15 = (Button) bindings[15];
            LinearLayout linearLayout16 = (LinearLayout) bindings[16];
            AppCompatCheckBox checkBox1 = (AppCompatCheckBox) bindings[1];
            CardView cardView3 = (CardView) bindings[3];
            CardView cardView10 = (CardView) bindings[10];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            AppCompatImageView imageView5 = (AppCompatImageView) bindings[5];
            AppCompatImageView imageView4 = (AppCompatImageView) bindings[4];
            AppCompatImageView imageView12 = (AppCompatImageView) bindings[12];
            AppCompatImageView imageView7 = (AppCompatImageView) bindings[7];
            AppCompatImageView imageView9 = (AppCompatImageView) bindings[9];
            AppCompatImageView imageView13 = (AppCompatImageView) bindings[13];
            AppCompatImageView imageView11 = (AppCompatImageView) bindings[11];
            AppCompatImageView imageView8 = (AppCompatImageView) bindings[8];
            ProgressBar progressBar18 = (ProgressBar) bindings[18];
            TextView textView6 = (TextView) bindings[6];
            TextView textView14 = (TextView) bindings[14];
            TextView textView17 = (TextView) bindings[17];
            DiyIconItemBinding result = new DiyIconItemBinding(null, view, boundView2, button15, linearLayout16, checkBox1, cardView3, constraintLayout0, imageView5, imageView4,
                imageView12, imageView7, imageView13, imageView11, progressBar18, textView6, textView14, textView17);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_diy_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDIYSTYLE: {
          if ("layout/item_diy_style_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 2, null, DiyStyleItemBinding.viewsWithIds);
            ImageView imageView1 = (ImageView) bindings[1];
            FrameLayout frameLayout0 = (FrameLayout) bindings[0];
            // The argument order differs from most cases: the view comes first and null comes
            // last.
            DiyStyleItemBinding result = new DiyStyleItemBinding(view, frameLayout0, imageView1, null);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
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
            // With a count of 1, only index 0, the root, is read, and the returned array is not
            // kept.
            TextView textView0 = (TextView) ViewDataBinding.l(view, 1, null, null)[0];
            SingleTextBinding result = new SingleTextBinding(null, view, textView0);
            result.dirtyFlags = -1L;
            result.rootView.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_faq_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONT: {
          if ("layout/item_font_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 2, null, FontItemBinding.viewsWithIds);
            FrameLayout frameLayout0 = (FrameLayout) bindings[0];
            TextView textView1 = (TextView) bindings[1];
            FontItemBinding result = new FontItemBinding(null, view, frameLayout0, textView1);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFONTCOLOR: {
          if ("layout/item_font_color_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 3, null, ColorItemBinding.viewsWithIds);
            View boundView1 = (View) bindings[1];
            ImageView imageView2 = (ImageView) bindings[2];
            FrameLayout frameLayout0 = (FrameLayout) bindings[0];
            ColorItemBinding result = new ColorItemBinding(null, view, boundView1, imageView2, frameLayout0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_font_color is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGALLERY: {
          if ("layout/item_gallery_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 2, null, PhotoItemBinding.viewsWithIds);
            ImageView imageView1 = (ImageView) bindings[1];
            CardView cardView0 = (CardView) bindings[0];
            PhotoItemBinding result = new PhotoItemBinding(null, view, imageView1, cardView0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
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
        // The tag keeps the whole layout name before the "_0" suffix, so item_icons_1 expects
        // "layout/item_icons_1_0".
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
        case  LAYOUT_ITEMICONSNATIVEAD: {
          if ("layout/item_icons_native_ad_0".equals(tag)) {
            FrameLayout frameLayout0 = (FrameLayout) ViewDataBinding.l(view, 1, null, null)[0];
            ItemIconsNativeAdBinding result = new ItemIconsNativeAdBinding(null, view, frameLayout0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_icons_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTRODUCE: {
          if ("layout/item_introduce_0".equals(tag)) {
            return new IntroduceItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINTRODUCEFULLSCREEN: {
          if ("layout/item_introduce_fullscreen_0".equals(tag)) {
            FrameLayout frameLayout0 = (FrameLayout) ViewDataBinding.l(view, 1, null, null)[0];
            IntroduceFullscreenBinding result = new IntroduceFullscreenBinding(null, view, frameLayout0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_introduce_fullscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANGUAGESELECTOR: {
          if ("layout/item_language_selector_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 5, null, LanguageSelectorBinding.viewsWithIds);
            ImageView imageView2 = (ImageView) bindings[2];
            ImageView imageView4 = (ImageView) bindings[4];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            TextView textView3 = (TextView) bindings[3];
            View boundView1 = (View) bindings[1];
            LanguageSelectorBinding result = new LanguageSelectorBinding(null, view, imageView2, relativeLayout0, textView3, boundView1);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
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
            Object[] bindings = ViewDataBinding.l(view, 7, null, WidgetPanelBinding.viewsWithIds);
            View boundView6 = (View) bindings[6];
            CardView cardView2 = (CardView) bindings[2];
            CardView cardView4 = (CardView) bindings[4];
            RatioImageView ratioImageView3 = (RatioImageView) bindings[3];
            RatioImageView ratioImageView5 = (RatioImageView) bindings[5];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            WidgetPanelBinding result = new WidgetPanelBinding(null, view, boundView6, ratioImageView3, ratioImageView5);
            result.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_library_widget_medium is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLIBRARYWIDGETSMALL: {
          if ("layout/item_library_widget_small_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 11, null, WidgetGridBinding.viewsWithIds);
            View boundView10 = (View) bindings[10];
            RatioCardView ratioCardView2 = (RatioCardView) bindings[2];
            RatioCardView ratioCardView4 = (RatioCardView) bindings[4];
            RatioCardView ratioCardView6 = (RatioCardView) bindings[6];
            RatioCardView ratioCardView8 = (RatioCardView) bindings[8];
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView5 = (ImageView) bindings[5];
            ImageView imageView7 = (ImageView) bindings[7];
            ImageView imageView9 = (ImageView) bindings[9];
            LinearLayout linearLayout1 = (LinearLayout) bindings[1];
            WidgetGridBinding result = new WidgetGridBinding(null, view, boundView10, imageView3, imageView5, imageView7, imageView9);
            result.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_library_widget_small is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWFONT: {
          if ("layout/item_new_font_0".equals(tag)) {
            TextView textView0 = (TextView) ViewDataBinding.l(view, 1, null, null)[0];
            LabelBinding result = new LabelBinding(null, view, textView0);
            result.dirtyFlags = -1L;
            result.rootView.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_new_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTOFRAME: {
          if ("layout/item_photo_frame_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 3, null, PhotoFrameItemBinding.viewsWithIds);
            View boundView2 = (View) bindings[2];
            ImageView imageView1 = (ImageView) bindings[1];
            CardView cardView0 = (CardView) bindings[0];
            PhotoFrameItemBinding result = new PhotoFrameItemBinding(null, view, boundView2, imageView1, cardView0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_photo_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPICKPHOTO: {
          if ("layout/item_pick_photo_0".equals(tag)) {
            return new PickPhotoItemBinding(view);
          }
          throw new IllegalArgumentException("The tag for item_pick_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDEDTHEMES: {
          if ("layout/item_recommended_themes_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 5, null, RecommendedThemesItemBinding.viewsWithIds);
            View boundView4 = (View) bindings[4];
            CardView cardView1 = (CardView) bindings[1];
            RatioImageView ratioImageView2 = (RatioImageView) bindings[2];
            AppCompatImageView imageView3 = (AppCompatImageView) bindings[3];
            RecommendedThemesItemBinding result = new RecommendedThemesItemBinding(null, view, boundView4, cardView1, ratioImageView2, imageView3);
            result.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_recommended_themes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCROLLTHEMES: {
          if ("layout/item_scroll_themes_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 6, null, GetThemeBinding.viewsWithIds);
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            ProgressBar progressBar5 = (ProgressBar) bindings[5];
            RelativeLayout relativeLayout2 = (RelativeLayout) bindings[2];
            ScanningRoundView scanningRoundView4 = (ScanningRoundView) bindings[4];
            TextView textView3 = (TextView) bindings[3];
            GetThemeBinding result = new GetThemeBinding(null, view, constraintLayout0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_scroll_themes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCROLLTHEMESNEW: {
          if ("layout/item_scroll_themes_new_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 3, null, PreviewProgressBinding.viewsWithIds);
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            ProgressBar progressBar2 = (ProgressBar) bindings[2];
            PreviewProgressBinding result = new PreviewProgressBinding(null, view, constraintLayout0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_scroll_themes_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCROLLTHEMESTWO: {
          if ("layout/item_scroll_themes_two_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 8, null, WallpaperPreviewBinding.viewsWithIds);
            RatioFrameLayout ratioFrameLayout7 = (RatioFrameLayout) bindings[7];
            CardView cardView2 = (CardView) bindings[2];
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            AppCompatImageView imageView1 = (AppCompatImageView) bindings[1];
            RatioImageView ratioImageView4 = (RatioImageView) bindings[4];
            RatioImageView ratioImageView3 = (RatioImageView) bindings[3];
            ProgressBar progressBar6 = (ProgressBar) bindings[6];
            View boundView5 = (View) bindings[5];
            WallpaperPreviewBinding result = new WallpaperPreviewBinding(null, view, constraintLayout0, boundView5);
            result.dirtyFlags = -1L;
            ((ConstraintLayout) result.rootLayout).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_scroll_themes_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGS: {
          if ("layout/item_settings_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 2, null, TextItemBinding.viewsWithIds);
            TextView textView1 = (TextView) bindings[1];
            TextItemBinding result = new TextItemBinding(null, view, textView1);
            result.dirtyFlags = -1L;
            ((ShadowLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGSTITLE: {
          if ("layout/item_settings_title_0".equals(tag)) {
            TextView textView0 = (TextView) ViewDataBinding.l(view, 1, null, null)[0];
            TextItemBinding2 result = new TextItemBinding2(null, view, textView0);
            result.dirtyFlags = -1L;
            result.rootView.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_settings_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKERLIBRARY: {
          if ("layout/item_sticker_library_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 5, null, StickerItemBinding.viewsWithIds);
            ImageView imageView4 = (ImageView) bindings[4];
            ImageView imageView1 = (ImageView) bindings[1];
            RatioImageView ratioImageView2 = (RatioImageView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            StickerItemBinding result = new StickerItemBinding(null, view, imageView1, ratioImageView2, textView3);
            result.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_sticker_library is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKERLISTM: {
          if ("layout/item_sticker_list_m_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 3, null, StickerCardBinding.viewsWithIds);
            RatioCardView ratioCardView1 = (RatioCardView) bindings[1];
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            StickerCardBinding result = new StickerCardBinding(null, view, ratioCardView1, imageView2);
            result.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_sticker_list_m is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTICKERLISTS: {
          if ("layout/item_sticker_list_s_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 3, null, StickerImageBinding.viewsWithIds);
            RatioCardView ratioCardView1 = (RatioCardView) bindings[1];
            AppCompatImageView imageView2 = (AppCompatImageView) bindings[2];
            StickerImageBinding result = new StickerImageBinding(null, view, imageView2);
            result.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_sticker_list_s is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTEXTLOCATION: {
          if ("layout/item_text_location_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 2, null, SelectBinding.viewsWithIds);
            ImageView imageView1 = (ImageView) bindings[1];
            FrameLayout frameLayout0 = (FrameLayout) bindings[0];
            // Same argument order as item_diy_style: the view first and null last.
            SelectBinding result = new SelectBinding(view, frameLayout0, imageView1, null);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_text_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHEMEFONT: {
          if ("layout/item_theme_font_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 7, null, FontItemBinding3.viewsWithIds);
            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            LinearLayout linearLayout4 = (LinearLayout) bindings[4];
            ImageView imageView3 = (ImageView) bindings[3];
            ProgressBar progressBar6 = (ProgressBar) bindings[6];
            AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
            TextView textView5 = (TextView) bindings[5];
            FontItemBinding3 result = new FontItemBinding3(null, view, constraintLayout0, textView2, linearLayout4, imageView3, progressBar6, textView1, textView5);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_theme_font is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHEMENATIVEAD: {
          if ("layout/item_theme_native_ad_0".equals(tag)) {
            FrameLayout frameLayout0 = (FrameLayout) ViewDataBinding.l(view, 1, null, null)[0];
            FrameBinding result = new FrameBinding(null, view, frameLayout0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_theme_native_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIP: {
          if ("layout/item_vip_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 2, null, GuideBinding.viewsWithIds);
            ImageView imageView1 = (ImageView) bindings[1];
            GuideBinding result = new GuideBinding(null, view, imageView1);
            result.dirtyFlags = -1L;
            ((CardView) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWALLPAPERLIBRARY: {
          if ("layout/item_wallpaper_library_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 5, null, WallpaperLibraryItemBinding.viewsWithIds);
            View boundView4 = (View) bindings[4];
            CardView cardView1 = (CardView) bindings[1];
            // Bind the included layout when it is present.
            Object includedView2 = bindings[2];
            // Element 2 can be null. In that case the call is skipped and the binding is still
            // built from the other elements.
            if (includedView2 != null) {
              androidx.work.impl.model.u.g((View) includedView2);
            }
            RatioImageView ratioImageView3 = (RatioImageView) bindings[3];
            WallpaperLibraryItemBinding result = new WallpaperLibraryItemBinding(null, view, boundView4, cardView1, ratioImageView3);
            result.dirtyFlags = -1L;
            // Two tags are cleared here: the card's, and the one on the root at index 0.
            result.cardView.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for item_wallpaper_library is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONTITLE: {
          if ("layout/layout_common_title_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 4, null, CommonTitleBinding.viewsWithIds);
            FrameLayout frameLayout1 = (FrameLayout) bindings[1];
            ImageView imageView3 = (ImageView) bindings[3];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            TextView textView2 = (TextView) bindings[2];
            CommonTitleBinding result = new CommonTitleBinding(null, view, frameLayout1, imageView3, relativeLayout0, textView2);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for layout_common_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOMMONTITLEMORE: {
          if ("layout/layout_common_title_more_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 4, null, CustomHeaderBinding.viewsWithIds);
            FrameLayout frameLayout1 = (FrameLayout) bindings[1];
            ImageView imageView3 = (ImageView) bindings[3];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            TextView textView2 = (TextView) bindings[2];
            CustomHeaderBinding result = new CustomHeaderBinding(null, view, frameLayout1, relativeLayout0, textView2);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for layout_common_title_more is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCONTROLCENTERUNLOCKBOTTOM: {
          if ("layout/layout_control_center_unlock_bottom_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 5, null, GemsUnlockBinding.viewsWithIds);
            RelativeLayout relativeLayout2 = (RelativeLayout) bindings[2];
            ImageView imageView4 = (ImageView) bindings[4];
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            TextView textView3 = (TextView) bindings[3];
            RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
            GemsUnlockBinding result = new GemsUnlockBinding(null, view, relativeLayout2, linearLayout0, textView3, relativeLayout1);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for layout_control_center_unlock_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDETAILTITLE: {
          if ("layout/layout_detail_title_0".equals(tag)) {
            // Like activity_gems_center, this case passes the includes table because index 1 holds
            // an IncludedLayoutBinding.
            Object[] bindings = ViewDataBinding.l(view, 4, GemsFrameBinding.includes, GemsFrameBinding.viewsWithIds);
            FrameLayout frameLayout2 = (FrameLayout) bindings[2];
            IncludedLayoutBinding included1 = (IncludedLayoutBinding) bindings[1];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            TextView textView3 = (TextView) bindings[3];
            GemsFrameBinding result = new GemsFrameBinding(null, view, frameLayout2, included1, relativeLayout0, textView3);
            result.dirtyFlags = -1L;
            // Point the included binding back at its containing binding.
            ViewDataBinding includedBinding = result.includedBinding;
            // Skipped when the field is null, as in activity_gems_center.
            if (includedBinding != null) {
              includedBinding.h = result;
            }
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for layout_detail_title is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGEMSORADUNLOCK: {
          if ("layout/layout_gems_or_ad_unlock_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 11, null, UnlockDialogBinding.viewsWithIds);
            ProgressBar progressBar7 = (ProgressBar) bindings[7];
            RelativeLayout relativeLayout5 = (RelativeLayout) bindings[5];
            RelativeLayout relativeLayout8 = (RelativeLayout) bindings[8];
            ImageView imageView10 = (ImageView) bindings[10];
            LinearLayout linearLayout4 = (LinearLayout) bindings[4];
            ProgressBar progressBar3 = (ProgressBar) bindings[3];
            TextView textView6 = (TextView) bindings[6];
            TextView textView9 = (TextView) bindings[9];
            TextView textView2 = (TextView) bindings[2];
            View boundView1 = (View) bindings[1];
            UnlockDialogBinding result = new UnlockDialogBinding(null, view, progressBar7, relativeLayout5, relativeLayout8, linearLayout4, progressBar3, textView6, textView9, textView2,
                boundView1);
            result.dirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for layout_gems_or_ad_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGEMSUNLOCK: {
          if ("layout/layout_gems_unlock_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 5, null, VipUnlockBinding.viewsWithIds);
            LinearLayout linearLayout2 = (LinearLayout) bindings[2];
            ImageView imageView4 = (ImageView) bindings[4];
            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
            TextView textView3 = (TextView) bindings[3];
            FrameLayout frameLayout1 = (FrameLayout) bindings[1];
            VipUnlockBinding result = new VipUnlockBinding(null, view, linearLayout2, linearLayout0, textView3, frameLayout1);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for layout_gems_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTGEMSUNLOCKBOTTOMAD: {
          if ("layout/layout_gems_unlock_bottom_ad_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 6, null, UnlockBinding.viewsWithIds);
            RelativeLayout relativeLayout3 = (RelativeLayout) bindings[3];
            ImageView imageView5 = (ImageView) bindings[5];
            RelativeLayout relativeLayout0 = (RelativeLayout) bindings[0];
            TextView textView4 = (TextView) bindings[4];
            View boundView1 = (View) bindings[1];
            RelativeLayout relativeLayout2 = (RelativeLayout) bindings[2];
            UnlockBinding result = new UnlockBinding(null, view, relativeLayout3, relativeLayout0, textView4, boundView1, relativeLayout2);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for layout_gems_unlock_bottom_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADING: {
          if ("layout/layout_loading_0".equals(tag)) {
            CardView cardView0 = (CardView) ViewDataBinding.l(view, 1, null, null)[0];
            LoadingBinding result = new LoadingBinding(null, view, cardView0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            // The keyed setTag stores the binding under R.id.dataBinding, apart from the plain tag
            // the checks above read. This case does it in place of the n call that most cases
            // make.
            view.setTag(R.id.dataBinding, result);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for layout_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTUNLOCK: {
          if ("layout/layout_unlock_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 3, null, TestUnlockBinding.viewsWithIds);
            View boundView1 = (View) bindings[1];
            FrameLayout frameLayout0 = (FrameLayout) bindings[0];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            TestUnlockBinding result = new TestUnlockBinding(null, view, boundView1, frameLayout0);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            // Same keyed-tag storage as layout_loading, in place of the n call.
            view.setTag(R.id.dataBinding, result);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for layout_unlock is invalid. Received: " + tag);
        }
        case  LAYOUT_POPCATEGORY: {
          if ("layout/pop_category_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 4, null, ArrowsListBinding.viewsWithIds);
            CardView cardView2 = (CardView) bindings[2];
            ImageView imageView1 = (ImageView) bindings[1];
            RecyclerView recyclerView3 = (RecyclerView) bindings[3];
            ArrowsListBinding result = new ArrowsListBinding(null, view, cardView2, imageView1, recyclerView3);
            result.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for pop_category is invalid. Received: " + tag);
        }
        case  LAYOUT_POPICONCATEGORY: {
          if ("layout/pop_icon_category_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 4, null, CategoryHeaderBinding.viewsWithIds);
            CardView cardView2 = (CardView) bindings[2];
            ImageView imageView1 = (ImageView) bindings[1];
            RecyclerView recyclerView3 = (RecyclerView) bindings[3];
            CategoryHeaderBinding result = new CategoryHeaderBinding(view, 0, null);
            result.dirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            result.n(view);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for pop_icon_category is invalid. Received: " + tag);
        }
        case  LAYOUT_POPITEMCATEGORY: {
          if ("layout/pop_item_category_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.l(view, 2, null, CategoryShadowBinding.viewsWithIds);
            ShadowLayout shadowLayout0 = (ShadowLayout) bindings[0];
            TextView textView1 = (TextView) bindings[1];
            CategoryShadowBinding result = new CategoryShadowBinding(null, view, shadowLayout0, textView1);
            result.dirtyFlags = -1L;
            result.rootLayout.setTag(null);
            // Same keyed-tag storage as layout_loading, in place of the n call.
            view.setTag(R.id.dataBinding, result);
            result.j();
            return result;
          }
          throw new IllegalArgumentException("The tag for pop_item_category is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIds, because every mapped id has a case that
    // returns or throws.
    return null;
  }

  /**
   * Takes an array of root views instead of a single view.
   */
  @Override
  public final ViewDataBinding c(View[] views, int layoutId) {
    // An empty array returns null before any lookup, so views[0] below is never out of range.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path ends in null. The only other outcome is the RuntimeException thrown when the
    // first view of a mapped layout has no tag.
    return null;
  }

  /**
   * Maps a tag string back to a layout id, using 0 for "unknown".
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag returns 0 without touching the lookup table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) InnerLayoutIdLookup.sKeys.get(tag);
    // A tag missing from the table also gives 0, the same "not mapped" value layoutIds uses. A
    // found Integer is unboxed.
    return tmpVal == null ? 0 : tmpVal;
  }
}
