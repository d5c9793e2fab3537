/*
 * Base popup that inflates a layout resource into a PopupWindow filling its parent in both
 * directions. Subclasses override onShowAt to place and show the window, and dismiss closes it
 * before notifying the optional dismiss listener.
 */
package voice.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

public class PopupPanel {
	protected View contentView = null;
	protected Context context = null;
	protected PopupWindow popupWindow = null;
	protected OnPanelDismissListener dismissListener;

	public PopupPanel(Context context) {
		this.context = context;
		this.contentView = View.inflate(context, 2130903062, null);
		this.popupWindow = new PopupWindow(contentView, LayoutParams.FILL_PARENT, 
				LayoutParams.FILL_PARENT);
	}

	public final void dismiss() {
		this.popupWindow.dismiss();
		// The listener is optional; passing null to setDismissListener turns notification off.
		if (dismissListener != null) {
			dismissListener.onDismiss();
		}
	}

	public void onShowAt(View targetView) {
		if (dismissListener != null) {
			OnPanelDismissListener listener = dismissListener;
		}
	}

	public final void setDismissListener(OnPanelDismissListener listener) {
		this.dismissListener = listener;
	}
}
