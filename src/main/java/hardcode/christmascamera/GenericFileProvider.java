/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package hardcode.christmascamera;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {}
