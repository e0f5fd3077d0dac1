/*
 * Concrete subclass that adds nothing to what AbstractCollectionUtils defines.
 */
package com.fennobex.util;

public class CollectionUtils extends AbstractCollectionUtils {
}
