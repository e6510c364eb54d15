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
    f fabric;

    /**
     * Context created for this instance in {@link #a(Context, f, l, IdManager)}.
     */
    Context context;

    l<Result> initializationCallback;

    IdManager idManager;

    n<Result> initializationTask = new n<Result>(this);

    /**
     * Optional annotation on the subclass, used to determine the ordering.
     */
    final io.fabric.sdk.android.services.concurrency.k dependsOnAnnotation;

    public o() {
        // The annotation is read once at construction. When the subclass has none, this is null.
        this.dependsOnAnnotation = getClass().getAnnotation(io.fabric.sdk.android.services.concurrency.k.class);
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
        if (this.dependsOn(other)) {
            return 1;
        }

        if (other.dependsOn(this)) {
            return -1;
        }

        if (hasDependencies() && !other.hasDependencies()) {
            return 1;
        }

        if (!hasDependencies() && other.hasDependencies()) {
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
        this.fabric = fabric;
        // Each instance gets its own context, built from b() and the path from o().
        this.context = new j(context, b(), o());
        this.initializationCallback = callback;
        this.idManager = idManager;
    }

    final void k() {
        // Runs with the executor returned by fabric.c() and a single null argument.
        initializationTask.a(fabric.c(), new Void[]{null});
    }

    protected final IdManager l() {
        return idManager;
    }

    public final Context m() {
        return this.context;
    }

    public final f n() {
        return fabric;
    }

    public final String o() {
        // For example, b() returning "x" gives ".Fabric/x" when the separator is "/".
        return ".Fabric" + File.separator + this.b();
    }

    /**
     * @param another
     * @return whether the annotation lists a class that the other object is an instance of.
     */
    private boolean dependsOn(o another) {
    	
    	// A kit without the annotation names no classes, so nothing is ordered before it on that
    	// account.
    	if (hasDependencies()) {
            Class<?>[] classes = dependsOnAnnotation.a();
            
            for (Class<?> cls : classes) {
                // isAssignableFrom also matches subclasses, so naming a base class covers every
                // kit derived from it.
                if (cls.isAssignableFrom(another.getClass())) return true;
            }
        }
    	
    	return false;
    }

    private boolean hasDependencies() {
        return dependsOnAnnotation != null;
    }

    protected final Collection<u> p() {
        return initializationTask.f();
    }
}
