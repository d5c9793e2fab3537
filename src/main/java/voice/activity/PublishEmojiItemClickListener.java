/*
 * Inserts the tapped emoticon into the publish text box as its bracketed name, turned into
 * displayable text by ToolUtil.addEmoticons, at the cursor or at the end.
 */
package voice.activity;

import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import voice.entity.EmoticonTable;
import voice.util.ToolUtil;

final class PublishEmojiItemClickListener implements OnItemClickListener {
	final SimplePublish publish;

	PublishEmojiItemClickListener(final SimplePublish publish) {
		this.publish = publish;
	}

	@Override
	public void onItemClick(final AdapterView<?> arg0, final View arg1,
			final int arg2, final long arg3) {
		// Positions at or beyond the end of the emoticon name table are ignored, so only names
		// that exist are inserted.
		if (arg2 < EmoticonTable.emoticonNames.length) {
			final int iCursor = publish.contentEdit.getSelectionStart();
			// append instead of inserting when the cursor position is out of range
			final Editable e = publish.contentEdit.getEditableText();
			// A cursor at the very end equals e.length() and takes the append branch, which gives
			// the same text as inserting there.
			if (iCursor >= 0 && iCursor < e.length()) {
				e.insert(
						iCursor,
						ToolUtil.addEmoticons(
								"[" + EmoticonTable.emoticonNames[arg2] + "]",
								publish));
			} else {
				publish.contentEdit.append(ToolUtil.addEmoticons("["
						+ EmoticonTable.emoticonNames[arg2] + "]", publish));
			}
		}

	}

}
