package voice.session;

/**
 * Result of a share posted to a platform (Renren): onSuccess when the post is published, onFailure
 * with the platform's reply or error text otherwise.
 */
public interface ShareCallback {
	void onSuccess();

	void onFailure(String response);
}
