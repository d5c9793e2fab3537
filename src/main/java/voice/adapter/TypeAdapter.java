/*
 * Feeds a list with one-line rows in one of two modes: topic mode shows TopicInfo titles with an
 * extra image, and artist mode shows plain strings. The three-argument constructor selects artist
 * mode, and its byte argument only marks the overload. The mode then decides which list getCount,
 * getItem and getView read.
 */
package voice.adapter;

import zalveren.sina.voice.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import voice.entity.TopicInfo;
import voice.global.AppLog;

public final class TypeAdapter extends BaseAdapter {
    private Context context;
    private List<TopicInfo> types;
    private List<String> artists;
    private boolean artistMode;

    /**
     * A null or empty list leaves the fresh empty list in place; a non-empty one is kept by
     * reference, not copied.
     */
    public TypeAdapter(Context context2, List<TopicInfo> types) {
        this.types = new ArrayList<TopicInfo>();
        artists = new ArrayList<String>();
        artistMode = false;
        context = context2;
        if (types != null && types.size() > 0) {
            this.types = types;
        }
    }

    /**
     * The byte value is ignored; only its presence picks this constructor and artist mode.
     */
    public TypeAdapter(Context context2, List<String> artists, byte byte0) {
        types = new ArrayList<TopicInfo>();
        this.artists = new ArrayList<String>();
        artistMode = false;
        context = context2;
        if (artists != null && artists.size() > 0) {
            this.artists = artists;
        }
        artistMode = true;
    }

    @Override
    public final int getCount() {
        return artistMode ? artists.size() : types.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns a String in artist mode and a TopicInfo in topic mode.
        return artistMode ? (Serializable) artists.get(position) : (Serializable) 
                types.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and does not reuse convertView.
        View ret = LayoutInflater.from(context).inflate(R.layout.view_workslist_item, null);
        TextView typeName = (TextView) ret.findViewById(R.id.worktype_name);
        try {
            // Rows with a null or empty title or name keep the layout's default text, and the
            // image keeps its layout visibility.
            if(!artistMode && types.get(position) != null && types.get(position).topicTitle != null && types.get(position).topicTitle.length() > 0) {
                typeName.setText(types.get(position).topicTitle);
                ImageView image=(ImageView) ret.findViewById(R.id.worktype_image);
                image.setVisibility(View.VISIBLE);
            }else if(artistMode && artists.get(position) != null && artists.get(position).length() > 0) {
                typeName.setText(artists.get(position));
            }
        }catch (Exception e) {
            if(!artistMode)
                AppLog.error("TypeAdapter", "getView error--" + position + (types == null ? "types == null" : (types.get(position) == null ? "types.get(position) == null" : types.get(position).toString())));
            else
                AppLog.error("TypeAdapter", "getView error--" + position + (artists == null ? "artists == null" : (artists.get(position) == null ? "artists.get(position) == null" : artists.get(position))));
        }
        return ret;
    }

}
