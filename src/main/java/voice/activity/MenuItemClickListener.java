package voice.activity;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final KTVMain2 activity;

    MenuItemClickListener(KTVMain2 activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Taps are ignored until menuAdapter is set; after that, the position goes to
    	// selectMenuItem.
    	if (activity.menuAdapter != null) {
 	        KTVMain2.selectMenuItem(activity, position);
 	    }
    }
}
