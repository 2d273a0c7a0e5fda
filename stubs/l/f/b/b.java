// Stands in for RxHttp's cache mode enum (RxHttp 2.x, not served). l.f.i.r reads the cached answer
// only in this mode, when the network request fails.
package l.f.b;

public enum b {
    REQUEST_NETWORK_FAILED_READ_CACHE
}
