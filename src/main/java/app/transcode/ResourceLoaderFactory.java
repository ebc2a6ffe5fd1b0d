/*
 * Serves two roles: as a Transcoder it wraps a resource in a DrawableResource built with the held
 * Resources, and as a ModelLoaderFactory it builds a ResourceLoader whose inner loader depends on
 * resourceType.
 */
package app.transcode;

import app.engine.core.Options;

import imagecodec.DrawableResource;

import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.net.Uri;

import resource.Resource;

import loader.DefaultModelLoader;
import loader.ModelLoader;
import loader.ModelLoaderFactory;
import loader.MultiModelLoaderFactory;
import loader.ResourceLoader;

public final class ResourceLoaderFactory implements Transcoder, ModelLoaderFactory {
    public final int resourceType;
    public final Resources resources;

    public ResourceLoaderFactory(Resources resources, int resourceType) {
        this.resourceType = resourceType;
        this.resources = resources;
    }

    @Override
    public Resource transcode(Resource toTranscode, Options options) {
        // A null input yields null instead of a wrapper.
        if (toTranscode == null) {
            return null;
        }
        return new DrawableResource(resources, toTranscode);
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (resourceType) {
            // Type 1 delegates to whatever loader multiFactory provides for Uri to
            // AssetFileDescriptor; every other type uses DefaultModelLoader.INSTANCE.
            case 1:
                ModelLoader uriLoader = multiFactory.build(Uri.class, AssetFileDescriptor.class);
                return new ResourceLoader(resources, uriLoader);
            default:
                return new ResourceLoader(resources, DefaultModelLoader.INSTANCE);
        }
    }
}
