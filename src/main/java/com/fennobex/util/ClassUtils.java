/*
 * Concrete subclass that adds nothing to what AbstractClassUtils defines.
 */
package com.fennobex.util;

public class ClassUtils extends AbstractClassUtils {

}
