package io.fabric.sdk.android;

import android.content.Context;

import io.fabric.sdk.android.services.common.IdManager;
import io.fabric.sdk.android.services.concurrency.u;

import java.io.File;
import java.util.Collection;

/**
 * Base class whose ordering follows an optional annotation on the subclass.
 * 
 * @param <Result>
 *            the type returned from {@link #d()}.
 */
public abstract class o<Result> implements Comparable<Object> {
    f e;

    /**
     * Context created for this instance in {@link #a(Context, f, l, IdManager)}.
     */
    Context g;

    l<Result> h;

    IdManager i;

    n<Result> f_2 = new n<Result>(this);

    /**
     * Optional annotation on the subclass, used to determine the ordering.
     */
    final io.fabric.sdk.android.services.concurrency.k j_2;

    public o() {
        // The annotation is read once at construction. When the subclass has none, this is null.
        this.j_2 = getClass().getAnnotation(io.fabric.sdk.android.services.concurrency.k.class);
    }

    public abstract String a();

    /**
     * @return the identifier used in {@link #o()}
     */
    public abstract String b();

    protected boolean e() {
        return true;
    }

    protected abstract Result d();

    /**
     * Compares this object to the given object to determine if they are the same or if one should
     * be sorted before the other.
     * 
     * @param another
     *            the object to compare to this object.
     * @return the appropriate int indicating the ordering.
     * 
     */
    @SuppressWarnings("unchecked")
	@Override
    public int compareTo(Object another) {
        // Throws ClassCastException when another is not an o.
        o other = (o) another;
        // A kit whose annotation names the other kit's class sorts after it. If neither names the
        // other, an annotated kit sorts after an unannotated one. All other pairs compare as
        // equal.
        if (this.a(other)) {
            return 1;
        }

        if (other.a(this)) {
            return -1;
        }

        if (c() && !other.c()) {
            return 1;
        }

        if (!c() && other.c()) {
            return -1;
        }

        return 0;
    }

    /**
     * @param context
     * @param fabric
     * @param callback
     * @param idManager
     */
    final void a(Context context, f fabric, l<Result> callback,
            IdManager idManager) {
        this.e = fabric;
        // Each instance gets its own context, built from b() and the path from o().
        this.g = new j(context, b(), o());
        this.h = callback;
        this.i = idManager;
    }

    final void k() {
        // Runs with the executor returned by e.c() and a single null argument.
        f_2.a(e.c(), new Void[]{null});
    }

    protected final IdManager l() {
        return i;
    }

    public final Context m() {
        return this.g;
    }

    public final f n() {
        return e;
    }

    public final String o() {
        // For example, b() returning "x" gives ".Fabric/x" when the separator is "/".
        return ".Fabric" + File.separator + this.b();
    }

    /**
     * @param another
     * @return whether the annotation lists a class that the other object is an instance of.
     */
    private boolean a(o another) {
    	
    	// A kit without the annotation names no classes, so nothing is ordered before it on that
    	// account.
    	if (c()) {
            Class<?>[] classes = j_2.a();
            
            for (Class<?> cls : classes) {
                // isAssignableFrom also matches subclasses, so naming a base class covers every
                // kit derived from it.
                if (cls.isAssignableFrom(another.getClass())) return true;
            }
        }
    	
    	return false;
    }

    private boolean c() {
        return j_2 != null;
    }

    protected final Collection<u> p() {
        return f_2.f();
    }
}
