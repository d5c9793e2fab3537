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
			// Each reply goes to the result of the button whose task sent it: 20043 (PhotoLikeTask)
			// cover, 20094 (GetPhotoStatusTask) head photo, 20093 (GetPhotoCountTask) deletion.
			case 20043:
				owner.onSetCoverResult((Integer) msg.obj);
				break;
			// These two cases also expect an Integer payload.
			case 20094:
				owner.onSetHeadResult((Integer) msg.obj);
				break;
			case 20093:
				owner.onDeleteResult((Integer) msg.obj);
				break;
			case 100: // 刷新当前相片
				owner.clearLoading();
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
