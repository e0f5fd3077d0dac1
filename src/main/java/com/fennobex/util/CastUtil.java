/*
 * Exposes everything inherited from AbstractCastUtil as a public class and adds nothing.
 */
package com.fennobex.util;

public class CastUtil extends AbstractCastUtil{
	
}
