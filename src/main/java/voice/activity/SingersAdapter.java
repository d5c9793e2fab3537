/*
 * Feeds a list of artists to a list view. While it is being built, it fills the singers screen's
 * letterIndexMap and letters array, so a letter bar can jump to the first row of each pinyin
 * initial. getView shows each artist's name and shows a letter header only on rows whose initial
 * differs from the row above. The constructor replaces both shared fields on the singers screen,
 * so each new adapter rebuilds the index from scratch.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import voice.entity.Artist;

final class SingersAdapter extends BaseAdapter {

	/**
	 * 外部类的一个引用实例
	 */
	final KTVSingers singers;
	
	private Context context;
	/**
	 * Starts as an empty list, so a null or empty argument still gives an adapter with a count of
	 * zero.
	 */
	private List<Artist> items = new ArrayList<Artist>();

	public SingersAdapter(KTVSingers singers, Context context, List<Artist> items) {
		super();
		this.singers = singers;
		this.context = context;
		// A non-null, non-empty list is kept by reference, not copied.
		if (items != null && items.size() > 0) {
			this.items = items;
		}

		singers.letterIndexMap = new HashMap<String, Integer>();
		// letters is sized to the row count so it can be indexed by row position. It always has at
		// least one slot, so an empty list gives a one-element array holding null.
		singers.letters = new String[this.items.size() > 0 ? this.items.size() : 1];
		// 生成字母索引
		for (int i=0; i<this.items.size(); i++) {
			// Rows with no item or no pinyin get no index entry, and their letters slot stays
			// null.
			if (this.items.get(i) == null || this.items.get(i).pinyin == null || this.items.get(i).pinyin.length() <= 0) {
				continue;
			}
			String letter = KTVSingers.getFirstLetter(this.items.get(i).pinyin);
			// The first row has no predecessor, so it is compared against a single space.
			String preLetter = " ";
			// A null previous item also leaves the space in place, so the row after a null item
			// starts a new group.
			if (i - 1 >= 0 && this.items.get(i - 1) != null) {
				preLetter = KTVSingers.getFirstLetter(this.items.get(i - 1).pinyin);
			}
			// Only the first row of each letter group is recorded, and the other slots stay null.
			// If getFirstLetter gives A, A, B, the map is {A=0, B=2} and letters is [A, null, B]. A
			// letter that appears again later overwrites its earlier index.
			if (!preLetter.equals(letter)) {
				singers.letterIndexMap.put(letter, i);
				singers.letters[i] = letter;
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row and ignores convertView, so row views are never reused.
		View view = LayoutInflater.from(context).inflate(R.layout.singer_item, null);
		
		TextView letterView = (TextView) view.findViewById(R.id.singerItemLetterView);
		TextView nameView = (TextView) view.findViewById(R.id.singerItemNameView);
		
		// With no item or an empty name, the name view keeps the layout's default text.
		if (items.get(position) != null 
				&& items.get(position).name != null 
				&& items.get(position).name.length() > 0) {
			nameView.setText(items.get(position).name);
		}
		
		// Rows without pinyin leave the letter view as inflated, since neither visibility branch
		// runs.
		if (items.get(position) != null 
				&& items.get(position).pinyin != null 
				&& items.get(position).pinyin.length() > 0) {
			// 判断是否显示字母索引
			String letter = KTVSingers.getFirstLetter(items.get(position).pinyin);
			String preLetter = " ";
			// The same previous-row rule as the constructor applies here, so headers line up with
			// the letterIndexMap entries.
			if (position - 1 >= 0 && items.get(position - 1) != null) {
				preLetter = KTVSingers.getFirstLetter(items.get(position - 1).pinyin);
			}
			if (!preLetter.equals(letter)) {
				letterView.setVisibility(TextView.VISIBLE);
				letterView.setText(letter);
			} else {
				letterView.setVisibility(TextView.GONE);
			}
		}

		return view;
	}

}
