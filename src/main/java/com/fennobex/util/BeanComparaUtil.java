/*
 * Adds no members; it is BeanComparator under a second name.
 */
package com.fennobex.util;

public class BeanComparaUtil extends BeanComparator {
	
}
