/*
 * Unlike Glide's, declares no teardown.
 */
package com.bumptech.glide.load.model;

/** Stand-in for Glide's ModelLoaderFactory (Glide is served only as an AAR): build only. */
public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);
}
