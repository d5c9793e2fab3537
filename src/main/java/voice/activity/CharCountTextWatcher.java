/*
 * Keeps the WorkShare remaining-length counter current. After each edit, the rounded
 * ToolUtil.countWords result is subtracted from 40, then stored in maxLength and shown in
 * wordCountView.
 */
package voice.activity;

import android.text.Editable;
import android.text.TextWatcher;

import voice.util.ToolUtil;

final class CharCountTextWatcher implements TextWatcher {
    final WorkShare owner;

    CharCountTextWatcher(WorkShare share) {
        owner = share;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A count above 40 makes maxLength negative, e.g. 42.4 rounds to 42 and leaves -2, which
        // SubmitClickListener refuses.
        owner.maxLength = 40 - Math.round(ToolUtil.countWords(s.toString()));
        owner.wordCountView.setText(WorkShare.toText(owner.maxLength));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
