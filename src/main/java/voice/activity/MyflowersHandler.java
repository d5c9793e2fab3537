/*
 * Handler that applies replies to the Myflowers activity: code 20039 carries the flower count as
 * an Integer, code 4 a Bitmap that is processed and shown as the avatar, and any other code
 * becomes an error toast.
 */
package voice.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import voice.global.AppLog;
import voice.util.FileUtil;
import voice.util.ToastUtil;

/**
 * 我的鲜花动作监听器
 */
final class MyflowersHandler extends Handler
{
	final Myflowers owner;

	MyflowersHandler(Myflowers owner)
	{
		this.owner = owner;
	}

	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Any exception, including a ClassCastException from a payload of the wrong type, is only
		// logged.
		try
		{
			switch (msg.what)
			{
			case 20039: // 获取鲜花总数
				owner.setFlowerCount((Integer) msg.obj);
				break;
			case 4: // 大头像加载成功
				Bitmap bitmap = (Bitmap) msg.obj;
				bitmap = FileUtil.processBitmap(owner, bitmap);
				owner.avatarView.setImageBitmap(bitmap);
				break;
			default:
				ToastUtil.showErrorToast(owner, msg.what);
				break;
			}
		} catch (Exception e)
		{
			AppLog.logException(e);
		}
	}
}
