/*
 * Subclasses FileProvider unchanged, giving the app its own provider class.
 */
package app.file;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {
}
