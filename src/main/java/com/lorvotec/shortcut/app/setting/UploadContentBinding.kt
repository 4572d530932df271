package com.lorvotec.shortcut.app.setting

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * The views of the upload-content dialog (dialog_upload_content) that its listeners act on;
 * MineClickAction builds it and ImagePickerHelper keeps it while the dialog is open.
 */
class UploadContentBinding(
    val root: View,
    val btnUpload: TextView,
    val cb: AppCompatCheckBox,
    val etAutor: EditText,
    val etTitle: EditText,
    val ivPreview: ImageView,
    val tvAgreedPrivacy: TextView,
    val tvUploadFormat: TextView,
)
