package unnamed;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
  private final String paramString;
  final DownloadListener2 paramServiceListener;

  ToastRunnable(DownloadListener2 paramServiceListener, String paramString) {
    this.paramServiceListener = paramServiceListener;
    this.paramString = paramString;
  }

  public final void run() {
    Toast.makeText(this.paramServiceListener.context, this.paramString, Toast.LENGTH_SHORT).show();
  }
}
