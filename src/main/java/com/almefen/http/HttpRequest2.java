package com.almefen.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.entity.mime.content.FileBody;

import voice.global.AppLog;

/**
 * One blocking HTTP request over HttpURLConnection: a GET whose body comes back as text, a
 * multipart POST of files with progress, a length probe, or a resumable download to a file.
 * Every failure gives null (or a length of -1, or false); nothing is thrown to the caller.
 */
public final class HttpRequest2 {
	private final String url;
	private int timeout = 20000;
	private RequestMethod method = RequestMethod.RequestMethodTypeGet;
	private MultipartEntity entity;
	private ProgressListener progressListener;
	private DownloadListener2 listener;
	private String filePath;
	private long startPosition;
	private long totalLength;
	private volatile boolean cancelled;
	/** Size of the multipart body, for turning bytes sent into a fraction. */
	private long uploadLength;

	private HttpRequest2(String url, RequestMethod method) {
		this.url = url;
		this.method = method;
	}

	public static HttpRequest2 create(String url) {
		return new HttpRequest2(url, RequestMethod.RequestMethodTypeGet);
	}

	/** Same as create. */
	public static HttpRequest2 open(String url) {
		return create(url);
	}

	/** Same as create; used as get(url).readString(). */
	public static HttpRequest2 get(String url) {
		return create(url);
	}

	public static HttpRequest2 createDownload(String url) {
		return new HttpRequest2(url, RequestMethod.RequestMethodTypeDownload);
	}

	/** Connect and read timeout in ms. */
	public void setTimeout(int ms) {
		timeout = ms;
	}

	public void setMethod(RequestMethod method) {
		this.method = method;
	}

	/** Adds a file part (multipart POST only). */
	public void addFile(String path, String field) {
		if (entity == null) {
			entity = new MultipartEntity(new ProgressListener2() {
				@Override
				public void onProgress(long bytes) {
					if (progressListener != null && uploadLength > 0) {
						progressListener.onProgress((float) bytes / uploadLength);
					}
				}
			});
		}
		entity.addPart(field, new FileBody(new File(path)));
	}

	/** Upload progress (multipart) or download progress, as a fraction. */
	public void setProgressListener(ProgressListener listener) {
		progressListener = listener;
	}

	public void setFilePath(String path) {
		filePath = path;
	}

	/** Bytes already on disk: the download asks for the rest with a Range header and appends. */
	public void setStartPosition(long position) {
		startPosition = position;
	}

	/** Full length of the remote file, if already known. */
	public void setTotalLength(long length) {
		totalLength = length;
	}

	public void setListener(DownloadListener2 listener) {
		this.listener = listener;
	}

	/** Stops a running download before its next chunk. */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * Sends the request (GET, or POST multipart when so set) and returns the body as UTF-8 text,
	 * or null on a network error or a status other than 2xx.
	 */
	public String execute() {
		HttpURLConnection conn = null;
		try {
			conn = connect();
			if (method == RequestMethod.RequestMethodTypeMultipart) {
				if (entity == null) {
					entity = new MultipartEntity(null);
				}
				uploadLength = entity.getContentLength();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
				if (uploadLength >= 0) {
					conn.setFixedLengthStreamingMode(uploadLength);
				}
				OutputStream os = conn.getOutputStream();
				entity.writeTo(os);
				os.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code >= 300) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			in.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			AppLog.logException(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Same as execute. */
	public String readString() {
		return execute();
	}

	/**
	 * Full length of the remote resource from the Content-Length of a GET whose body is not read;
	 * -1 on failure or when the server gives no length.
	 */
	public long fetchContentLength(RequestMethod method) {
		HttpURLConnection conn = null;
		try {
			conn = connect();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return -1;
			}
			return conn.getContentLengthLong();
		} catch (Exception e) {
			AppLog.logException(e);
			return -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Blocking download to filePath; true when the file is complete. */
	public boolean download() {
		return transfer();
	}

	/**
	 * Blocking download that reports to the listener: onContentLength once the length is known,
	 * checkCancel before each chunk, then onFinished(cancelled), or onFailed on an error.
	 */
	public void downloadWithCallback() {
		boolean complete = transfer();
		if (listener == null) {
			return;
		}
		if (complete || cancelled) {
			listener.onFinished(cancelled);
		} else {
			listener.onFailed();
		}
	}

	private boolean transfer() {
		HttpURLConnection conn = null;
		RandomAccessFile out = null;
		try {
			conn = connect();
			if (startPosition > 0) {
				conn.setRequestProperty("Range", "bytes=" + startPosition + "-");
			}
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				return false;
			}
			// A server that ignores Range sends the whole file again: start over from 0.
			long position = code == HttpURLConnection.HTTP_PARTIAL ? startPosition : 0;
			long length = conn.getContentLengthLong();
			long total = length >= 0 ? position + length : totalLength;
			if (listener != null && total > 0) {
				listener.onContentLength(total);
			}
			File file = new File(filePath);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new RandomAccessFile(file, "rw");
			out.setLength(position);
			out.seek(position);
			InputStream in = conn.getInputStream();
			byte[] buf = new byte[8192];
			while (true) {
				if (listener != null) {
					listener.checkCancel(this);
				}
				int n;
				if (cancelled || (n = in.read(buf)) == -1) {
					break;
				}
				out.write(buf, 0, n);
				position += n;
				if (progressListener != null && total > 0) {
					progressListener.onProgress((float) position / total);
				}
			}
			in.close();
			return !cancelled && (total <= 0 || position >= total);
		} catch (Exception e) {
			AppLog.logException(e);
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				AppLog.logException(e);
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private HttpURLConnection connect() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(escape(url)).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		return conn;
	}

	/**
	 * Percent-encodes what may not stand in a URL as sent (spaces, quotes, non-ASCII text in
	 * unencoded query values); everything else is left as the caller built it.
	 */
	private static String escape(String url) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
				sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16)))
						.append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
			} else {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}
}
