/*
 * Message handler for MySpace that hides the action buttons on every message, then passes obj to
 * applyCoverPhotos (20100), applyWorkCounts (20005) or applyFollowCounts (20035).
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.almefen.audio.NewMessageManager;
import voice.entity.RelationInfo;
import voice.entity.UserLevelInfo;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class MySpaceHandler extends Handler
{
    
    final MySpace space;
    
    MySpaceHandler(MySpace myspace)
    {
        space = myspace;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        int i;
        try
        {
            i = message.what;
            space.hideActionButtons();
            switch(i)
            {
	            case 20100:
	            	MySpace.applyCoverPhotos(space, (ArrayList)message.obj);
	            	break;
	            case 20005:
	            	// 20005 also checks for pending new messages against the current activity
	            	// before the counts are applied.
	            	NewMessageManager.notifyIfPending(space.currentActivity);
	            	MySpace.applyWorkCounts(space, (RelationInfo)message.obj);
	            	break;
	            case 20035:
	            	MySpace.applyFollowCounts(space, (UserLevelInfo)message.obj);
	                // The UserLevelInfo is also kept in levelInfo after it has been applied.
	                space.levelInfo = (UserLevelInfo)message.obj;
	            	break;
	            // 20007 and 20036 are accepted silently; any code not listed shows an error toast.
	            case 20007:
	            case 20036:
	                break;
                default:
                    ToastUtil.showErrorToast(space.currentActivity, i);
            }
        }
        catch(Exception exception)
        {
            AppLog.logException(exception);
        }
    }
}
