package voice.activity;

import zalveren.sina.voice.R;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * 使用条款与用户协议页面
 * 
 */
public class Agreement extends BaseActivity {

	private TextView titleView;
	private Button actionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the title and the close button are bound here. The page sets no body text of its
		// own, so all of it comes from page_agreement.
		setContentView(R.layout.page_agreement);
		this.titleView = (TextView) this.findViewById(R.id.titleTextView);
		this.actionButton = (Button) this
				.findViewById(R.id.action_left_button2);
		this.titleView.setText(this
				.getString(R.string.agreement_title));
		this.actionButton.setVisibility(View.VISIBLE);
		this.actionButton
				.setOnClickListener(new AgreementCloseListener(this));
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
