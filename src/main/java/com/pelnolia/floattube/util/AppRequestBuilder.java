/*
 * A Glide RequestBuilder whose chain methods return AppRequestBuilder; AppRequestManager.asType
 * creates it. placeholder and centerCrop keep requestOptions an AppRequestOptions, converting it
 * on first use by applying the current options onto a new instance, and copy and clone produce
 * another builder of this type.
 */
package com.pelnolia.floattube.util;

import android.content.Context;

public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable
{
    @Override
    public AppRequestBuilder<TranscodeType> clone()
    {
        // Delegates to copy(), which calls the base clone, so both names yield the same kind of
        // duplicate.
        return copy();
    }

    AppRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager,
                          Class<TranscodeType> transcodeClass, Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * If getMutableOptions() is not already AppRequestOptions, a new one applies requestOptions
     * first so earlier settings carry over. The placeholder is added after that, and the result replaces
     * requestOptions either way.
     */
    public AppRequestBuilder<TranscodeType> placeholder(int resourceId)
    {
        if(getMutableOptions() instanceof AppRequestOptions)
        {
            requestOptions = (((AppRequestOptions)getMutableOptions()).placeholder(resourceId));
        } else {
            requestOptions = new AppRequestOptions()
                    .apply(requestOptions)
                    .placeholder(resourceId);
        }
        return this;
    }

    public AppRequestBuilder<TranscodeType> centerCrop()
    {
        // Same conversion as placeholder: options of another type are carried over by apply before
        // the crop is added.
        if(getMutableOptions() instanceof AppRequestOptions)
        {
            requestOptions = (((AppRequestOptions)getMutableOptions()).centerCrop());
        } else {
            requestOptions = new AppRequestOptions()
                    .apply(requestOptions)
                    .centerCrop();
        }
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.RequestOptions requestOptions)
    {
        // The cast narrows the base return type so a chain keeps the app-specific placeholder and
        // centerCrop.
        return (AppRequestBuilder<TranscodeType>)super.apply(requestOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(
            Object model)
    {
        return (AppRequestBuilder<TranscodeType>)super.load(model);
    }

    @Override
    public AppRequestBuilder<TranscodeType> load(
            String string)
    {
        return (AppRequestBuilder<TranscodeType>)super.load(string);
    }


    public AppRequestBuilder<TranscodeType> copy()
    {
        // The base clone keeps the runtime class, so the cast to AppRequestBuilder holds.
        return (AppRequestBuilder<TranscodeType>)super.clone();
    }

}
