/*
 * Polling loop run while KTVRecord.recording is true. Every 50 ms it reads the player position,
 * smooths it into lastProgress, pushes that value to the lyric and wave views, and posts it to
 * uiHandler as message 3001. Separately, it posts 3003 about every 5 seconds to switch the
 * background.
 */
package voice.activity;

final class RecordProgressRunnable implements Runnable {
      final KTVRecord record;

      RecordProgressRunnable(KTVRecord argHost) {
          this.record = argHost;
      }

      @Override
      public final void run() {
          while (record.recording) {
              try {
                  Thread.sleep(50);
                  if (record.player != null
                          && record.player.mediaPlayer.isPlaying()) {
                	  record.frameCount = record.player.mediaPlayer.getCurrentPosition();
                      // 平滑推进进度(避免进度卡住不动)
                      if (record.sentenceIndex == record.frameCount) {
                    	  record.lastProgress += 50;
                      } else if (record.frameCount - record.sentenceIndex < record.lastProgress - record.sentenceIndex) {
                    	  record.lastProgress += 50;
                      } else {
                    	  record.sentenceIndex = record.frameCount;
                    	  record.lastProgress = record.frameCount;
                      }

                      if (!record.isLocal) {
                    	  record.lyricView.updatePosition(record.lastProgress);
                          // 第三方模式不显示频谱
                          if (!record.thirdPartyMode) {
                        	  record.waveView.setCurrentTime(record.lastProgress);
                          }
                      }
                      record.uiHandler.sendMessage(record.uiHandler
                              .obtainMessage(3001, record.lastProgress, 0));
                  }

                  // 每5秒切换一次背景
                  record.elapsedMs = System.currentTimeMillis();
                  // resumeMs is the time of the last switch. The check runs even while the player
                  // is paused, so backgrounds keep rotating.
                  if (record.elapsedMs - record.resumeMs >= 5000) {
                	  record.uiHandler.sendEmptyMessage(3003);
                	  record.resumeMs = record.elapsedMs;
                  }

              } catch (InterruptedException ex) {
                  // ignore
              }
          }
      }
}
