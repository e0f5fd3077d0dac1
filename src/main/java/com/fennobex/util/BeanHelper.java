package com.fennobex.util;

/**
 * Bean转换工具
 * 
 */
public class BeanHelper extends AbstractBeanHelper {
}
