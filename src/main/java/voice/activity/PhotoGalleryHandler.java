package voice.activity;

import android.os.Handler;
import android.os.Message;
import voice.global.AppLog;
import voice.util.ToastUtil;

/**
 * 相册消息处理器
 */
final class PhotoGalleryHandler extends Handler
{
	/**
	 * Activity whose views and methods every message is applied to.
	 */
	final PhotoGallery owner;

	PhotoGalleryHandler(PhotoGallery owner)
	{
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Any exception, such as a non-Integer payload, is logged and swallowed. Codes not listed
		// reach the error toast.
		super.handleMessage(msg);
		try
		{
			int command = msg.what;
			switch (command)
			{
			case 20043: // 获取相片总数
				owner.showPhotoCount((Integer) msg.obj);
				break;
			// These two cases also expect an Integer payload.
			case 20094:
				owner.onPhotoDeleted((Integer) msg.obj);
				break;
			case 20093:
				owner.onHeadSet((Integer) msg.obj);
				break;
			case 100: // 刷新当前相片
				owner.handleRefresh();
				break;
			default:
				ToastUtil.showErrorToast(owner, command);
				break;
			}
		} catch (Exception e)
		{
			AppLog.logException(e);
		}
	}
}
