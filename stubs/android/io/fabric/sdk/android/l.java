// Stand-in for Fabric's initialization callback; d is the default that does nothing.
package io.fabric.sdk.android;

public interface l<T> {
    l d = new l<Object>() {
        @Override
        public void a(Object result) {
        }

        @Override
        public void a(Exception e) {
        }
    };

    void a(T result);

    void a(Exception e);
}
