/*
 * A RequestOptions subclass that overrides the chainable setters only to narrow their return type,
 * so a chain started on AppRequestOptions stays one and AppRequestBuilder and AppRequestManager
 * can keep holding this type. Each override calls the base method and casts its result; none adds
 * behaviour of its own.
 */
package com.pelnolia.floattube.util;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;

/**
 * Each typed method returns AppRequestOptions, so chained calls keep this type.
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable
{
    @Override
    public AppRequestOptions clone()
    {
        // clone and copy are the same operation; copy holds the cast from the base clone.
        return copy();
    }

    @Override
    public final AppRequestOptions sizeMultiplier(float multiplier)
    {
        return (AppRequestOptions) super.sizeMultiplier(multiplier);
    }

    @Override
    public final AppRequestOptions placeholder(int resourceId)
    {
        // AppRequestBuilder.placeholder and ImageLoader reach this through the builder.
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public final AppRequestOptions override(int width, int height)
    {
        // Fixes the target width and height in pixels instead of taking them from the view.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public final AppRequestOptions downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy)
    {
        return (AppRequestOptions) super.downsample(strategy);
    }

    @Override
    public final <T> AppRequestOptions set(com.bumptech.glide.load.Option<T> option, T value)
    {
        // T ties the value's type to the Option's, so a mismatched value fails at compile time.
        return (AppRequestOptions) super.set(option, value);
    }

    /**
     * Only Bitmap transformations are accepted here.
     */
    @Override
    public final AppRequestOptions transform(com.bumptech.glide.load.Transformation<Bitmap> transformation)
    {
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public final AppRequestOptions apply(com.bumptech.glide.request.RequestOptions requestOptions)
    {
        // Merges another options object into this one; AppRequestBuilder and AppRequestManager use
        // it to carry settings into a fresh AppRequestOptions.
        return (AppRequestOptions) super.apply(requestOptions);
    }

    @Override
    public final AppRequestOptions priority(Priority priority)
    {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public final AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag)
    {
        return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public final AppRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy)
    {
        // Chooses which data the disk cache keeps for this request.
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final AppRequestOptions signature(com.bumptech.glide.load.Key key)
    {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public final AppRequestOptions decode(Class<?> resourceClass)
    {
        // Sets the resource class the request decodes to.
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public final AppRequestOptions skipMemoryCache(boolean skip)
    {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public final AppRequestOptions optionalCenterCrop()
    {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final AppRequestOptions centerCrop()
    {
        // AppRequestBuilder.centerCrop calls this on its options.
        return (AppRequestOptions) super.centerCrop();
    }

    @Override
    public final AppRequestOptions optionalFitCenter()
    {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public final AppRequestOptions fitCenter()
    {
        return (AppRequestOptions) super.fitCenter();
    }

    @Override
    public final AppRequestOptions optionalCenterInside()
    {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final AppRequestOptions centerInside()
    {
        return (AppRequestOptions) super.centerInside();
    }

    public final AppRequestOptions copy()
    {
        // Object-style clone keeps the runtime class, which makes this cast hold.
        return (AppRequestOptions) super.clone();
    }
}
