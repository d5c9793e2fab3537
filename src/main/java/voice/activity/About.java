/*
 * Shows the about screen. It sets the title, shows the close button, and fills the version label
 * from the installed package's versionName. The close button is wired to AboutCloseListener.
 */
package voice.activity;

import zalveren.sina.voice.R;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * “关于”页面
 * 
 */
public class About extends BaseActivity {

	private TextView titleView;
	private Button actionButton;
	private TextView versionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_about);
		// 控件绑定
		this.titleView = (TextView) this.findViewById(R.id.titleTextView);
		this.actionButton = (Button) this
				.findViewById(R.id.action_left_button2);
		this.versionView = (TextView) this.findViewById(R.id.versionTextView);

		// 设置title
		this.titleView.setText(this
				.getString(R.string.about_title));
		this.actionButton.setVisibility(View.VISIBLE);

		try {
			// 获取版本号,版本号取自versionName
			PackageInfo info = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			String version = info.versionName;
			// The label keeps its layout text when versionName is null or empty. Otherwise it
			// reads prefix + "V" + name, so versionName "2.1" becomes the about_version_string
			// text followed by "V2.1".
			if (!TextUtils.isEmpty(version)) {
				version = this.getString(R.string.about_version_string)
						+ "V" + version;
				this.versionView.setText(version);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// 关闭按钮处理
		this.actionButton.setOnClickListener(new AboutCloseListener(this));

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}

}
