/*
 * Records only its build id.
 */
package com.microsoft.maui.glide.font;

import com.bumptech.glide.load.model.ModelLoader;

/** Stand-in for the font loader that the Glide factory builds, which is not served; it keeps which loader it is. */
public class FontModelLoader implements ModelLoader {
    // Which loader this is.
    public final int $r8$classId;

    public FontModelLoader(int classId) {
        this.$r8$classId = classId;
    }
}
