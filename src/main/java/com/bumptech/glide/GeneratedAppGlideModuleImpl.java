/*
 * Forwards Glide's setup callbacks to one ImageLoader instance and installs a request-manager
 * factory, so every RequestManager Glide creates is an AppRequestManager. No module classes are
 * excluded, and ImageLoader decides whether manifest parsing stays on.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.pelnolia.floattube.util.AppRequestManager;
import com.pelnolia.floattube.util.ImageLoader;

import java.util.Collections;
import java.util.Set;

/**
 * The hook Glide looks up by name (what Glide's annotation processor would generate): it applies
 * the app's module, ImageLoader, and makes Glide.with hand out AppRequestManager.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final ImageLoader appGlideModule = new ImageLoader();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set filters out no manifest-declared module.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A fresh factory on each call; build passes all four arguments unchanged to
        // AppRequestManager, so requests started from Glide.with use the app's subclass.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle,
                                        RequestManagerTreeNode treeNode, Context context) {
                return new AppRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}
