// Stands in for RxHttp's cache mode enum (RxHttp 2.x, not served). RxHttpFormParam reads the cached
// answer only in this mode, when the network request fails.
package rxhttp.wrapper.cahce;

public enum CacheMode {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
