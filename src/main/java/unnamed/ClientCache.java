/*
 * Keeps one process-wide ClientCache that hands out a single shared HttpExecutor, created on first
 * request and stored under the fixed key "sdk"; getClient is synchronized so concurrent callers
 * see one creation.
 */
package unnamed;

import java.util.WeakHashMap;

/**
 * 缓存HttpExecutor实例.
 */
public final class ClientCache {

    /** 实例. */
    private static ClientCache            instance;

    /** Client Map. */
    private WeakHashMap<String, HttpExecutor> cache;

    /**
     * 构造函数.
     */
    private ClientCache() {
        synchronized (this) {
            cache = new WeakHashMap<String, HttpExecutor>(2);
        }
    }

    /**
     * 获取实例.
     * @return ClientCache
     */
    public static ClientCache getInstance() {
        if (null == instance) {
            instance = new ClientCache();
        }
        return instance;
    }

    /**
     * 获取Client.
     * @param context 创建Client所用的参数
     * @return HttpExecutor
     */
    public synchronized HttpExecutor getClient(final String context) {
        HttpExecutor httpClient;
        // The key is always "sdk", so the context argument only matters for the first creation;
        // later calls with another context get that same executor until the entry is gone or null.
        if (cache.containsKey("sdk")) {
            httpClient = cache.get("sdk");
            if (null != httpClient) {
                return httpClient;
            }
        }
        httpClient = HttpExecutor.create(context);
        cache.put("sdk", httpClient);
        return httpClient;
    }
}
