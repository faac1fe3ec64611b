package com.bumptech.glide.load.model;

/** Stand-in for Glide's ModelLoader type (Glide is served only as an AAR); nothing calls its members. */
public interface ModelLoader<Model, Data> {
}
