/*
 * Subclasses FileProvider without changes, giving a distinct provider class to register in the
 * manifest.
 */
package com.zenvelix.pos.utils;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
