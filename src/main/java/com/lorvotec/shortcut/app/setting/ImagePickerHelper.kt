/*
 * Runs the photo-pick flow for the upload dialog. openImagePicker asks for the read-images
 * permission with request code 1001 when it is missing; otherwise it starts a document picker with
 * code 1002. The host must forward results to onPermissionResult, which reopens the picker on
 * grant or may show a rationale dialog, and to handlePickedImage, which decodes the chosen image
 * in the background at the small widget preview size. The bitmap reaches the dialog only through
 * sharedBinding, which is read when the decode finishes. All of this state lives in a singleton
 * and is shared by every caller.
 */
package com.lorvotec.shortcut.app.setting

import androidx.work.impl.model.app
import androidx.work.impl.model.showRationaleDialog
import android.app.Activity
import android.content.Intent
import android.os.Build
import app.ui.CustomDialog
import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import android.graphics.Bitmap
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import com.lorvotec.shortcut.common.base.BaseActivity
import com.lorvotec.widget.manager.WidgetManager
import com.lorvotec.widget.model.WidgetSize
import com.yalantis.ucrop.util.BitmapLoadUtils
import dialogs.MessageDialogFragment

object ImagePickerHelper {
    @JvmField
    var pendingDialog: CustomDialog? = null
    /**
     * This is read only when a decode completes; if it is null at that moment, the picked image is
     * dropped.
     */
    var sharedBinding: UploadContentBinding? = null
    @JvmField
    var permissionDialogFragment: MessageDialogFragment? = null

    fun isPhotoDialogShowing() = pendingDialog?.isShowing() == true

    fun handlePickedImage(requestCode: Int, resultCode: Int, data: Intent?, activity: BaseActivity<*>) {
        val uri = data?.data
        // A cancelled pick, another request code or a missing uri does nothing.
        if (resultCode == Activity.RESULT_OK && 1002 == requestCode && uri != null) {
            val previewSize = WidgetManager.getPreviewSize(WidgetSize.SMALL)
            val width = previewSize.first
            val height = previewSize.second
            // The preview pair is truncated to Int, and decoding happens off the main thread. The
            // result arrives later in PreviewLoadCallback.
            BitmapLoadUtils.decodeBitmapInBackground(activity, uri, null, width.toInt(), height.toInt(), PreviewLoadCallback)
        }
    }

    fun onPermissionResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, activity: BaseActivity<*>) {
        if (requestCode == 1001) {
            // 0 is PERMISSION_GRANTED. An empty array, as from an interrupted request, counts as a
            // denial.
            if (grantResults.isNotEmpty() && grantResults[0] == 0) {
                openImagePicker(activity)
            } else {
                val permission = if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"
                // When the denial means the system will not ask again, the rationale check returns
                // false and the app's own dialog is shown instead. When it returns true, nothing
                // is shown here.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    val dialog = permissionDialogFragment
                    if (dialog == null || dialog.getDialog() == null || !dialog.getDialog()!!.isShowing()) {
                        permissionDialogFragment = showRationaleDialog(activity, activity.getString(R.string.storage_access_required_photo_widget))
                        // Clearing the field on dismiss lets a later denial show the dialog again.
                        permissionDialogFragment?.getDialog()?.setOnDismissListener {
                            permissionDialogFragment = null
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts the decoded pick into the upload dialog's preview and hides its format hint, which
     * lets the upload button turn on once title and author are filled. A failed decode changes
     * nothing.
     */
    private object PreviewLoadCallback : BitmapLoadCallback {
        override fun onBitmapLoaded(bitmap: Bitmap, exifInfo: ExifInfo, imageInputPath: String, imageOutputPath: String?) {
            val binding = sharedBinding ?: return
            binding.ivPreview.setImageBitmap(bitmap)
            binding.tvUploadFormat.visibility = View.GONE
        }

        override fun onFailure(bitmapWorkerException: Exception) {}
    }

    fun openImagePicker(activity: Activity) {
        // This flag is set on every call, before the permission check, so it is set even when only
        // a permission request follows.
        app.isResumed = true
        // API 33 and later use READ_MEDIA_IMAGES; older versions use READ_EXTERNAL_STORAGE.
        val permission = if (Build.VERSION.SDK_INT >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"
        if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), 1001)
            return
        }
        val intent = Intent("android.intent.action.OPEN_DOCUMENT")
        intent.addCategory("android.intent.category.OPENABLE")
        intent.type = "image/*"
        // The assignment replaces any flags already on the intent rather than adding to them.
        intent.flags = 536870912
        try {
            // The result comes back with 1002, which handlePickedImage expects. If no app can
            // handle the intent, the exception is swallowed and nothing opens.
            activity.startActivityForResult(intent, 1002)
        } catch (_: Exception) { }
    }
}
