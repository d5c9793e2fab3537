/*
 * Main-thread handler for KTVRecord. RecordProgressRunnable sends it progress ticks (3001) and
 * background switches (3003). Other codes add background photos, load cached backgrounds, show the
 * score, or stop and save the take (5). Unknown codes are ignored, and any exception is logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import com.player.RecordHeader;
import java.util.List;
import voice.global.AppLog;
import voice.util.ToolUtil;

final class RecordHandler extends Handler {
      final KTVRecord record;

      RecordHandler(KTVRecord argHost) {
          this.record = argHost;
      }
      
      @Override
      public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
	        switch (msg.what) {
	            case 3001: {//进度
	                // bgMode counts progress ticks. Starting from 1, it goes 1, 2, 3, and on 3 the
	                // lyrics and time text redraw and it resets to 1. The lyrics and time
	                // therefore redraw on every third tick, about every 150 ms with the runnable's
	                // 50 ms sleep.
	                if (record.bgMode % 3 == 0) {
	                    // 每3次进度消息重绘一次
	                    if (!record.isLocal) {
	                    	record.lyricView.invalidate();
	                    }
	                    record.timeText.setText(ToolUtil.formatDuration(msg.arg1));
	                    record.bgMode = 1;
	                } else {
	                	record.bgMode++;
	                }

	                // The wave view redraws on every tick, but only for online songs outside
	                // third-party mode, where it is shown.
	                if (!record.thirdPartyMode && !record.isLocal) {
	                	record.waveView.invalidate();
	                }
	                break;
	            }

	            case 20006: {//创建当前播放歌词
	            	// The payload must be a List, and case 7's payload must be a RecordHeader. A
	            	// wrong type throws ClassCastException, which the catch below logs.
	            	KTVRecord.addBackgroundPhotos(record, (List) msg.obj);
	                break;
	            }

	            case 7: {
	            	KTVRecord.showScore(record, (RecordHeader) msg.obj);
	            	break;
	            }
	                
	            case 3002: {
	            	KTVRecord.loadCachedBackgrounds(record);
	                break;
	            }

	            // Stops the recorder, playback and scoring, releases the score engine, checks the
	            // sung time, then saves: the cancel-dialog sequence plus the time check.
	            case 5: {
	            	KTVRecord.stopRecord(record);
	            	record.scoreEngine.release();
	            	KTVRecord.checkTimeEnough(record);
	            	KTVRecord.finishRecord(record);
	            	break;
	            }
	            case 3003: {
	            	// This code arrives from RecordProgressRunnable roughly every 5 seconds while
	            	// recording.
	            	record.showNextBackground();
	            	break;
	            }
	            default:
	            	break;
	            }
        } catch (Exception ex) {
        	AppLog.logException(ex);
        }
    }
}
