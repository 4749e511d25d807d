package com.pelnolia.floattube.util;

import android.graphics.Bitmap;

import com.a.a.i_2;

/**
 * Each typed method returns AppRequestOptions, so chained calls keep this type. Each base-named
 * override forwards to its typed counterpart.
 */
public final class AppRequestOptions extends com.a.a.g.e_2 implements Cloneable
{
    /**
     * The base-named overrides route through the typed methods below. Those must call super, never
     * this, or each pair would recurse forever.
     */
    @Override
    public com.a.a.g.e_2 a()
    {
        return copy();
    }

    @Override
    public com.a.a.g.e_2 a(float multiplier)
    {
        return sizeMultiplier(multiplier);
    }

    @Override
    public com.a.a.g.e_2 a(int resourceId)
    {
        return placeholder(resourceId);
    }

    @Override
    public com.a.a.g.e_2 a(int width, int height)
    {
        return override(width, height);
    }

    @Override
    public com.a.a.g.e_2 a(com.a.a.c.d.a.j strategy)
    {
        return downsample(strategy);
    }

    /**
     * The base signature takes a raw option and Object value, so the typed check in set is
     * bypassed for callers using this entry.
     */
    @Override
    public com.a.a.g.e_2 a(com.a.a.c.i option, Object value)
    {
        return set(option, value);
    }

    @Override
    public com.a.a.g.e_2 a(com.a.a.c.m transformation)
    {
        return transform(transformation);
    }

    @Override
    public com.a.a.g.e_2 a(com.a.a.g.e_2 requestOptions)
    {
        return apply(requestOptions);
    }

    @Override
    public com.a.a.g.e_2 a(i_2 priority)
    {
        return priority(priority);
    }

    @Override
    public com.a.a.g.e_2 a(boolean flag)
    {
        return useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.b.i strategy)
    {
        return diskCacheStrategy(strategy);
    }

    @Override
    public com.a.a.g.e_2 b(com.a.a.c.h key)
    {
        return signature(key);
    }

    @Override
    public com.a.a.g.e_2 b(Class resourceClass)
    {
        return decode(resourceClass);
    }

    @Override
    public com.a.a.g.e_2 b(boolean skip)
    {
        return skipMemoryCache(skip);
    }

    /**
     * Returns copy(), so it never actually throws CloneNotSupportedException despite declaring it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

    @Override
    public com.a.a.g.e_2 d()
    {
        return optionalCenterCrop();
    }

    @Override
    public com.a.a.g.e_2 e()
    {
        return centerCrop();
    }

    @Override
    public com.a.a.g.e_2 f()
    {
        return optionalFitCenter();
    }

    @Override
    public com.a.a.g.e_2 g()
    {
        return fitCenter();
    }

    @Override
    public com.a.a.g.e_2 h()
    {
        return optionalCenterInside();
    }

    @Override
    public com.a.a.g.e_2 i()
    {
        return centerInside();
    }

    /**
     * Typed wrappers cast the base result to AppRequestOptions. The cast holds only while the base
     * returns an AppRequestOptions, such as this instance or a copy of it.
     */
    public final AppRequestOptions sizeMultiplier(float multiplier)
    {
        return (AppRequestOptions) super.a(multiplier);
    }

    public final AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag)
    {
        return (AppRequestOptions) super.a(flag);
    }

    public final AppRequestOptions diskCacheStrategy(com.a.a.c.b.i strategy)
    {
        return (AppRequestOptions) super.b(strategy);
    }

    public final AppRequestOptions priority(i_2 priority)
    {
        return (AppRequestOptions) super.a(priority);
    }

    public final AppRequestOptions placeholder(int resourceId)
    {
        return (AppRequestOptions) super.a(resourceId);
    }

    public final AppRequestOptions skipMemoryCache(boolean skip)
    {
        return (AppRequestOptions) super.b(skip);
    }

    public final AppRequestOptions override(int width, int height)
    {
        return (AppRequestOptions) super.a(width, height);
    }

    public final AppRequestOptions signature(com.a.a.c.h key)
    {
        return (AppRequestOptions) super.b(key);
    }

    public final AppRequestOptions copy()
    {
        return (AppRequestOptions) super.a();
    }

    /**
     * The generic T ties the value's type to the option's type, so a mismatched pair fails at
     * compile time.
     */
    public final <T> AppRequestOptions set(com.a.a.c.i<T> option, T value)
    {
        return (AppRequestOptions) super.a(option, value);
    }

    public final AppRequestOptions decode(Class<?> resourceClass)
    {
        return (AppRequestOptions) super.b(resourceClass);
    }

    public final AppRequestOptions downsample(com.a.a.c.d.a.j strategy)
    {
        return (AppRequestOptions) super.a(strategy);
    }

    public final AppRequestOptions optionalCenterCrop()
    {
        return (AppRequestOptions) super.d();
    }

    public final AppRequestOptions centerCrop()
    {
        return (AppRequestOptions) super.e();
    }

    public final AppRequestOptions optionalFitCenter()
    {
        return (AppRequestOptions) super.f();
    }

    public final AppRequestOptions fitCenter()
    {
        return (AppRequestOptions) super.g();
    }

    /**
     * Only Bitmap transformations are accepted here, while the raw base override passes any
     * transformation through.
     */
    public final AppRequestOptions transform(com.a.a.c.m<Bitmap> transformation)
    {
        return (AppRequestOptions) super.a(transformation);
    }

    public final AppRequestOptions apply(com.a.a.g.e_2 requestOptions)
    {
        return (AppRequestOptions) super.a(requestOptions);
    }

    public final AppRequestOptions optionalCenterInside()
    {
        return (AppRequestOptions) super.h();
    }

    public final AppRequestOptions centerInside()
    {
        return (AppRequestOptions) super.i();
    }
}
