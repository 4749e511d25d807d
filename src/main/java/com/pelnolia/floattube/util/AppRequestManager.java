package com.pelnolia.floattube.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class AppRequestManager extends com.a.a.l
{
    @Override
    public com.a.a.k a(Class resourceClass)
    {
        return asType(resourceClass);
    }

    @Override
    public com.a.a.k a(String string)
    {
        return load(string);
    }

    @Override
    public com.a.a.k f()
    {
        return asBitmap();
    }

    @Override
    public com.a.a.k g()
    {
        return asDrawable();
    }

    public AppRequestManager(com.a.a.e_2 glide, com.a.a.d.h lifecycle,
                               com.a.a.d.m requestManagerTreeNode, Context context)
    {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    /**
     * The builder is tied to this manager and typed by resourceClass.
     */
    public <ResourceType> AppRequestBuilder<ResourceType> asType(
            Class<ResourceType> resourceClass)
    {
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    /**
     * These casts assume the base methods return an AppRequestBuilder; any other builder throws
     * ClassCastException.
     */
    public AppRequestBuilder<Bitmap> asBitmap()
    {
        return (AppRequestBuilder<Bitmap>)super.f();
    }

    public AppRequestBuilder<Drawable> asDrawable()
    {
        return (AppRequestBuilder<Drawable>)super.g();
    }

    public AppRequestBuilder<Drawable> load(
            String string)
    {
        return (AppRequestBuilder<Drawable>)super.a(string);
    }

    /**
     * super.a only ever receives an AppRequestOptions. Any other options are applied onto a fresh
     * instance first, which keeps their settings.
     */
    @Override
    protected void a(com.a.a.g.e_2 requestOptions)
    {
        if(requestOptions instanceof AppRequestOptions)
        {
            super.a(requestOptions);
        }else{
            super.a(new AppRequestOptions()
                    .apply(requestOptions));
        }
    }
}
