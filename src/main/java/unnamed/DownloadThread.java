/*
 * Downloads one ApkObject's file to its local path on a background thread, resuming from bytes
 * already on disk. run() loops over attempts: each opens an HTTP connection, writes the body into
 * the file and reports percent progress to the DownloadCallback. On error it sleeps ten seconds
 * and tries again. After the loop one of three outcomes is reported: failure with a message,
 * cancellation, or completion; cancel() may be called from another thread and stops reading
 * between buffers.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 下载文件线程：失败后每隔10秒重试一次，直到下载完成，或者连续失败达到5次
 *
 */
public class DownloadThread extends Thread {

    private ApkObject             task;

    private DownloadCallback    listener;

    /**
     * Always true from the constructor; when false each attempt deletes the old file and starts
     * from zero, and the file is also deleted on failure or cancel.
     */
    private boolean             resumable;

    private volatile boolean    cancelled;

    public DownloadThread(ApkObject task, DownloadCallback listener) {
        this.task = task;
        this.listener = listener;
        this.resumable = true;
        this.cancelled = false;
    }

    public final void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        if (task != null) {
            String msg = null;
            boolean needRetry = false;
            // Counts attempts without progress; it is reset to 0 whenever a buffer is read, so
            // only attempts that read nothing add up toward the limit of 5.
            int retryCount = 0;
            File destFile = null;
            long current = 0;
            long total = (task != null ? task.getFileSize() : 0);

            if (listener != null) {
                listener.onTaskChanged(task);
            }

            InputStream inputStream = null;
            RandomAccessFile outputStream = null;
            try {
                do {
                    try {
                        destFile = task.getLocalFile();
                        if (destFile != null) {
                            File tempDir = destFile.getParentFile();
                            if (!tempDir.exists()) {
                                tempDir.mkdirs();
                            }

                            URL url = new URL(
                                    CommonUtils.urlEncodeChinese(task.getDownloadUrl()));

                            HttpURLConnection c = (HttpURLConnection) url.openConnection();
                            current = 0;
                            // With resume on, an existing file's length becomes the start offset;
                            // e.g. 300000 bytes on disk and a task size of 1000000 sends RANGE
                            // bytes=300000-1000000.
                            if (resumable) {
                                if (destFile.exists())
                                    current = destFile.length();
                                else {
                                    current = 0;
                                }
                                if (current > 0) {
                                    c.setRequestProperty("User-Agent", "NetFox");
                                    c.setRequestProperty("RANGE", "bytes=" + current + "-"
                                            + task.getFileSize());
                                }
                            } else {
                                if (destFile.exists())
                                    destFile.delete();
                            }
                            c.setRequestProperty("Keep-Alive", "300");
                            c.setRequestProperty("Connection", "keep-alive");
                            c.setConnectTimeout(60 * 1000);
                            c.setReadTimeout(60 * 1000);

                            c.connect();

                            // A 200 instead of a partial response means the server ignored the
                            // range and is sending the whole file, so the old bytes are dropped
                            // and writing restarts at offset 0.
                            if (current > 0 && c.getResponseCode() == HttpURLConnection.HTTP_OK) {
                                destFile.delete();
                                current = 0;
                            }
                            inputStream = c.getInputStream();
                            outputStream = new RandomAccessFile(destFile, "rw");
                            outputStream.seek(current);

                            byte[] buffer = new byte[1024];
                            int readed = 0;
                            // Content length counts only the remaining bytes, so the part already
                            // held is added: 300000 on disk plus a 700000 body gives total
                            // 1000000; with no length the earlier total stays.
                            total = (c.getContentLength() > 0) ? current + c.getContentLength() : total;
                            while (!cancelled && (readed = inputStream.read(buffer)) > 0) {
                                if (!cancelled) {
                                    outputStream.write(buffer, 0, readed);
                                    current += readed;
                                    if (task != null) {
                                        task.setLocalFileSize(current);
                                    }
                                    int progress = total > 0 ? (int) (100L * current / total) : 0;
                                    if (progress > 100) {
                                        progress = 100;
                                    }
                                    // Progress fires only when the integer percent rises; with
                                    // total 2048 the first 1024-byte buffer moves 0 to 50 and
                                    // fires, while steps inside one percent fire nothing. Progress
                                    // goes to onError.
                                    int oldProgress = total > 0 ? (int) (100L * (current - readed) / total) : 0;
                                    if (progress > oldProgress) {
                                        if (null != listener) {
                                            listener.onError(progress);

                                        }
                                    }

                                }
                                retryCount = 0;
                            }

                            needRetry = false;
                        } else {
                            // 不再重试，直接按失败处理
                            needRetry = true;
                            // A null local file ends the loop at once through break, skipping the
                            // retry counter and sleep, and is reported as failure with this
                            // message.
                            msg = "本地存储文件名为空";
                            break;
                        }
                    } catch (SocketException e) {
                        needRetry = true;
                        Log.d("DownloadThread", "Failed to download [" + task.getDownloadUrl()
                                + "]", e);
                        msg = "下载失败，请检查网络设置后重新尝试";
                    } catch (SocketTimeoutException e) {
                        needRetry = true;
                        Log.d("DownloadThread", "Failed to download [" + task.getDownloadUrl()
                                + "]", e);
                        msg = "下载失败，请检查网络设置后重新尝试";
                    } catch (FileNotFoundException e) {
                        needRetry = true;
                        Log.d("DownloadThread", "Failed to download [" + task.getDownloadUrl()
                                + "]", e);
                        msg = "下载失败，请检查网络设置后重新尝试";
                    } catch (Exception e) {
                        needRetry = true;
                        Log.d("DownloadThread", "Failed to download [" + task.getDownloadUrl()
                                + "]", e);
                        msg = "下载失败，请检查网络设置后重新尝试";
                    } finally {
                        // Both streams are closed after every attempt, success or failure, and
                        // close errors are ignored so they cannot end the loop.
                        try {
                            if (inputStream != null) {
                                inputStream.close();
                            }
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (Exception e) {
                        }
                    }

                    // A failure that makes the fifth count stops without sleeping, leaving
                    // needRetry true so the failure branch runs; after a successful attempt
                    // needRetry is false, so the loop ends whether or not the count is reached.
                    if (++retryCount >= 5) {
                        break;
                    }

                    if (needRetry) {
                        try {
                            Thread.sleep(10000L);
                        } catch (Exception e) {
                        }
                    }
                } while (needRetry);

                // Failure: the task's worker is released, its flag set to 4, and the last error
                // message, or a generic one if none was set, goes to onPackageInstalled.
                if (needRetry) {
                    task.releaseWorker();
                    task.setFlag(4);

                    if (!resumable && destFile != null) {
                        destFile.delete();
                    }

                    if (listener != null) {
                        listener.onPackageInstalled(TextUtils.isEmpty(msg) ? "下载失败，请稍后重试" :
                                msg);
                    }
                } else if (cancelled) {
                    if (!resumable && destFile != null) {
                        destFile.delete();
                    }

                    if (listener != null) {
                        listener.onStart();
                    }
                } else if (destFile != null && task != null) {
                    task.releaseWorker();
                    task.setFlag(3);
                    if (listener != null) {
                        listener.onTaskAdded(task);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
