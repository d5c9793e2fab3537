/*
 * Minimal activity that shows the template layout, logs its task id on creation and registers
 * itself with AppStatus; its handler is bound to this instance.
 */
package voice.template;

import zalveren.sina.voice.R;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import voice.global.AppStatus;

public class MyActivity extends Activity {

	Handler handler = new TemplateHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.template);
		Log.i("MyActivity","onCreate TaskID:"+this.getTaskId());
		AppStatus.addActivity(this);
	}
}
