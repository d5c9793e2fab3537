/*
 * Drag handler that moves the lyric view vertically with the finger. On down, or on the first move
 * if no down was seen, it records the start Y, initializes the lyric move limits once, and
 * captures the starting margin. Later moves pass the offset to changeLyricViewBottomMargin, and up
 * or cancel resets the gesture.
 */
package voice.activity;

import android.view.MotionEvent;
import android.view.View;
import voice.global.AppLog;

final class RecordTouchListener implements View.OnTouchListener {
      final KTVRecord record;
      int startY = 0;
      int deltaY;

      RecordTouchListener(KTVRecord argHost) {
          this.record = argHost;
      }

      @Override
      public final boolean onTouch(View v, MotionEvent event) {
          int y = (int) event.getRawY();

          switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
              startY = y;
              AppLog.info("KTVRecord", "ACTION_DOWN StartY:" + startY);
              if (record.maxLyricMargin == 0) {
            	  KTVRecord.initLyricViewMovedParams(record);
              }
              KTVRecord.setStartMargin(record);
              break;
          case MotionEvent.ACTION_MOVE: {
              // startY of 0 means no gesture has begun, so a move without a preceding down sets
              // the baseline instead of moving.
              if (startY == 0) {
                  startY = y;
                  AppLog.info("KTVRecord", "ACTION_MOVE startY:" + startY);
                  if (record.maxLyricMargin == 0) {
                	  KTVRecord.initLyricViewMovedParams(record);
                  }
                  KTVRecord.setStartMargin(record);
              } else {
                  // The offset is measured from the gesture start, not from the previous move. For
                  // example, a down at 800 followed by moves to 780 and 760 gives -20 and then -40
                  // against the captured start margin.
                  deltaY = y - startY;
                  AppLog.info("KTVRecord", "ACTION_MOVE dy:" + deltaY + ",y:" + y);
                  if (deltaY != 0) {
                	  KTVRecord.changeLyricViewBottomMargin(record, deltaY);
                  }
              }
              break;
          }
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
              startY = 0;
              break;
          }
          // Every event is consumed, so this view keeps receiving the whole move stream for the
          // gesture.
          return true;
      }
}
