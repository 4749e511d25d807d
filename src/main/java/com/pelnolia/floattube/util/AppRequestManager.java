/*
 * A Glide RequestManager that hands out AppRequestBuilder instead of the base builder and keeps
 * its default options as AppRequestOptions. as() routes to asType, so builders the base class
 * makes through as() are AppRequestBuilder, which the casts in asBitmap, asDrawable and load rely
 * on.
 */
package com.pelnolia.floattube.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class AppRequestManager extends com.bumptech.glide.RequestManager
{
    @Override
    public com.bumptech.glide.RequestBuilder as(Class resourceClass)
    {
        // The raw Class parameter matches the base signature; the typed work happens in asType.
        return asType(resourceClass);
    }

    public AppRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
                               com.bumptech.glide.manager.RequestManagerTreeNode requestManagerTreeNode, Context context)
    {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    public <ResourceType> AppRequestBuilder<ResourceType> asType(
            Class<ResourceType> resourceClass)
    {
        // glide and context are fields inherited from the base manager; each call makes a new
        // builder.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public AppRequestBuilder<Bitmap> asBitmap()
    {
        return (AppRequestBuilder<Bitmap>)super.asBitmap();
    }

    @Override
    public AppRequestBuilder<Drawable> asDrawable()
    {
        return (AppRequestBuilder<Drawable>)super.asDrawable();
    }

    @Override
    public AppRequestBuilder<Drawable> load(
            String string)
    {
        // Returns a Drawable builder already holding the string as its model.
        return (AppRequestBuilder<Drawable>)super.load(string);
    }

    /**
     * super.setRequestOptions only ever receives an AppRequestOptions. Any other options are
     * applied onto a fresh instance first, which keeps their settings.
     */
    @Override
    protected void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions)
    {
        if(requestOptions instanceof AppRequestOptions)
        {
            super.setRequestOptions(requestOptions);
        }else{
            super.setRequestOptions(new AppRequestOptions()
                    .apply(requestOptions));
        }
    }
}
