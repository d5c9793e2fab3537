/*
 * Click listener that closes the Recommend activity by calling finish on the activity it was built
 * with.
 */
package voice.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 推荐关闭按钮监听器
 */
final class RecommendCloseListener implements OnClickListener
{
	final Recommend owner;

	RecommendCloseListener(Recommend owner)
	{
		this.owner = owner;
	}

	@Override
	public final void onClick(View v)
	{
		owner.finish();
	}
}
