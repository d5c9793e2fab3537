// Stand-in for the aacdecoder library's obfuscated player callback h (its PlayerCallback role):
// told when a stream starts playing, when it stops, and when it fails.
package com.spoledge.aacdecoder;

public interface h {
	void playerStarted();

	/** playedMs: how long the stream played. */
	void playerStopped(int playedMs);

	void playerException(Throwable t);
}
