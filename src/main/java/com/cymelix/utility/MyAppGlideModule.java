package com.cymelix.utility;

import com.bumptech.glide.module.AppGlideModule;

import unnamed.GlideModuleMarker;

/**
 * Application-level Glide module, with no custom configuration.
 */
@GlideModuleMarker
public class MyAppGlideModule extends AppGlideModule {
}
