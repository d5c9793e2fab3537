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
    	// Taps are ignored until categoryAdapter is set; after that, the position goes to
    	// onMenuItemSelected.
    	if (activity.categoryAdapter != null) {
 	        KTVMain2.onMenuItemSelected(activity, position);
 	    }
    }
}
