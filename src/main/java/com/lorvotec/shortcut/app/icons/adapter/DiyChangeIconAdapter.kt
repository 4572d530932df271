/*
 * Manages a grid of custom icon rows. Each row shows a Glide-loaded icon, the app picked for it, a
 * possibly restyled name, a select checkbox and an optional lock overlay. The lists `imagePaths`,
 * `appNames` and `colorItems` run parallel to `data` and are indexed by adapter position, so each
 * must have an entry for every row. `updateImg` and `diyUpdateImg` turn rows into PNG file paths:
 * rows on screen are captured from their views by `captureIcon`, and rows off screen are drawn
 * offscreen by `renderIcon`, which suspends until its Glide target resumes it. `setList` and
 * `selectAllIcon` rebuild `selectedIcons` and publish its size to the view model.
 */
package com.lorvotec.shortcut.app.icons.adapter

import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.createBitmap
import androidx.databinding.DataBindingUtil
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lorvotec.shortcut.ShortCutApplication
import com.lorvotec.shortcut.app.applist.manager.AppIconCache
import com.lorvotec.shortcut.app.icons.model.ColorItem
import com.lorvotec.shortcut.app.icons.model.DiyIconData
import com.lorvotec.shortcut.app.icons.viewmodel.ChangeIconViewModel
import com.lorvotec.shortcut.common.subscribe.SubscribeManager
import com.zalrara.controlcenter.tool.AppScope
import com.lorvotec.shortcut.common.utils.AppUtils
import com.lorvotec.shortcut.common.utils.SystemUtils
import com.lorvotec.shortcut.common.utils.isLowMemory
import app.ui.binding.DiyIconItemBinding
import fontstyle.FontStyleUtils
import com.lorvotec.shortcut.app.icons.model.IconData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DiyChangeIconAdapter : BaseQuickAdapter<IconData, BaseViewHolder>(R.layout.item_diy_icon) {

    /**
     * May stay null; every selected-count update goes through a safe call, so it is simply
     * skipped.
     */
    var viewModel: ChangeIconViewModel? = null
    /**
     * Supplies `font`, `bgTrans`, `iconTrans` and `iconColor`. `captureIcon` dereferences it with
     * `!!`, so it must be set before any capture runs.
     */
    var diyIconData: DiyIconData? = null
    /**
     * Like the flows below, this is a `MutableSharedFlow` with default settings (no replay), so
     * only collectors that are already active receive an emission.
     */
    val loadFlow = MutableSharedFlow<List<IconData>>()
    /**
     * Holds only rows that have an `appInfo`. Membership is tested with `contains`, so `IconData`
     * equality decides whether a row shows as checked.
     */
    val selectedIcons: ArrayList<IconData> = ArrayList()
    val progressFlow = MutableSharedFlow<IconData>()
    val resultFlow = MutableSharedFlow<MutableList<IconData>>()
    val updateFlow = MutableSharedFlow<Pair<Boolean, IconData>>()
    /**
     * Compared with `holder.layoutPosition` in `convert`; the default -1 matches no row, so no tip
     * is shown.
     */
    var tipPosition = -1
    /** Row whose unlock ad is pending, the row that shows the tip; RecyclerView.NO_POSITION (-1) when none. */
    var unlockPosition by ::tipPosition
    /**
     * Size of the bitmaps `renderIcon` creates. While it is still 0, `updateImg` returns without
     * doing anything.
     */
    var iconWidth: Int = 0
    var iconHeight: Int = 0
    /**
     * When true, a row whose icon is not free shows the lock overlay unless the user is
     * subscribed.
     */
    var lockEnabled: Boolean = false
    val colorItems = ArrayList<ColorItem>() // 背景：纯色、渐变或图片
    /**
     * Keeps each row's original image source, recorded the first time its entry is empty.
     * `iconData.image` is later overwritten with a captured file path, so this entry makes later
     * renders and binds reload the original rather than the capture.
     */
    val imagePaths = ArrayList<String>()
    /**
     * Keeps each row's original app name; null or empty means not yet recorded. The name is reset
     * from here before a font is applied, so the font styling is not stacked onto text that is
     * already styled.
     */
    val appNames = ArrayList<String?>()

    /** Each row gets its data binding (item_diy_icon), which convert and updateImg read. */
    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Without this binding, `getBinding` returns null, and `convert`, `updateImg` and
        // `onViewRecycled` all skip the row.
        DataBindingUtil.bind<DiyIconItemBinding>(viewHolder.itemView)
    }

    /**
     * Rewrites `image` and `name` for every row that has an app name. A visible row is captured
     * only if its checkbox is selected, and a visible unselected row is left unchanged. Each
     * off-screen row is rendered, one after another, because each `renderIcon` call waits for
     * Glide. Example: with rows 0–2 on screen and only row 1 checked, row 1 is captured, rows 0
     * and 2 are untouched, and rows 3 onward are rendered.
     */
    suspend fun updateImg() {
        // No icon size is recorded before a row's icon was shown (DiyIconImageTarget), so
        // nothing can be rendered yet.
        if (iconWidth == 0) return
        val list = data
        for (pos in 0 until list.size) {
            val iconData = list[pos]
            val className = iconData.appInfo?.appName
            if (!className.isNullOrEmpty()) {
                // 从 RecyclerView 直接获取当前 item view
                val view = getViewByPosition(pos, R.id.diy_layout)
                val binding = view?.let { DataBindingUtil.getBinding<DiyIconItemBinding>(it) }

                if (binding != null) {
                    // 已勾选的 item 直接截取当前显示的图标
                    if (binding.cbSelect.isSelected) {
                        iconData.image = captureIcon(binding)
                    }
                } else {
                    // The path must be recorded before `renderIcon` runs, because `renderIcon`
                    // loads `imagePaths[pos]` and the line after it overwrites `iconData.image`.
                    if (imagePaths[pos].isEmpty()) {
                        imagePaths[pos] = iconData.image.toString()
                    }
                    // 重新渲染当前的图标
                    iconData.image = renderIcon(pos)

                    // 恢复原生名称
                    val systemName = iconData.appInfo?.appName
                    if (appNames[pos].isNullOrEmpty()) {
                        appNames[pos] = systemName
                    }
                    // The name is reset to the original first, so repeated updates apply the font
                    // to plain text each time.
                    iconData.name = appNames[pos]

                    // 字体为 null 时保留原生名称
                    val font = diyIconData?.font
                    if (font != null) {
                        // Falls back to the system name when the stored name is null. If the
                        // styled result is empty, the plain system name is kept.
                        val namePart = iconData.name?.let { FontStyleUtils.applyFont(it, font) }
                            ?: systemName?.let { FontStyleUtils.applyFont(it, font) }
                        iconData.name = if (!namePart.isNullOrEmpty()) namePart else systemName
                    }
                }
            }
        }
    }

    override fun convert(holder: BaseViewHolder, iconData: IconData) {
        val binding = DataBindingUtil.getBinding<DiyIconItemBinding>(holder.itemView)
        // This position indexes all of the parallel lists, so it must name a real row at bind
        // time.
        val pos = holder.absoluteAdapterPosition
        if (binding != null) {
            if (imagePaths[pos].isEmpty()) {
                imagePaths[pos] = iconData.image.toString()
            }
            val imagePath = imagePaths[pos]
            // 低内存设备不使用过渡动画
            val transitionOptions: TransitionOptions<*, in Drawable> =
                if (context.isLowMemory()) {
                    GenericTransitionOptions.withNoTransition<Drawable>()
                } else {
                    DrawableTransitionOptions.withCrossFade()
                }
            // The memory cache is skipped, so every bind decodes the image again. The target gets
            // the binding and the position, and `updateImg` depends on that target having recorded
            // the icon size.
            Glide.with(context)
                .load(imagePath)
                .transition(transitionOptions)
                .skipMemoryCache(true)
                .placeholder(R.color.placeholder_color)
                .into(DiyIconImageTarget(this, binding, binding, pos))

            val systemName = iconData.appInfo?.appName
            if (appNames[pos].isNullOrEmpty()) {
                appNames[pos] = systemName
            }

            val diy = diyIconData
            if (diy != null) {
                if (appNames[pos].isNullOrEmpty()) {
                    appNames[pos] = systemName
                }
                // `tvName` is only written when `diyIconData` is set. Without it, the view keeps
                // whatever text it had after recycling.
                iconData.name = appNames[pos]
                // 字体为 null 时保留原生名称
                val font = diy.font
                if (font != null) {
                    val namePart =
                        iconData.name?.let { FontStyleUtils.applyFont(it, font) }
                            ?: systemName?.let { FontStyleUtils.applyFont(it, font) }
                    iconData.name =
                        if (!namePart.isNullOrEmpty()) namePart else systemName
                    // With a font, this shows the styled name. Without one, the stored name is
                    // shown, falling back to the system name when it is empty.
                    binding.tvName.setText(iconData.name)
                } else {
                    if (iconData.name.isNullOrEmpty()) {
                        binding.tvName.setText(systemName)
                    } else {
                        binding.tvName.setText(iconData.name)
                    }
                }
                // The secondary label always shows the unstyled system name.
                binding.tvAppName.setText(systemName)
            }

            val appInfo = iconData.appInfo
            if (appInfo != null) {
                // 已选择应用
                val className = appInfo.activityInfo
                try {
                    val packageName = className.packageName
                    // 从缓存获取
                    var iconBitmap: Bitmap? = AppIconCache.instance.getIcon(packageName)
                    if (iconBitmap == null) {
                        val pm = context.applicationContext.packageManager
                        val icon = className.loadIcon(pm)
                        iconBitmap = AppIconCache.drawableToBitmap(icon)
                        // Only a successfully converted bitmap is cached; a failed conversion is
                        // tried again on the next bind.
                        if (iconBitmap != null) {
                            AppIconCache.instance.putIcon(packageName, iconBitmap)
                        }
                    }
                    if (iconBitmap != null) {
                        binding.ivAppIcon.setImageBitmap(iconBitmap)
                        binding.ivAdd.visibility = View.GONE
                        binding.appLayout.visibility = View.VISIBLE
                        binding.appIconBg.visibility = View.VISIBLE
                    }
                } catch (_: Exception) {
                }
            } else {

                // A row with no app is reset to its empty "add" state, and its model is cleared as
                // well, so later `updateImg` passes skip it.
                binding.ivAppIcon.setImageDrawable(null)
                binding.ivAdd.setImageResource(R.drawable.ic_diy_icon_add)
                binding.ivAdd.visibility = View.VISIBLE
                binding.appLayout.visibility = View.GONE
                binding.tvAppName.setText("")
                binding.tvName.setText("")
                binding.iconBg.background = null
                binding.appIconBg.visibility = View.GONE
                iconData.name = ""
                iconData.appInfo = null
            }
            // A row without an app can never show as checked, even if it was somehow left in
            // `selectedIcons`.
            val isSelected = appInfo != null && selectedIcons.contains(iconData)
            val isShowReset = appInfo != null
            val btnInstall = binding.btnInstall
            btnInstall.isSelected = isShowReset
            // White text marks a row that has an app; `color_80ff` marks an empty row.
            btnInstall.setTextColor(if (appInfo != null) ContextCompat.getColor(btnInstall.context, R.color.white) else ContextCompat.getColor(btnInstall.context, R.color.color_80ff))
            binding.cbSelect.isChecked = isSelected
            binding.cbSelect.isSelected = isSelected

            // Example: with `lockEnabled` true, `isFree` false and no subscription, the lock
            // overlay shows and the install button is hidden. If any one of these conditions
            // fails, the overlay is gone and the button is visible.
            if (lockEnabled && !iconData.isFree && !SubscribeManager.isSubscribed()) {
                binding.lockLayout.visibility = View.VISIBLE
                // Only the row at `tipPosition` swaps the unlock label for the tip.
                if (holder.layoutPosition == tipPosition) {
                    binding.lockTip.visibility = View.VISIBLE
                    binding.tvUnlock.visibility = View.GONE
                } else {
                    binding.tvUnlock.visibility = View.VISIBLE
                    binding.lockTip.visibility = View.GONE
                }

                // `INVISIBLE` rather than `GONE`, so the row keeps its layout space while locked.
                btnInstall.visibility = View.INVISIBLE
            } else {
                binding.lockLayout.visibility = View.GONE
                btnInstall.visibility = View.VISIBLE
            }


            // Listeners are recreated on every bind, so each one captures the row's current
            // `iconData` and binding.
            binding.cbSelect.setOnClickListener(CheckClickListener(2, binding, this, iconData))

            // 带防抖间隔的点击
            com.tiktok.appevents.a_2.i(btnInstall, 1000L) { InstallIconClick(1, binding, this, iconData).invoke(it as Button) }

            binding.appLayout.setOnClickListener(IconClickListener(iconData, binding, this, holder))
            binding.lockLayout.setOnClickListener(
                IconClickListener(
                    binding,
                    this,
                    holder,
                    iconData,
                    1
                )
            )
        }

    }

    /**
     * Selection is rebuilt from the incoming list, counting only rows with an app. `updateImg` is
     * launched in `AppScope` and runs asynchronously, so this method does not wait for it.
     */
    override fun setList(list: Collection<IconData>?) {
        selectedIcons.clear()
        list?.forEach {
            if (it.appInfo != null) {
                selectedIcons.add(it)
            }
        }
        viewModel?.selectedCountFlow?.value = selectedIcons.size
        AppScope.launch {
            updateImg()
        }

        super.setList(list)
    }

    /**
     * `notifyDataSetChanged` rebinds every row, which is what unchecks the checkboxes on screen.
     */
    fun clearSelectIconList() {
        selectedIcons.clear()
        viewModel?.selectedCountFlow?.value = 0
        // Rows are rebound rather than updated in place, so `convert` recomputes each checkbox
        // from the now-empty `selectedIcons`.
        notifyDataSetChanged()
    }

    /**
     * Each item in `list` is matched to the first row in `data` that has the same non-empty `id`,
     * or else the same non-empty `image`. Unlike `updateImg`, a matched row that is on screen is
     * captured whether or not it is selected. Rows with no live view are rendered offscreen, one
     * at a time.
     */
    suspend fun diyUpdateImg(list: List<IconData>) {
        for (position in 0 until list.size) {
            val iconData = list[position]
            // 在当前数据中查找对应的 item
            val sameIndex = data.indexOfFirst { dataItem ->
                (!TextUtils.isEmpty(dataItem.id) && dataItem.id == iconData.id) ||
                    (!TextUtils.isEmpty(dataItem.image) && dataItem.image == iconData.image)
            }
            // Any exception while looking up the view gives a null view, which routes the item to
            // the offscreen branch.
            val targetView = try {
                sameIndex.let { getViewByPosition(it, R.id.diy_layout) }
            } catch (e: Exception) {
                null
            }
            val binding = targetView?.let { DataBindingUtil.getBinding<DiyIconItemBinding>(it) }
            if (binding != null) {
                iconData.image = captureIcon(binding)
            } else {
                if (imagePaths[sameIndex].isEmpty()) {
                    imagePaths[sameIndex] = iconData.image.toString()
                }
                iconData.image = renderIcon(sameIndex)
                // 恢复原生名称
                val systemName = iconData.appInfo?.appName
                if (appNames[sameIndex].isNullOrEmpty()) {
                    appNames[sameIndex] = systemName
                }
                iconData.name = appNames[sameIndex]

                // 字体为 null 时保留原生名称
                val font = diyIconData?.font
                if (font != null) {
                    val namePart =
                        iconData.name?.let { FontStyleUtils.applyFont(it, font) }
                            ?: systemName?.let { FontStyleUtils.applyFont(it, font) }
                    iconData.name = if (!namePart.isNullOrEmpty()) namePart else systemName
                }
            }
        }
    }


    /**
     * Draws the row's background into an `iconWidth`×`iconHeight` bitmap: a solid color, a
     * top-to-bottom gradient or a decoded photo, each with alpha `bgTrans` (default 255). It then
     * loads `imagePaths[index]` with a center crop into `DiyBitmapSaveTarget`. The returned string
     * is whatever value that target resumes the continuation with; if it never resumes, the caller
     * stays suspended.
     */
    suspend fun renderIcon(index: Int): String = suspendCoroutine { continuation ->
        val drawable: Drawable? =
            when (val item = colorItems[index]) {
                is ColorItem.SolidColor -> {
                    GradientDrawable().apply {
                        setColor(item.color)
                        alpha = diyIconData?.bgTrans ?: 255
                    }
                }

                is ColorItem.GradientColor -> {
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        intArrayOf(item.startColor, item.endColor)
                    ).apply { alpha = diyIconData?.bgTrans ?: 255 }

                }

                is ColorItem.PhotoImage -> {
                    // `decodeFile` returns null for a missing or unreadable file, which leaves the
                    // background transparent.
                    val bitmap = BitmapFactory.decodeFile(item.path)
                    bitmap?.let {
                        BitmapDrawable(context.resources, it).apply { alpha = diyIconData?.bgTrans ?: 255 }
                    }
                }

                else -> null
            }
        // The background is only drawn when a drawable exists; any other `ColorItem` leaves the
        // canvas transparent.
        val bitmap = createBitmap(iconWidth, iconHeight)
        val canvas = Canvas(bitmap)
        if (drawable != null) {
            drawable.setBounds(0, 0, iconWidth, iconHeight)
            drawable.draw(canvas)
        }
        val requestBuilder = Glide.with(context).asBitmap().load(imagePaths[index])
        val glideUrl =
            requestBuilder.transform(com.bumptech.glide.load.resource.bitmap.CenterCrop())
        val bitmapSaveTarget = DiyBitmapSaveTarget(this@DiyChangeIconAdapter, canvas, bitmap, continuation)
        glideUrl.into(bitmapSaveTarget)
    }

    /**
     * Builds the row's current look: the background view first, then the icon tinted to
     * `iconColor` at alpha `iconTrans`, with corners rounded to 12dp. The result is written as a
     * PNG named by the current time into the "icon" cache directory. It returns the file path, or
     * "" if the file could not be prepared.
     */
    fun captureIcon(binding: DiyIconItemBinding): String {

        val rootWidth = binding.ivIcon.width
        val rootHeight = binding.ivIcon.height
        val bitmap = createBitmap(rootWidth, rootHeight)
        val canvas = Canvas(bitmap)
        // The background is laid out to the icon view's size at the origin, so both layers line up
        // in the same bitmap.
        binding.iconBg.layout(0, 0, rootWidth, rootHeight)

        binding.iconBg.draw(canvas)

        // 渲染 icon 图层
        val iconBitmap = createBitmap(rootWidth, rootHeight)
        val iconCanvas = Canvas(iconBitmap)
        binding.ivIcon.layout(0, 0, rootWidth, rootHeight)
        binding.ivIcon.draw(iconCanvas)

        // 设置 icon 颜色混合和透明度
        val iconPaint = Paint()
        // `SRC_IN` keeps each pixel's alpha from the icon and takes the color from `iconColor`. An
        // opaque icon pixel becomes `iconColor`, and a transparent one stays transparent. The
        // paint's alpha then fades the whole layer.
        iconPaint.colorFilter = PorterDuffColorFilter(diyIconData!!.iconColor, PorterDuff.Mode.SRC_IN)
        iconPaint.alpha = diyIconData?.iconTrans ?: 255


        // 将 icon 图层绘制在背景图层上
        canvas.drawBitmap(iconBitmap, 0f, 0f, iconPaint)

        val roundedBitmap = toRoundedBitmap(bitmap, SystemUtils.dpToPxFloat(12))

        val imageName = "image_${System.currentTimeMillis()}.png"
        val cacheFile = AppUtils.getCacheFile(ShortCutApplication.instance, "icon")
        val imageFile = File(cacheFile, imageName)
        if (!AppUtils.ensureFile(imageFile)) return ""
        val fos = FileOutputStream(imageFile)
        roundedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.flush()
        fos.close()
        return imageFile.path
    }

    /**
     * Fills a rounded rectangle covering the whole bitmap with the source bitmap as a shader, so
     * only the corners outside the radius stay transparent. Example: a 96×96 bitmap with a 24f
     * radius keeps everything except the four 24px corner arcs.
     */
    internal fun toRoundedBitmap(bitmap: Bitmap, pixel: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val roundedBitmap = createBitmap(width, height)
        val canvas = Canvas(roundedBitmap)
        val paint = Paint().apply {
            isAntiAlias = true // 设置抗锯齿
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        }
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rectF, pixel, pixel, paint)
        return roundedBitmap
    }

    /**
     * Clears the text, images, backgrounds and visibility of a recycled row, so a reused view
     * shows nothing from its previous item until `convert` fills it again. Any exception is
     * swallowed, so `super` still runs.
     */
    override fun onViewRecycled(holder: BaseViewHolder) {
        try {
            val binding = DataBindingUtil.getBinding<DiyIconItemBinding>(holder.itemView)
            binding?.let {
                // 清除所有图片和文本，item 会被复用
                it.ivIcon.apply {
                    setImageDrawable(null)
                    background = null
                }
                it.ivAppIcon.setImageDrawable(null)
                it.ivAdd.setImageDrawable(null)
                it.tvName.text = null
                it.tvAppName.text = null
                it.tvUnlock.text = null
                it.cbSelect.isChecked = false
                it.iconBg.background = null
                it.appLayout.visibility = View.GONE
                it.lockLayout.visibility = View.GONE
                it.lockTip.visibility = View.GONE
                it.btnInstall.isEnabled = true

                // Clears Glide's request on `ivIcon` for the recycled view.
                val glide = Glide.with(it.ivIcon.context)
                glide.clear(it.ivIcon)
            }
        } catch (ignored: Exception) {
        }
        super.onViewRecycled(holder)
    }

    /**
     * Selects every row that has an app, publishes the count, and rebinds all rows so the
     * checkboxes reflect the new selection.
     */
    fun selectAllIcon() {
        selectedIcons.clear()
        data.forEach {
            if (it.appInfo != null) {
                selectedIcons.add(it)
            }
        }
        viewModel?.selectedCountFlow?.value = selectedIcons.size
        notifyDataSetChanged()
    }

}
