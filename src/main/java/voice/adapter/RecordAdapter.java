/*
 * Lists Record entries with a shortened song name, a score, the record time and an upload button
 * whose background follows the record's uploadState. Each getView call inflates a new row and
 * attaches a RecordClickListener that holds this adapter and the position, so the listener reads
 * records and context back from the adapter. An exception while binding is logged, and the partly
 * filled row is still returned.
 */
package voice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import voice.entity.Record;
import voice.global.AppLog;

public final class RecordAdapter extends BaseAdapter {
	Context context;
	ArrayList<Record> records;
	/**
	 * RecordClickListener reads this flag to show its confirm dialog on the parent of the context
	 * activity instead of on the activity itself.
	 */
	public boolean useParent = true;

	public RecordAdapter(Context context, ArrayList<Record> records) {
		this.context = context;
		// A null list becomes an empty one, so getCount has a list to size.
		this.records = records == null ? new ArrayList<Record>() : records;
	}

	/**
	 * Replaces the list by reference; the caller must call notifyDataSetChanged before the list
	 * view redraws.
	 */
	public void setRecords(ArrayList<Record> list) {
		this.records = list;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(2130903130, null);
		TextView tvSongName = (TextView) view.findViewById(2131427706);
		TextView tvScore = (TextView) view.findViewById(2131427708);
		TextView tvDate = (TextView) view.findViewById(2131427709);
		Button btnUpload = (Button) view.findViewById(2131427704);
		ImageView imgScoreIcon = (ImageView) view.findViewById(2131427707);
		try {

			Record record = records.get(position);
			// A null record or song returns the row with its layout defaults, so the row still
			// appears.
			if (null == record || null == record.song)
				return view;
			String songName = record.song.name;
			// Names over five characters are cut to five plus "...", so "Moonlight" becomes
			// "Moonl..."; null, empty or short names are shown as they are.
			if (TextUtils.isEmpty(songName) || songName.length() <= 5) {
				tvSongName.setText(songName);
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append(songName.substring(0, 5)).append("...");
				tvSongName.setText(sb.toString());
			}
			// Song type 1 hides the score and its icon; every other type shows the score followed
			// by 分.
			if (null == record.song || record.song.songType != 1) {
				imgScoreIcon.setVisibility(android.view.View.VISIBLE);
				tvScore.setVisibility(android.view.View.VISIBLE);
				tvScore.setText(new StringBuilder().append(record.score).append("分").toString());
			} else {
				imgScoreIcon.setVisibility(android.view.View.GONE);
				tvScore.setVisibility(android.view.View.GONE);
			}
			tvDate.setText(record.strRecordTime);
			// State 1, state 0 and every other value, negative or above 1, each pick one of three
			// button backgrounds.
			if (record.uploadState == 1) {
				btnUpload.setBackgroundResource(2130837730);
			} else if (record.uploadState == 0) {
				btnUpload.setBackgroundResource(2130837732);
			} else {
				btnUpload.setBackgroundResource(2130837731);
			}
			// Only the position is captured here; the listener looks the record up again when it
			// is clicked.
			btnUpload.setOnClickListener(new RecordClickListener(this, position));
		} catch (Exception e) {
			// After the position, the message adds either which part was null or the record's
			// toString.
			AppLog.error("RecordAdapter", "getView error--" + position + (null == records ? "list == null" : (null == records.get(position)) ? "list.get(position) == null" : records.get(position).toString()));
		}
		return view;
	}

}
