/*
 * Inserts the tapped emoticon's bracketed name, after conversion by ToolUtil.addEmoticons, into
 * the upload text box at the cursor.
 */
package voice.activity;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;

import voice.entity.EmoticonTable;
import voice.util.ToolUtil;

final class UploadWorkEmojiItemClickListener implements AdapterView.OnItemClickListener {

	final KTVUploadWork work;

	UploadWorkEmojiItemClickListener(KTVUploadWork work) {
		super();
		this.work = work;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions beyond the emoticon name table are ignored, so extra grid cells do nothing.
		if (position < EmoticonTable.emoticonNames.length) {
			int index = work.contentEdit.getSelectionStart();
			Editable editable = work.contentEdit.getEditableText();
			// A cursor at the very end equals the text length, so it takes the append branch. With
			// text "ab" and the cursor at 2, the emoticon is appended; with the cursor at 1, it
			// goes between a and b.
			if (index < 0 || index >= editable.length()) {
				work.contentEdit.append(ToolUtil
						.addEmoticons("[" + EmoticonTable.emoticonNames[position] + "]", work));
			} else {
				editable.insert(index, ToolUtil.addEmoticons("[" + EmoticonTable.emoticonNames[position] + "]", work));
			}
		}
	}
}
