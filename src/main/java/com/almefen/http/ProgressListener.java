package com.almefen.http;

/**
 * Progress of an upload or download as a fraction from 0 to 1.
 */
public interface ProgressListener {
	void onProgress(float progress);
}
