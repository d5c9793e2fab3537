/*
 * Builds two bottom-anchored, full-width dialogs for picking an item: a grid backed by
 * ShareMenuAdapter with a close button, and a list backed by StringListAdapter2. Both hand the
 * picked position to the given SeekListener through a click listener that also dismisses the
 * dialog. Both dialogs are already showing when they are returned.
 */
package voice.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import voice.adapter.ShareMenuAdapter;
import voice.adapter.StringListAdapter2;

public final class Dialogs {
	
	public static Dialog createGridDialog(Context context,SeekListener listener) {
		// The second argument is the dialog's theme resource.
		Dialog dialog = new Dialog(context, 2131361850);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				2130903168, null);
		// A minimum width far beyond any screen makes the layout ask for all the width the window
		// allows.
		layout.setMinimumWidth(10000);
		GridView gridView = (GridView) layout.findViewById(2131427814);
		gridView.setAdapter(new ShareMenuAdapter(context));
		((Button) layout.findViewById(2131427815))
				.setOnClickListener(new DismissClickListener(dialog));
		gridView.setOnItemClickListener(new ItemClickListener(listener,dialog));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		// With Gravity.BOTTOM, y is an offset from the bottom edge; a large negative value keeps
		// the window pressed against it.
		params.y = -1000;
		params.gravity = Gravity.BOTTOM;
		// Applies the edited attributes to the window.
		dialog.onWindowAttributesChanged(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}
	public static Dialog createListDialog(Context context,String[]values,SeekListener listener) {
		String title = context.getString(2131296275);
		Dialog dialog = new Dialog(context, 2131361850);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				2130903159, null);
		layout.setMinimumWidth(10000);
		ListView listView = (ListView) layout.findViewById(2131427780);
		listView.setAdapter(new StringListAdapter2(context, values, title));
		listView.setDividerHeight(0);
		// Unlike the grid, a list click also gives focus back to the list view after dismissing.
		listView.setOnItemClickListener(new ListItemClickListener(listener,dialog,listView));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		params.y = -1000;
		params.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(params);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
		return dialog;
	}
}
