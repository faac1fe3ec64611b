package com.bumptech.glide.load.model;

/** Stand-in for Glide's MultiModelLoaderFactory (Glide is served only as an AAR); nothing calls its members. */
public class MultiModelLoaderFactory {
}
