package unnamed;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
  private final String message;
  final DownloadListener2 listener;

  ToastRunnable(DownloadListener2 listener, String message) {
    this.listener = listener;
    this.message = message;
  }

  public final void run() {
    Toast.makeText(this.listener.context, this.message, Toast.LENGTH_SHORT).show();
  }
}
