/*
 * Inserts an emoticon into the WorkShare comment field when a face grid cell is clicked. The
 * cell's EmoticonTable name is wrapped in brackets and turned into display text by
 * ToolUtil.addEmoticons.
 */
package voice.activity;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.EmoticonTable;
import voice.util.ToolUtil;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final WorkShare owner;

    EmojiItemClickListener(final WorkShare share) {
        this.owner = share;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long n) {
        // Positions past the end of emoticonNames are ignored, so extra grid cells insert nothing.
        if (i < EmoticonTable.emoticonNames.length) {
            final int selectionStart = this.owner.commentEdit.getSelectionStart();
            final Editable editableText = this.owner.commentEdit.getEditableText();
            final CharSequence addEmoticons = ToolUtil.addEmoticons("[" + EmoticonTable.emoticonNames[i] + "]", this.owner);
            // A cursor inside the text gets the emoticon inserted there, while a cursor at the
            // end, or no selection (-1), appends it.
            if (selectionStart >= 0 && selectionStart < editableText.length()) {
                editableText.insert(selectionStart, addEmoticons);
            } else {
                this.owner.commentEdit.append(addEmoticons);
            }
        }
    }
}
