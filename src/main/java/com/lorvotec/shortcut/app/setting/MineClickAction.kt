/*
 * Carries out the action of one settings entry, chosen by actionId, and logs an analytics event
 * for each entry. Most entries only start an activity, open a web page or store page, or start a
 * feedback email. Entry 9 builds the upload dialog. It checks the inflated layout, then wires
 * listeners around one UploadContentBinding. The dialog and the binding are kept in
 * ImagePickerHelper, so a second tap reuses the same dialog and the upload button can dismiss it.
 */
package com.lorvotec.shortcut.app.setting

import android.content.Intent
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView

import analytics.AnalyticsLogger
import app.ui.ClickableLinkMovement
import app.ui.PopupBuilder
import base.ClickHandler
import business.detail.ComponentActionListener
import android.widget.Toast
import androidx.viewbinding.ViewBindings

import com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k.R
import com.lorvotec.shortcut.app.faq.FaqActivity
import com.lorvotec.shortcut.app.guide.GuideIconActivity
import com.lorvotec.shortcut.app.guide.GuideStickerActivity
import com.lorvotec.shortcut.app.guide.GuideWidgetActivity
import com.lorvotec.shortcut.common.utils.SystemUtils

import kotlin.jvm.internal.Ref

// Runs the action of one settings entry, chosen by actionId.
class MineClickAction(val activity: MineActivity, val actionId: Int) : Function0<Unit> {
    /**
     * Values 0 to 9 each have their own branch. Any other value, including a negative one, falls
     * to the else branch, which opens the store's update page.
     */
    override fun invoke() {
        when (actionId) {
            0 -> {
                activity.startActivity(Intent(activity, FaqActivity::class.java))
                AnalyticsLogger.logItemEvent("faq", "click")
            }
            1 -> {
                AnalyticsLogger.logItemEvent("policy", "click")
                SystemUtils.openUrl(activity, "https://www.sample-vendor.example/privacy_policy.html")
            }
            2 -> {
                AnalyticsLogger.logItemEvent("termsofService", "click")
                SystemUtils.openUrl(activity, "https://www.sample-vendor.example/terms_of_service.html")
            }
            3 -> {
                AnalyticsLogger.logItemEvent("subscription", "click")
                SystemUtils.openUrl(activity, "https://play.google.com/store/account/subscriptions")
            }
            4 -> {
                activity.startActivity(Intent(activity, GuideIconActivity::class.java))
                // The two guide events here carry a source tag ("setting" or "mine"), which the
                // other entries do not.
                AnalyticsLogger.logSourcedItemEvent("help_icon", "click", "setting")
            }
            5 -> {
                activity.startActivity(Intent(activity, GuideWidgetActivity::class.java))
                AnalyticsLogger.logItemEvent("help_widget", "click")
            }
            6 -> {
                activity.startActivity(Intent(activity, GuideStickerActivity::class.java))
                AnalyticsLogger.logSourcedItemEvent("pet_help", "click", "mine")
            }
            7 -> {
                AnalyticsLogger.logItemEvent("rate_enter", "click")
                // The store link is the same as in the else branch, but the referrer differs, so
                // rating visits and update visits can be told apart.
                SystemUtils.openPlayStoreApp(activity, "https://play.google.com/store/apps/details?id=com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k&referrer=utm_source%3Drate_us")
            }
            8 -> {
                AnalyticsLogger.logItemEvent("contact_enter", "click")
                // The feedback address comes from a string resource, so it can be changed without
                // code.
                val feedbackEmail = activity.getString(R.string.feedback_email)
                SystemUtils.sendEmail(activity, feedbackEmail, null)
            }
            9 -> {
                AnalyticsLogger.logItemEvent("upload", "click")
                val currentDialog = ImagePickerHelper.pendingDialog
                // A new dialog is built only when none exists or the previous one is hidden. A tap
                // while the dialog is showing does nothing.
                if (currentDialog == null || !currentDialog.isShowing) {
                    val root = LayoutInflater.from(activity).inflate(R.layout.dialog_upload_content, null, false)

                    // Looks up a required child of the upload layout, failing when it is missing
                    fun <T : View> requireChild(id: Int): T =
                        ViewBindings.findChildViewById<T>(root, id)
                            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

                    // Every lookup throws with the resource name if its view is missing, before
                    // any dialog state is set. Some views are fetched only to check that they
                    // exist.
                    val btnUpload: TextView = requireChild(R.id.btnUpload)
                    val cb: AppCompatCheckBox = requireChild(R.id.cb)
                    requireChild<TextView>(R.id.content)
                    requireChild<CardView>(R.id.cvPreview)
                    val etAutor: EditText = requireChild(R.id.etAutor)
                    val etTitle: EditText = requireChild(R.id.etTitle)
                    requireChild<ImageView>(R.id.ivClose)
                    val ivPreview: ImageView = requireChild(R.id.ivPreview)
                    requireChild<LinearLayout>(R.id.llAuthor)
                    requireChild<LinearLayout>(R.id.llProvacy)
                    requireChild<LinearLayout>(R.id.llTitle)
                    val tvAgreedPrivacy: TextView = requireChild(R.id.tvAgreedPrivacy)
                    val tvUploadFormat: TextView = requireChild(R.id.tvUploadFormat)
                    requireChild<TextView>(R.id.tvUploadTips)

                    // The binding holds just the views that the listeners below read or change.
                    val uploadBinding = UploadContentBinding(root, btnUpload, cb, etAutor, etTitle, ivPreview, tvAgreedPrivacy, tvUploadFormat)
                    ImagePickerHelper.sharedBinding = uploadBinding
                    val dialogBuilder = PopupBuilder(activity)

                    dialogBuilder.setContentView(root)
                    dialogBuilder.fullscreen = true
                    dialogBuilder.cancelable = true
                    dialogBuilder.styleRes = R.style.Dialog
                    dialogBuilder.setClickListener(R.id.ivClose, ComponentActionListener(2))
                    dialogBuilder.width = SystemUtils.screenWidth
                    // The width is read back from the builder and used below to size the text
                    // fields.
                    val screenWidth = dialogBuilder.width
                    dialogBuilder.height = SystemUtils.getScreenHeight()
                    // The dialog is stored before the listeners are wired, because the upload
                    // button and the dismiss listener reach it through pendingDialog.
                    ImagePickerHelper.pendingDialog = dialogBuilder.create()

                    ivPreview.setOnClickListener(ClickHandler(6, uploadBinding, activity))
                    // The width is truncated to whole pixels: a 1080 px wide screen gives 1080 /
                    // 1.98 = 545.45, so both fields become 545 px wide.
                    val ivWid = (screenWidth / 1.98).toInt()
                    val lpAutor = etAutor.layoutParams
                    // The ?. skips resizing when the view has no layout params yet.
                    lpAutor?.width = ivWid
                    val lpTitle = etTitle.layoutParams
                    lpTitle?.width = ivWid
                    // The second argument tells the shared watcher which field changed.
                    etAutor.addTextChangedListener(SubmitButtonWatcher(uploadBinding, 0))
                    etTitle.addTextChangedListener(SubmitButtonWatcher(uploadBinding, 1))
                    etTitle.setOnEditorActionListener(HideKeyboardListener(uploadBinding, 0))
                    etAutor.setOnEditorActionListener(HideKeyboardListener(uploadBinding, 1))

                    // 设置隐私政策文本
                    val spanText = SpannableStringBuilder()
                    spanText.append(activity.getString(R.string.upload_privacy_policy))
                    spanText.append(" ")
                    // The start is recorded after the space, so the link covers only the policy
                    // words.
                    val policyStart = spanText.length
                    spanText.append(activity.getString(R.string.privacy_policy))
                    // The value 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                    // edge does not join the link.
                    spanText.setSpan(LinkSpan(activity, 0), policyStart, spanText.length, 33)
                    spanText.append(" ")
                    spanText.append(activity.getString(R.string.and))
                    spanText.append(" ")
                    val termsStart = spanText.length
                    spanText.append(activity.getString(R.string.terms_of_service))
                    spanText.append(" ")
                    // The end is length - 1 to leave out the trailing space. For example, terms
                    // text of 16 characters starting at 40 makes the length 57, so the span is 40
                    // to 56.
                    spanText.setSpan(LinkSpan(activity, 1), termsStart, spanText.length - 1, 33)
                    tvAgreedPrivacy.text = spanText
                    // Without a movement method the link spans would not respond to taps.
                    tvAgreedPrivacy.movementMethod = ClickableLinkMovement.getInstance()

                    // The flag starts false. The checkbox handler changes it and the upload
                    // listener reads it, so both share one mutable flag.
                    val isAgreed = Ref.BooleanRef()
                    cb.setOnClickListener(ClickHandler(7, isAgreed, uploadBinding))
                    // Upload is enabled (selected) once an image, title and author are given; it
                    // then needs the privacy agreement and ends the dialog with a thank-you toast.
                    btnUpload.setOnClickListener {
                        // The button is not selected until the form is complete, so taps before
                        // then are ignored with no message.
                        if (!btnUpload.isSelected) return@setOnClickListener
                        if (!isAgreed.element) {
                            Toast.makeText(activity, R.string.upload_privacy_policy_agree, Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        Toast.makeText(activity, R.string.upload_successfully, Toast.LENGTH_SHORT).show()
                        ImagePickerHelper.pendingDialog?.dismiss()
                    }
                    // The dismiss listener is set on the stored dialog before it is shown.
                    ImagePickerHelper.pendingDialog?.setOnDismissListener(DismissCallback(1))
                    AnalyticsLogger.logItemEvent("upload_popup", "show")
                    ImagePickerHelper.pendingDialog?.show()
                }
            }
            else -> {
                // Any actionId not matched above, for example 10, opens the store listing with the
                // update referrer.
                AnalyticsLogger.logItemEvent("update", "click")
                SystemUtils.openPlayStoreApp(activity, "https://play.google.com/store/apps/details?id=com.anime.girly.pink.cute.kawaii.wallpapers.backgrounds.uhd4k&referrer=utm_source%3Dupdate_vertion")
            }
        }
    }
}
