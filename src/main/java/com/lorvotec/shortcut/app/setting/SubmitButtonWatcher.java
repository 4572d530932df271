/*
 * Keeps the upload button's selected state in step with the author and title fields and the
 * upload-format hint, rechecked on every text change. Only onTextChanged acts, and the before and
 * after callbacks do nothing.
 */
package com.lorvotec.shortcut.app.setting;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;


public final class SubmitButtonWatcher implements TextWatcher {
    /**
     * Chooses the onTextChanged branch, but both branches run the same check, so any value behaves
     * alike.
     */
    public final int kind;
    /**
     * The binding supplies the author and title fields, the format hint and the upload button.
     */
    public final UploadContentBinding holder;

    public SubmitButtonWatcher(UploadContentBinding holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    private final void handleEditableAfter(Editable editable) {
    }

    private final void handleEditableBefore(Editable editable) {
    }

    private final void handleTextBefore(int start, int count, int after, CharSequence text) {
    }

    private final void handleTextChange(int start, int before, int count, CharSequence text) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // There are no cases, so nothing happens after a change.
        switch (this.kind) {
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // There are no cases, so nothing happens before a change.
        switch (this.kind) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.kind) {
            case 0:
                TextView textView = this.holder.getBtnUpload();
                // Deselected if either field is empty or the format hint is not GONE (no image
                // picked yet). For example, an empty author with a filled title stays deselected.
                if (TextUtils.isEmpty(this.holder.getEtAutor().getText().toString()) || TextUtils.isEmpty(this.holder.getEtTitle().getText().toString()) || this.holder.getTvUploadFormat().getVisibility() != 8) {
                    textView.setSelected(false);
                    break;
                } else {
                    textView.setSelected(true);
                    break;
                }
            // Any kind other than 0 runs this copy of the same check.
            default:
                TextView textView2 = this.holder.getBtnUpload();
                // The hint visibility is compared with 8, which is View.GONE.
                if (TextUtils.isEmpty(this.holder.getEtAutor().getText().toString()) || TextUtils.isEmpty(this.holder.getEtTitle().getText().toString()) || this.holder.getTvUploadFormat().getVisibility() != 8) {
                    textView2.setSelected(false);
                    break;
                } else {
                    textView2.setSelected(true);
                    break;
                }
        }
    }
}
