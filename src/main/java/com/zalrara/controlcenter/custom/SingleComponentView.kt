/*
 * SingleComponentView is a one-icon tile: it inflates a layout holding a single image view into
 * itself and routes clicks on the whole tile to a DispatchClickListener. Every icon setter follows
 * one rule: it asks ControlCenterResourceManager.getFile for a file under a function key and, if
 * one comes back, shows that file bare; otherwise it shows a bundled drawable, padded, on a
 * rounded background. bindComponent runs the base binding and then applies default icons, with
 * null data, for component types 9 to 14. bindIconForType lets callers repaint the icon for a
 * given type against a specific ControlCenterData.
 */
package com.zalrara.controlcenter.custom

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.zalrara.controlcenter.data.ControlCenterData
import com.zalrara.controlcenter.data.ControlCenterLocalComponentData
import com.zalrara.controlcenter.download.ControlCenterResourceManager
import com.zalrara.controlcenter.tool.DimensionUtils
import com.zalrara.controlcenter.tool.loadImage
import controlcenter2.ComponentCallback

class SingleComponentView(context: Context) : BaseComponentView(context, null, 0) {
    /**
     * Holds the result of inflate with this as the parent, which is the parent itself, so rootView
     * is this view and not the layout's own root element.
     */
    @JvmField
    val rootView: View
    /**
     * The only view the icon setters touch; init guarantees it is non-null, or construction fails.
     */
    @JvmField
    val imageView: AppCompatImageView

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {
        val inflater = LayoutInflater.from(context)
        rootView = inflater.inflate(R.layout.component_single, this)
        // The lookup searches the inflated children and yields null if the layout lacks the id,
        // hence the nullable cast.
        val foundImageView = ViewBindings.findChildViewById<View>(rootView, R.id.imageView) as AppCompatImageView?
        if (foundImageView == null) {
            // Builds the message from the resource name so a layout without the image fails at
            // construction with a readable error, not later in a setter.
            val resourceName = rootView.resources.getResourceName(R.id.imageView)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        imageView = foundImageView
        // The listener is set on the tile itself, so taps anywhere on it, padding included, reach
        // DispatchClickListener with this view and 3.
        setOnClickListener(DispatchClickListener(this, 3))
    }

    override fun bindComponent(
        component: ControlCenterLocalComponentData,
        mode: BaseComponentView.Mode,
        callback: ComponentCallback?
    ) {
        // The type is read only after the base class has bound the component, so the switch below
        // sees the component just passed in.
        super.bindComponent(component, mode, callback)
        // only the stateless components get their default icon here
        when (getComponentType()) {
            // Null data is passed for each of these, so only what getFile can find without a data
            // object decides between a file and the bundled drawable; types 3, 4, 8 and 15 are
            // left as they are here.
            9 -> setAlarmIcon(null)
            10 -> setCalculatorIcon(null)
            11 -> setCameraIcon(null)
            12 -> setRecorderIcon(null)
            13 -> setSettingsIcon(null)
            14 -> setScreenshotIcon(null)
        }
    }

    /**
     * An explicit functionType wins; null falls back to the bound component's type, and any type
     * not listed leaves the icon unchanged. Example: null with a component of type 4 calls
     * setMuteIcon(true, data), giving the checked background if no file is found.
     */
    fun bindIconForType(data: ControlCenterData, functionType: Int?) {
        val type = functionType ?: getComponentType()

        when (type) {
            // Types 3 and 4 are drawn in their on state and types 8 and 15 in their off state;
            // none of the four reads a live state here.
            3 -> setOrientationIcon(true, data)
            4 -> setMuteIcon(true, data)
            8 -> setFlashlightIcon(false, data)
            9 -> setAlarmIcon(data)
            10 -> setCalculatorIcon(data)
            11 -> setCameraIcon(data)
            12 -> setRecorderIcon(data)
            13 -> setSettingsIcon(data)
            14 -> setScreenshotIcon(data)
            15 -> setScreenRecorderIcon(false, data)
        }
    }

    /**
     * Each branch sets padding, image and background together, so a view rebound from one branch
     * to the other keeps no leftovers from the previous call.
     */
    fun setAlarmIcon(data: ControlCenterData?) {
        val demoFile = ControlCenterResourceManager.getFile(
            ControlCenterData.FUNCTION_ALARM,
            data,
            true
        )
        val placeHolderId = R.drawable.ic_alarm
        val backgroundId = R.drawable.bg_control_center_single

        imageView.also {
            // No file found: the bundled icon is inset by the default size on all four sides and
            // drawn over the shared single-tile background.
            if (demoFile == null) {
                it.setPadding(
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize()
                )
                it.setImageResource(placeHolderId)
                it.setBackgroundResource(backgroundId)
            } else {
                // A file was found: padding and background are removed so the loaded image covers
                // the whole view.
                it.setPadding(0, 0, 0, 0)
                // Clears whatever the previous call displayed before loadImage is handed the file.
                it.setImageBitmap(null)
                it.background = null
                it.loadImage(demoFile)
            }
        }
    }

    /**
     * Same file-or-placeholder rule as setAlarmIcon, with the calculator key and drawable.
     */
    fun setCalculatorIcon(data: ControlCenterData?) {
        val demoFile = ControlCenterResourceManager.getFile(
            ControlCenterData.FUNCTION_CALCULATOR,
            data,
            true
        )
        val placeHolderId = R.drawable.ic_calculator
        val backgroundId = R.drawable.bg_control_center_single

        imageView.also {
            if (demoFile == null) {
                it.setPadding(
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize()
                )
                it.setImageResource(placeHolderId)
                it.setBackgroundResource(backgroundId)
            } else {
                it.setPadding(0, 0, 0, 0)
                it.setImageBitmap(null)
                it.background = null
                it.loadImage(demoFile)
            }
        }
    }

    /**
     * Same file-or-placeholder rule as setAlarmIcon, with the camera key and drawable.
     */
    fun setCameraIcon(data: ControlCenterData?) {
        val demoFile = ControlCenterResourceManager.getFile(
            ControlCenterData.FUNCTION_CAMERA,
            data,
            true
        )
        val placeHolderId = R.drawable.ic_camera
        val backgroundId = R.drawable.bg_control_center_single

        imageView.also {
            if (demoFile == null) {
                it.setPadding(
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize()
                )
                it.setImageResource(placeHolderId)
                it.setBackgroundResource(backgroundId)
            } else {
                it.setPadding(0, 0, 0, 0)
                it.setImageBitmap(null)
                it.background = null
                it.loadImage(demoFile)
            }
        }
    }

    /**
     * The state picks both the file key and the placeholder pair. Example: isOn true with no file
     * shows ic_flashlight_on on the white checked background; isOn false shows ic_flashlight_off
     * on the single-tile background.
     */
    fun setFlashlightIcon(isOn: Boolean, data: ControlCenterData?) {
        val demoFile = when (isOn) {
            true -> ControlCenterResourceManager.getFile(
                ControlCenterData.FUNCTION_FLASHLIGHT_ON,
                data,
                true
            )
            false -> ControlCenterResourceManager.getFile(
                ControlCenterData.FUNCTION_FLASHLIGHT_OFF,
                data,
                true
            )
        }

        // Placeholder and background follow isOn together, so the bundled icon and the checked
        // look always agree.
        val placeHolderId = if (isOn) R.drawable.ic_flashlight_on else R.drawable.ic_flashlight_off
        val backgroundId = if (isOn) R.drawable.bg_control_center_white_checked else R.drawable.bg_control_center_single

        imageView.also {
            if (demoFile == null) {
                it.setPadding(
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize()
                )
                it.setImageResource(placeHolderId)
                it.setBackgroundResource(backgroundId)
            } else {
                it.setPadding(0, 0, 0, 0)
                it.setImageBitmap(null)
                it.background = null
                it.loadImage(demoFile)
            }
        }
    }

    /**
     * isOn true pairs the ORIENTATION_OFF key with the rotation-off placeholder and the checked
     * background; isOn false pairs the ORIENTATION_ON key with the rotation-on placeholder and the
     * plain background.
     */
    fun setOrientationIcon(isOn: Boolean, data: ControlCenterData?) {
        val demoFile = when (isOn) {
            true -> ControlCenterResourceManager.getFile(
                ControlCenterData.FUNCTION_ORIENTATION_OFF,
                data,
                true
            )
            false -> ControlCenterResourceManager.getFile(
                ControlCenterData.FUNCTION_ORIENTATION_ON,
                data,
                true
            )
        }

        val placeHolderId = if (isOn) R.drawable.ic_lock_rotation_off else R.drawable.ic_lock_rotation_on
        val backgroundId = if (isOn) R.drawable.bg_control_center_white_checked else R.drawable.bg_control_center_single

        imageView.also {
            if (demoFile == null) {
                it.setPadding(
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize()
                )
                it.setImageResource(placeHolderId)
                it.setBackgroundResource(backgroundId)
            } else {
                it.setPadding(0, 0, 0, 0)
                it.setImageBitmap(null)
                it.background = null
                it.loadImage(demoFile)
            }
        }
    }

    /**
     * isOn true uses the MUTE_ON key, ic_mute_on and the checked background; false uses MUTE_OFF,
     * ic_mute_off and the single-tile background.
     */
    fun setMuteIcon(isOn: Boolean, data: ControlCenterData?) {
        val demoFile = when (isOn) {
            true -> ControlCenterResourceManager.getFile(
                ControlCenterData.FUNCTION_MUTE_ON,
                data,
                true
            )
            false -> ControlCenterResourceManager.getFile(
                ControlCenterData.FUNCTION_MUTE_OFF,
                data,
                true
            )
        }

        val placeHolderId = if (isOn) R.drawable.ic_mute_on else R.drawable.ic_mute_off
        val backgroundId = if (isOn) R.drawable.bg_control_center_white_checked else R.drawable.bg_control_center_single

        imageView.also {
            if (demoFile == null) {
                it.setPadding(
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize()
                )
                it.setImageResource(placeHolderId)
                it.setBackgroundResource(backgroundId)
            } else {
                it.setPadding(0, 0, 0, 0)
                it.setImageBitmap(null)
                it.background = null
                it.loadImage(demoFile)
            }
        }
    }

    /**
     * Same file-or-placeholder rule as setAlarmIcon, with the recorder key and ic_record.
     */
    fun setRecorderIcon(data: ControlCenterData?) {
        val demoFile = ControlCenterResourceManager.getFile(
            ControlCenterData.FUNCTION_RECORDER,
            data,
            true
        )
        val placeHolderId = R.drawable.ic_record
        val backgroundId = R.drawable.bg_control_center_single

        imageView.also {
            if (demoFile == null) {
                it.setPadding(
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize()
                )
                it.setImageResource(placeHolderId)
                it.setBackgroundResource(backgroundId)
            } else {
                it.setPadding(0, 0, 0, 0)
                it.setImageBitmap(null)
                it.background = null
                it.loadImage(demoFile)
            }
        }
    }

    /**
     * Same file-or-placeholder rule as setAlarmIcon, with the screenshot key and drawable.
     */
    fun setScreenshotIcon(data: ControlCenterData?) {
        val demoFile = ControlCenterResourceManager.getFile(
            ControlCenterData.FUNCTION_SCREENSHOT,
            data,
            true
        )
        val placeHolderId = R.drawable.ic_screenshot
        val backgroundId = R.drawable.bg_control_center_single

        imageView.also {
            if (demoFile == null) {
                it.setPadding(
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize()
                )
                it.setImageResource(placeHolderId)
                it.setBackgroundResource(backgroundId)
            } else {
                it.setPadding(0, 0, 0, 0)
                it.setImageBitmap(null)
                it.background = null
                it.loadImage(demoFile)
            }
        }
    }

    /**
     * Same file-or-placeholder rule as setAlarmIcon, with the settings key and ic_setting.
     */
    fun setSettingsIcon(data: ControlCenterData?) {
        val demoFile = ControlCenterResourceManager.getFile(
            ControlCenterData.FUNCTION_SETTINGS,
            data,
            true
        )
        val placeHolderId = R.drawable.ic_setting
        val backgroundId = R.drawable.bg_control_center_single

        imageView.also {
            if (demoFile == null) {
                it.setPadding(
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize()
                )
                it.setImageResource(placeHolderId)
                it.setBackgroundResource(backgroundId)
            } else {
                it.setPadding(0, 0, 0, 0)
                it.setImageBitmap(null)
                it.background = null
                it.loadImage(demoFile)
            }
        }
    }

    /**
     * Unlike the other two-state setters, only the file key and the background change with isOn;
     * the placeholder stays ic_screen_record in both states.
     */
    fun setScreenRecorderIcon(isOn: Boolean, data: ControlCenterData?) {
        val demoFile = when (isOn) {
            true -> ControlCenterResourceManager.getFile(ControlCenterData.FUNCTION_SCREENRECORDER_ON, data, true)
            false -> ControlCenterResourceManager.getFile(ControlCenterData.FUNCTION_SCREENRECORDER_OFF, data, true)
        }

        val placeHolderId = R.drawable.ic_screen_record
        // When no file exists, the background is therefore the only sign of the on state: white
        // checked when on, single-tile when off.
        val backgroundId = if (isOn) R.drawable.bg_control_center_white_checked else R.drawable.bg_control_center_single

        imageView.also {
            if (demoFile == null) {
                it.setPadding(
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize(),
                    DimensionUtils.getDefaultSize()
                )
                it.setImageResource(placeHolderId)
                it.setBackgroundResource(backgroundId)
            } else {
                // The file path clears padding, image and background exactly as the other setters
                // do, so the checked background is not shown when a file is loaded.
                it.setPadding(0, 0, 0, 0)
                it.setImageBitmap(null)
                it.background = null
                it.loadImage(demoFile)
            }
        }
    }
}
