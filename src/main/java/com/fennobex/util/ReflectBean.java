/*
 * Declares, without implementing, a package-private set of bean operations: checking whether a
 * named property can be read or written, getting and setting a named value, turning a bean into a
 * raw Map (whole, limited to named fields, or minus named fields), and filling a bean from a Map
 * under the same three choices. Each include or exclude operation comes as a String[] form plus
 * fixed-arity forms for one to ten names, so callers with a short fixed list need not build an
 * array. The declarations fix no call order and no shared state; all behaviour belongs to
 * implementing classes.
 */
package com.fennobex.util;

import java.util.Map;

/**
 * Having no access modifier, the interface can only be referenced from inside com.fennobex.util,
 * and all its methods are implicitly public and abstract whether or not they say so.
 */
interface ReflectBean
{

    /**
     * 判断Bean是否有可写属性
     * @param bean Bean对象
     * @param fieldName Bean属性
     * @return boolean 返回true or false
     */
    boolean hasWritableProperty(Object bean, String fieldName);

    /**
     * The read-side counterpart of hasWritableProperty; the two are declared separately, so
     * readable and writable are asked about independently.
     */
    boolean hasReadableProperty(Object bean, String fieldName);
    
    /**
     * getProperty/setProperty and getObject/setObject have identical parameter shapes, and nothing
     * in these declarations tells the two pairs apart.
     */
    public Object getProperty(Object obj, String fieldName);
    
    public void setProperty(Object obj, String fieldName, Object newValue);

    public Object getObject(Object bean, String fieldName);

    public void setObject(Object bean, String fieldName, Object newValue);

    /**
     * All describe methods return a raw Map, so the compiler checks neither key nor value types
     * and callers reading entries must cast.
     */
    public Map describe(Object bean);

    /**
     * A literal null as the only field argument does not compile, because null fits both this
     * String[] overload and the single-String overload and neither is more specific; a cast to
     * String or String[] picks one.
     */
    public Map describeByProperty(Object bean, String[] fields);

    public Map describeByProperty(Object bean, String field1);

    public Map describeByProperty(Object bean, String field1, String field2);

    public Map describeByProperty(Object bean, String field1, String field2, String field3);

    public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4);
    
    public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4, String field5);   
    
    /**
     * The one-to-ten-name overloads differ only in arity; for more than ten names the String[]
     * form is the only option.
     */
    public Map describeByProperty(Object bean, String field1, String field2, String field3, 
            String field4, String field5, String field6);

	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4, 
			String field5, String field6, String field7) ;

	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4, 
			String field5, String field6, String field7, String field8) ;

	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4, 
			String field5, String field6, String field7, String field8, String field9);
	
	public Map describeByProperty(Object bean, String field1, String field2, String field3, String field4, 
			String field5, String field6, String field7, String field8, String field9, String field10);
    
    /**
     * Mirror of describeByProperty with the names meaning fields to leave out; the same null
     * ambiguity between the String[] and single-String forms applies here.
     */
    public Map describeExcludeProperty(Object bean, String[] fields);
    
    public Map describeExcludeProperty(Object bean, String field1);
    
    public Map describeExcludeProperty(Object bean, String field1, String field2);

    public Map describeExcludeProperty(Object bean, String field1, String field2, String field3);
    
    public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4);
    
    public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4, String field5);
 
    public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4, 
            String field5, String field6);

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4, 
			String field5, String field6, String field7) ;

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4, 
			String field5, String field6, String field7, String field8) ;

	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4, 
			String field5, String field6, String field7, String field8, String field9);
	
	public Map describeExcludeProperty(Object bean, String field1, String field2, String field3, String field4, 
			String field5, String field6, String field7, String field8, String field9, String field10);
    
    /**
     * The Map is raw here too, so any key or value type is accepted at compile time.
     */
    public void populate(Object bean, Map properties);
    
    /**
     * Same include-list pattern as describeByProperty, with the Map as the source of values and
     * the bean as the target.
     */
    public void populateByProperty(Object bean, Map properties, String[] fields);
    
    public void populateByProperty(Object bean, Map properties, String field1);

    public void populateByProperty(Object bean, Map properties, String field1, String field2);
    
    public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3);

    public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3, String field4);
 
    public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3, String field4, String field5);
    
    public void populateByProperty(Object bean, Map properties, String field1, String field2, String field3, String field4, 
            String field5, String field6);
    
    public void populateByProperty(Object bean, Map properties, String field1, String field2, 
            String field3, String field4, 
			String field5, String field6, String field7);

    public void populateByProperty(Object bean, Map properties, String field1, String field2, 
            String field3, String field4, 
			String field5, String field6, String field7, String field8);

    public void populateByProperty(Object bean, Map properties, String field1, String field2, 
            String field3, String field4, 
			String field5, String field6, String field7, String field8, String field9);
	
    public void populateByProperty(Object bean, Map properties, String field1, String field2, 
            String field3, String field4, 
			String field5, String field6, String field7, String field8, String field9, String field10);

	/**
	 * Exclude-list counterpart of populateByProperty; populateExcludeProperty(bean, map, null) is
	 * ambiguous for the same overload reason.
	 */
	public void populateExcludeProperty(Object bean, Map properties, String[] fields);
	    
	public void populateExcludeProperty(Object bean, Map properties, String field1);

    public void populateExcludeProperty(Object bean, Map properties, String field1, String field2);
    
    public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3);

    public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3, String field4);
 
    public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3, String field4, String field5);
    
    public void populateExcludeProperty(Object bean, Map properties, String field1, String field2, String field3, String field4, 
            String field5, String field6);
    
    public void populateExcludeProperty(Object bean, Map properties, String field1, String field2,
			String field3, String field4, 
			String field5, String field6, String field7);

    public void populateExcludeProperty(Object bean, Map properties, String field1, String field2,
			String field3, String field4, 
			String field5, String field6, String field7, String field8);
	
    public void populateExcludeProperty(Object bean, Map properties, String field1, String field2,
            String field3, String field4, 
            String field5, String field6, String field7, String field8, String field9);

    public void populateExcludeProperty(Object bean, Map properties, String field1, String field2,
			String field3, String field4, 
			String field5, String field6, String field7, String field8, String field9, String field10);

}
