package com.almefen.http;

/**
 * Callbacks of HttpRequest2.downloadWithCallback.
 */
public interface DownloadListener2 {
	/** Called before every chunk; may call req.setCancelled(true) to stop the transfer. */
	void checkCancel(HttpRequest2 req);

	/** The transfer failed (network error, bad status or a short body). */
	void onFailed();

	/** Full length of the remote file in bytes, reported once the server has answered. */
	void onContentLength(long length);

	/** The transfer ended: complete, or stopped by setCancelled. */
	void onFinished(boolean cancelled);
}
