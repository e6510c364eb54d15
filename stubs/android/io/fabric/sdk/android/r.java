// Stand-in for Fabric's logger interface, which the first commit's logger e implements.
package io.fabric.sdk.android;

public interface r {
    boolean a(int priority);

    void a(String tag, String text, Throwable throwable);

    void a(String tag, String text);

    void b(String tag, String text, Throwable throwable);

    void d(String tag, String text);

    void c(String tag, String text, Throwable throwable);

    void e(String tag, String text);

    void b(String tag, String text);

    void c(String tag, String text);

    void a(int priority, String tag, String msg);
}
