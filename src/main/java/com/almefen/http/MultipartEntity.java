package com.almefen.http;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * httpmime's multipart/form-data entity that reports the bytes written so far to a
 * ProgressListener2 (null for none).
 */
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
	private final ProgressListener2 listener;

	public MultipartEntity(ProgressListener2 listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		super.writeTo(new FilterOutputStream(outstream) {
			private long written = 0;

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				out.write(b, off, len);
				sent(len);
			}

			@Override
			public void write(int b) throws IOException {
				out.write(b);
				sent(1);
			}

			private void sent(int n) {
				written += n;
				if (listener != null) {
					listener.onProgress(written);
				}
			}
		});
	}
}
