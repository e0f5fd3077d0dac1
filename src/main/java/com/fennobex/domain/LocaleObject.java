/*
 * Loads one ResourceBundle and returns its strings by key, through a single shared instance
 * created by the first call to instance. That first call sets the bundle's base name, and the
 * locale starts as Chinese. setLocale reloads the bundle for another locale. A missing key returns
 * an error marker string instead of throwing.
 */
package com.fennobex.domain;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * 系统本地化信息类（国际化）
 */

public class LocaleObject implements Serializable
{
    public static final String LocaleName = "NSTC_APP_LocalObject";

    private static LocaleObject localeObject = null; //单例

    private Locale locale = Locale.CHINESE;

    private ResourceBundle bundle = null;

    private static String resourceName = "AppResources";//资源文件基本名字

    private LocaleObject(String rname)
    {
        if (rname != null)
        {
            // resourceName is static, so the name given on the first call picks the shared bundle.
            // Later calls to instance return the existing object and ignore their argument.
            resourceName = rname;
        }
        // getBundle throws MissingResourceException when no bundle with this name exists, and the
        // shared instance then stays null.
        bundle = ResourceBundle.getBundle(resourceName, locale);
    }

    public void setLocale(Locale locale)
    {
        this.locale = locale;
        bundle = ResourceBundle.getBundle(resourceName, this.locale);
    }

    public String get(String key)
    {
        if (key == null)
        {
            // A null key returns an empty string, not an error marker.
            return "";
        }

        String msg = "";
        try
        {
            msg = bundle.getString(key);
        }
        catch (NullPointerException nulle)
        {
            msg = "[#Error:java.lang.NullPointerException]";
        }
        catch (MissingResourceException re)
        {
            // A missing key returns this marker text, so callers can only detect it by comparing
            // with the text.
            msg = "[#Error:java.util.MissingResourceException]";
        }
        return msg;
    }

    public Properties getProperties()
    {
        Properties props = new Properties();
        for (Enumeration e = bundle.getKeys(); e.hasMoreElements();)
        {
            String key = (String) e.nextElement();
            // getKeys also lists keys from parent bundles, so those are copied too.
            props.setProperty(key, bundle.getString(key));
        }
        return props;
    }

    public static LocaleObject instance(String rname)
    {
        if (localeObject == null)
        {
            localeObject = new LocaleObject(rname);
        }
        return localeObject;
    }
}
