/*
 * Declares the app's Glide module with no option overrides, so Glide's defaults apply.
 */
package com.cymelix.utility;

import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
