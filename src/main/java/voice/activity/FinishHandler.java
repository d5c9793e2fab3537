/*
 * Main-thread message handler for KTVRecordFinish. It updates the merge progress bar, and when a
 * done message arrives it carries out whichever action the buttons left pending: upload, save,
 * mixer or playback. It also shows the rank text with a loading animation, and replays the upload
 * and save button logic when an upload message arrives. The listeners and this handler share the
 * host's flags. A button sets isReady, needsSave, isMixerOpen or isPlayingBack while the merge is
 * unfinished, and case 10 reads those flags later. Any exception while handling is caught and
 * logged.
 */
package voice.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import voice.global.AppLog;
import voice.util.ToastUtil;

final class FinishHandler extends Handler {
      final KTVRecordFinish finish;

      FinishHandler(KTVRecordFinish argHost) {
          this.finish = argHost;
      }
      @Override
      public final void handleMessage(Message msg) {
          super.handleMessage(msg);
          try {
              switch (msg.what) {
                  // These codes are swallowed on purpose so that they never reach the default
                  // error toast.
                  case 17:
                  case 20:
                  case 20021:
                  case 20030:
                  	break;
                  case 8: {
                      // The progress is kept on the host because case 10 checks it before treating
                      // the merge as complete.
                      finish.mergeProgress = msg.arg1;
                      finish.progressBar.setProgress(finish.mergeProgress);
                      break;
                  }
                  case 10: {
                	  // The waiting overlay is hidden on every done message, even when progress is
                	  // under 90 and no pending action runs.
                	  finish.infoLayout.setVisibility(View.INVISIBLE);
                      if (finish.mergeProgress >= 90) {
                    	  finish.finishMerge();
                          // At most one deferred action runs, checked in priority order: upload
                          // (isReady), then save (needsSave), then mixer. The break on upload also
                          // skips the playback check below. The mixer page opens only when
                          // playback was not also requested.
                          if (finish.isReady) {
                        	  finish.saveRecord();
                        	  finish.gotoUploadPage();
                        	  break;
                          } else if (finish.needsSave) {
                        	  finish.saveRecord();
                              Toast.makeText(finish, finish.getString(2131296523), Toast.LENGTH_SHORT).show();
                          } else if (finish.isMixerOpen && !finish.isPlayingBack) {
                        	  finish.gotoMixerPage();
                          }

                          // Playback requested through the share button runs after a deferred
                          // save, and not after an upload.
                          if (finish.isPlayingBack) {
                        	  finish.playBack();
                          }
                      }
                      break;
                  }
                  case 20014: {
                      finish.rate = (Double) msg.obj;
                      // The rank is a fraction that becomes a truncated percentage. For example,
                      // 0.876 becomes 87 and shows the percentage text, while 1.0 or more gives
                      // 100 and the all-beaten text. A value of 0 or less leaves statusText
                      // unchanged.
                      int nRate = (int) (100d * finish.rate);
                      if (nRate >= 100) {
                          finish.statusText.setText("\u51fb\u8d25\u4e86\u5168\u56fd\u6240\u6709\u4eba");
                      } else if (nRate > 0) {
                          finish.statusText.setText("\u51fb\u8d25\u4e86\u5168\u56fd" + nRate + "%\u7684\u4eba");
                      }
                      finish.loadingView.setVisibility(View.VISIBLE);
                      Animation operatingAnim = AnimationUtils.loadAnimation(finish, 2130968584);
                      finish.loadingView.setAnimation(operatingAnim);
                      break;
                  }
                  case 20027: {
                      // This repeats FinishUploadListener's logic. isUploading is cleared first so
                      // the message acts only once per request. When the merge is already
                      // finished, there is no break after gotoUploadPage, so control falls through
                      // to the isLoading check below.
                      if (finish.isUploading) {
                    	  finish.isUploading = false;
                          if (!finish.isTimeEnough) {
                              String message = finish.getString(2131296527);
                              Toast.makeText(finish, message, Toast.LENGTH_SHORT).show();
                              break;
                          } else {
                              finish.isReady = true;
                              finish.shareButton.setEnabled(false);
                              finish.saveButton.setEnabled(false);
                              AppLog.debug(finish.logTag, "btn_upload --- isMergeFinished: " + finish.isMergeFinished);
                              if (!finish.isMergeFinished) {
                                  finish.infoLayout.setVisibility(View.VISIBLE);
                                  break;
                              } else {
                            	  if (!finish.isSaved) {
                            		  finish.saveRecord();
                            	  }
                            	  finish.gotoUploadPage();
                              }
                          }
                      }

                      // This repeats FinishSaveListener's logic after the loading state is
                      // cleared. An unfinished merge only shows the overlay, and case 10 saves it
                      // later because needsSave is set.
                      if (finish.isLoading) {
                          // 本地保存
                    	  finish.clearLoading();
                          finish.needsSave = true;
                          finish.shareButton.setEnabled(false);

                          AppLog.debug(finish.logTag, "btn_save on click --- isMergeFinished: " + finish.isMergeFinished);
                          if (!finish.isMergeFinished) {
                              finish.infoLayout.setVisibility(View.VISIBLE);
                          } else {
                        	  finish.saveRecord();
                              Toast.makeText(finish, finish.getString(2131296523), Toast.LENGTH_SHORT).show();
                          }
                      }
                      break;
                  }
                  default:
                      // Any code not listed above is treated as an error code and shown through
                      // ToastUtil.
                      ToastUtil.showErrorToast(finish, msg.what);
              }
          } catch (Exception ex) {
        	  AppLog.logException(ex);
          }
      }
}
