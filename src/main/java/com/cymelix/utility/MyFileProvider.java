/*
 * Subclasses FileProvider without overrides, so file sharing uses the inherited behaviour.
 */
package com.cymelix.utility;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
