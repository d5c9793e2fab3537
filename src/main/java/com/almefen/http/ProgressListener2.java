package com.almefen.http;

/**
 * Progress of a MultipartEntity as the number of bytes written so far.
 */
public interface ProgressListener2 {
	void onProgress(long bytes);
}
