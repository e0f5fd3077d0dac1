package com.fennobex.util;

/**
 * 类工具
 */
abstract class AbstractClassUtils {
}
