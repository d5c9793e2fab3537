/*
 * Message handler for the Msg list that, for code 20103, shows or appends an ArrayList of
 * messages, and shows an error toast for other codes.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import com.almefen.audio.NewMessageManager;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class MsgListHandler extends Handler
{
    
    final Msg msg;
    
    MsgListHandler(Msg msg1)
    {
        msg = msg1;
    }

    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        
        try
        {
        	int i = message.what;
        	// needLoad is set before the code is checked, so even an error lets MsgLoadListener
        	// start another fetch.
        	msg.needLoad = true;
        	if(i == 20103)
	        {
	            NewMessageManager.notifyIfPending(msg);
	            // An arg1 of 0 with noMore clear takes the cached branch and skips markFirstRead.
	            // A nonzero arg1 with noMore clear replaces the list, and with noMore set the
	            // messages are appended.
	            if(message.arg1 == 0 && !msg.noMore) {
	                AppLog.verbose(msg.logTag, "\u672c\u5730\u7f13\u5b58\u6570\u636e");
	                Msg.showMessages(msg, (ArrayList)message.obj, false);
	            } else {
	                NewMessageManager.markFirstRead(msg);
	                if(!msg.noMore) {
	                    AppLog.verbose(msg.logTag, "\u7f51\u7edc\u53d6\u5f97\u7684\u7b2c\u4e00\u9875\u6570\u636e");
	                    Msg.showMessages(msg, (ArrayList)message.obj, true);
	                } else {
	                    Msg.appendMessages(msg, (ArrayList)message.obj);
	                }
	            }
	        }
	        else
	        {
	            ToastUtil.showErrorToast(msg, i);
	        }
        }catch (Exception exception)
        {
            AppLog.logException(exception);
        }
    }
}
