package com.pelnolia.floattube.util;

import android.content.Context;

/**
 * Builder whose placeholder and centerCrop go through AppRequestOptions, keeping the typed option
 * chain.
 */
public class AppRequestBuilder<TranscodeType> extends com.a.a.k<TranscodeType> implements Cloneable
{
    @Override
    public com.a.a.k a(com.a.a.g.e_2 requestOptions)
    {
        return apply(requestOptions);
    }

    @Override
    public com.a.a.k a(Object model)
    {
        return load(model);
    }

    @Override
    public com.a.a.k a(String string)
    {
        return load(string);
    }

    @Override
    public com.a.a.k b()
    {
        return copy();
    }

    @Override
    public Object clone() throws CloneNotSupportedException
    {
        return copy();
    }

    /**
     * Package-private, so instances come from AppRequestManager.asType.
     */
    AppRequestBuilder(com.a.a.e_2 glide, com.a.a.l requestManager,
                          Class<TranscodeType> transcodeClass, Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * If a() is not already AppRequestOptions, a new one applies b first so earlier settings carry
     * over. The placeholder is added after that, and the result replaces b either way.
     */
    public AppRequestBuilder<TranscodeType> placeholder(int resourceId)
    {
        if(a() instanceof AppRequestOptions)
        {
            b = (((AppRequestOptions)a()).placeholder(resourceId));
        } else {
            b = new AppRequestOptions()
                    .apply(b)
                    .placeholder(resourceId);
        }
        return this;
    }

    /**
     * Same wrapping rule as placeholder: prior settings are applied before centerCrop.
     */
    public AppRequestBuilder<TranscodeType> centerCrop()
    {
        if(a() instanceof AppRequestOptions)
        {
            b = (((AppRequestOptions)a()).centerCrop());
        } else {
            b = new AppRequestOptions()
                    .apply(b)
                    .centerCrop();
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> apply(com.a.a.g.e_2 requestOptions)
    {
        return (AppRequestBuilder<TranscodeType>)super.a(requestOptions);
    }

    public AppRequestBuilder<TranscodeType> load(
            Object bitmap)
    {
        return (AppRequestBuilder<TranscodeType>)super.a(bitmap);
    }

    public AppRequestBuilder<TranscodeType> load(
            String string)
    {
        return (AppRequestBuilder<TranscodeType>)super.a(string);
    }


    public AppRequestBuilder<TranscodeType> copy()
    {
        return (AppRequestBuilder<TranscodeType>)super.b();
    }

}
