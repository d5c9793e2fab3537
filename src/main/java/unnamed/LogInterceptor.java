/*
 * Apache HTTP request interceptor that, before each request is sent, writes the request as
 * formatted by HttpExecutor to the Android log when the client's LogConfig allows it.
 */
package unnamed;

import android.util.Log;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * 日志拦截器.
 */
final class LogInterceptor implements HttpRequestInterceptor {

    final HttpExecutor client;

    private LogInterceptor(final HttpExecutor client) {
        this.client = client;
    }

    /**
     * The byte argument is ignored; this constructor just forwards to the private one.
     */
    LogInterceptor(final HttpExecutor client, final byte ignored) {
        this(client);
    }

    @Override
    public final void process(final HttpRequest request, final HttpContext context) {
        // The config is read on every request, so a null config turns logging off, and requests
        // that are not HttpUriRequest are skipped.
        LogConfig logConfig = client.logConfig;
        if (logConfig != null && Log.isLoggable(logConfig.tag, logConfig.level)) {
            if (request instanceof HttpUriRequest) {
                HttpUriRequest httpUriRequest = (HttpUriRequest) request;
                String msg = HttpExecutor.formatRequest(httpUriRequest);
                Log.println(logConfig.level, logConfig.tag, msg);
            }
        }
    }

}
