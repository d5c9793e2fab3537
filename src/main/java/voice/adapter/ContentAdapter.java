/*
 * Shows one of two lists in the same row layout. One is users, shown with nickname and gender
 * icon, level and title, and fan count. The other is user works, shown with song name, singer and
 * gender icon, and listen count. showUsers picks which list getCount, getItem and getView read;
 * each set and add method switches it to its own list and then notifies. Avatars go through
 * ImageLoader into the shared icon cache unless the static headPhotoDisabled is set.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import voice.entity.KtvUser;
import voice.entity.UserWork;
import voice.util.FileUtil;
import voice.util.ImageLoader;
import voice.global.AppLog;

public final class ContentAdapter extends BaseAdapter {
	/**
	 * Static, so setting it turns off avatar loading for every instance of this adapter.
	 */
	public static boolean headPhotoDisabled = false;
	
	private Context context ;
	/**
	 * Both lists start empty, so the set and add methods for the list not passed to the
	 * constructor still have a list to fill.
	 */
	private ArrayList<KtvUser> users = new ArrayList<KtvUser>();
	private ArrayList<UserWork> rankItems = new ArrayList<UserWork>();
	private ImageLoader imageLoader;
	
	private boolean showUsers = false;
	
	public ContentAdapter(Context context, ArrayList<KtvUser> usersList) {
		this.context = context ;
		// The caller's list is held directly, so setUsers and addUsers clear and grow that same
		// list, and a null list makes them throw.
		users = usersList ;
		showUsers = true ;
		
		imageLoader = new ImageLoader() ;
	}
	
	public ContentAdapter(Context context, ArrayList<UserWork> items, byte tag) {
		this.context = context ;
		rankItems = items ;
		showUsers = false ;
		
		imageLoader = new ImageLoader() ;
	}
	
	public ArrayList<UserWork> getRankItems() {
		return rankItems;
	}

	/**
	 * Copies the entries into the held list instead of keeping the argument, so later changes to
	 * the argument don't show.
	 */
	public void setUsers(ArrayList<KtvUser> usersList) {
		showUsers = true ;
		users.clear() ;
		users.addAll(usersList) ;
		
		notifyDataSetChanged() ;
	}
	
	public void setRankItems(ArrayList<UserWork> items) {
		showUsers = false ;
		rankItems.clear() ;
		rankItems.addAll(items) ;
		
		notifyDataSetChanged() ;
	}
	
	public void addUsers(ArrayList<KtvUser> usersList) {
		showUsers = true ;
		users.addAll(usersList) ;
		
		notifyDataSetChanged() ;
	}
	
	public void addRankItems(ArrayList<UserWork> items) {
		showUsers = false ;
		rankItems.addAll(items) ;
		
		notifyDataSetChanged() ;
	}

	@Override
	public int getCount() {
		// Only the list chosen by showUsers counts; the other keeps its entries but stays hidden
		// until a set or add call for it.
		return showUsers ? users.size() : rankItems.size();
	}

	@Override
	public Object getItem(int position) {
		return showUsers ? users.get(position) : rankItems.get(position); 
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; each call inflates a fresh row, so no text or icon carries over
		// from another row.
		View layoutView = LayoutInflater.from(context).inflate(R.layout.pop_content_item, null);
		
		ImageView imgContent = (ImageView)layoutView.findViewById(R.id.img_content);
		TextView nameContent = (TextView)layoutView.findViewById(R.id.text_content);
		TextView infoContent = (TextView)layoutView.findViewById(R.id.info_content);
		TextView countContent = (TextView)layoutView.findViewById(R.id.count_content);

		String headPhotoUrl = null ;

		try {
			if(showUsers) {
				if (!(users == null || users.size() <=0)) {
					KtvUser item = users.get(position);
					if (item == null) {
						return layoutView ;
					}
					
					nameContent.setText(!TextUtils.isEmpty(item.nickname) ? item.nickname : "...") ;
					// gender 0 gets the male icon, any other value the female one. Bounds are set
					// because setCompoundDrawables draws nothing without them.
					Drawable drawable = context.getResources().getDrawable(item.gender == 0 ? R.drawable.male : R.drawable.female);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					nameContent.setCompoundDrawables(null, null, drawable, null);
					nameContent.setCompoundDrawablePadding(5);
					
					// Example: level 5 with title "Star" reads "Lv.5Star", with no space; an empty
					// title gives "Lv.5...".
					infoContent.setText("Lv." + item.level + (!TextUtils.isEmpty(item.title) ? item.title : "..."));
					drawable = context.getResources().getDrawable(R.drawable.s_medal);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					infoContent.setCompoundDrawables(drawable, null, null, null);
					infoContent.setCompoundDrawablePadding(5);
					
					countContent.setText(item.fansNum + context.getString(R.string.fans)) ;
					
					headPhotoUrl = item.getHeadPhoto100() ;
				} else {
					return layoutView ;
				}
			} else {
				if (!(rankItems == null || rankItems.size() <=0)) {
					UserWork item = rankItems.get(position);
					if (item == null) {
						return layoutView ;
					}
					
					// The "..." placeholders stay when the song, the singer or their names are
					// missing.
					String name = "..." ;
					String singerName = "..." ;
					if (item.song != null) {
						if (item.song.name != null && item.song.name.length() > 0) {
							name = item.song.name;
						}
					}
					if (item.singer != null) {
						if (item.singer.nickname != null && item.singer.nickname.length() > 0) {
							singerName = item.singer.nickname ;
						}
					}
					nameContent.setText(name) ;
					nameContent.setTextColor(context.getResources().getColor(R.color.red)) ;
					
					infoContent.setText(singerName) ;
					infoContent.setTextColor(context.getResources().getColor(R.color.dark_blue)) ;
					boolean male = false ;
					if (item.singer != null) {
						// Same rule as the user branch: gender 0 means male; a missing singer
						// leaves male false and shows the female icon.
						male = !(item.singer.gender != 0);
					}
					Drawable drawable = context.getResources().getDrawable(male ? R.drawable.male : R.drawable.female);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					infoContent.setCompoundDrawables(null, null, drawable, null);
					infoContent.setCompoundDrawablePadding(5);
					
					countContent.setText(item.listenNum + context.getString(R.string.listen)) ;
					drawable = context.getResources().getDrawable(R.drawable.ear);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					countContent.setCompoundDrawables(drawable, null, null, null);
					countContent.setCompoundDrawablePadding(2);
					
					if (item.singer != null) {
						headPhotoUrl = item.singer.getHeadPhoto100();
					}
				} else {
					return layoutView ;
				}
			}
			
			// The avatar loads only when a URL exists and loading isn't disabled; otherwise the
			// image view keeps its layout default.
			if (!(headPhotoDisabled || TextUtils.isEmpty(headPhotoUrl))) {
				String filePath = FileUtil.buildPath("/KaraokeApp/icon/", context.getFilesDir().getAbsolutePath() + "/icon/");
				imageLoader.displayImage(headPhotoUrl, this, imgContent, filePath) ;
			}
		} catch (Exception e) {
			// Only the position is logged; the partly filled row is still returned.
			AppLog.error("ContentAdapter", "ContentAdapter getView error--" + position);
		}
		
		return layoutView;
	}

}
