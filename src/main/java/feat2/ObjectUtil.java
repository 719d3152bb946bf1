/*
 * Wraps Apache Commons BeanUtils for the framework: it loads classes with a package fallback,
 * builds objects from string constructor arguments, reads and writes bean properties, and fills
 * beans from maps. One ConvertUtilsBean is shared by newInstance and by the BeanUtilsBean used in
 * populate. The static initializer registers the feat config type converters on it when the class
 * is initialized, so string values can be turned into Identifier, Scope, ObjectRef and the other
 * registered types.
 */
package feat2;

import feat2.config.type.Identifier;
import feat2.config.type.IdentifierConverter;
import feat2.config.type.IdentifierList;
import feat2.config.type.IdentifierListConverter;
import feat2.config.type.JavaIdentifier;
import feat2.config.type.JavaIdentifierConverter;
import feat2.config.type.ObjectRef;
import feat2.config.type.ObjectRefConverter;
import feat2.config.type.Scope;
import feat2.config.type.ScopeConverter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.PropertyUtilsBean;
import org.apache.commons.collections.BeanMap;

public class ObjectUtil
{
	private static ConvertUtilsBean convertUtils = new ConvertUtilsBean();
	
	private static PropertyUtilsBean propUtils = new PropertyUtilsBean();
	
	/**
	 * Built on the shared converter registry, so populate converts map values with the same
	 * converters as newInstance.
	 */
	private static BeanUtilsBean beanutils = new BeanUtilsBean(convertUtils, propUtils);
	

	static
	{
		setFeatConverters(convertUtils);
	}
	

	/**
	 * Tries the name as given first and, only if that fails and pkg is non-empty, retries with pkg
	 * plus a dot plus name; for example name Foo with pkg app.cmd tries Foo, then app.cmd.Foo. A
	 * null pkg counts as empty, so the first ClassNotFoundException is rethrown unchanged.
	 */
	public static Class loadClass(String name, String pkg) throws ClassNotFoundException
	{
		if (pkg == null)
		{
			pkg = "";
		}
		
		if (name == null)
		{
			throw new ClassNotFoundException("クラス名がnull");
		}
		
		ClassLoader loader = ObjectUtil.class.getClassLoader();
		
		Class ret = null;
		try
		{
			ret = loader.loadClass(name);
		}
		catch (ClassNotFoundException ex)
		{
			if (pkg.length() > 0)
			{
				name = pkg + "." +name;
				ret = loader.loadClass(name);
			}
			else
			{
				throw ex;
			}
		}
		return ret;
	}
	
	public static Object newInstance(Class clazz, String[] args) throws NoSuchMethodException, InvocationTargetException, IllegalArgumentException, IllegalAccessException, InstantiationException
	{
		if (clazz == null || args == null)
		{
			throw new IllegalArgumentException("引数がnull");
		}
		
		Constructor[] constructors = clazz.getConstructors();
		Constructor cons = null;
		// If several public constructors take args.length parameters, the last one in
		// getConstructors order wins, and that order is not specified by the JDK.
		for (int i = 0; i < constructors.length; i++)
		{
			if (constructors[i].getParameterTypes().length == args.length)
			{
				cons = constructors[i];
			}
		}
		
		if (cons != null)
		{
			Class[] types = cons.getParameterTypes();
			Object[] params = new Object[args.length];
			for (int i = 0; i < args.length; i++)
			{
				// Each string is converted to the parameter's declared type with the shared
				// converters, e.g. "3" for an int parameter becomes Integer 3.
				params[i] = convertUtils.convert(args[i], types[i]);
			}
			return cons.newInstance(params);
		}
		else
		{
			throw new NoSuchMethodException(clazz.getName()+"には引数が"+args.length+"個のコンストラクタは定義されていない");
		}
	}
	
	public static Object getProperty(Object bean, String name)
			throws NoSuchMethodException, InvocationTargetException,
			IllegalAccessException
	{
		return PropertyUtils.getProperty(bean, name);
	}

	public static void setProperty(Object bean, String name, Object value)
			throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		PropertyUtils.setProperty(bean, name, value);
	}

	public static void setProperty(List list, String name, Object value) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException
	{
		// Elements are set in list order; an exception on one element stops the loop and leaves
		// the earlier elements already changed.
		for (int i = 0; i < list.size(); i++)
		{
			ObjectUtil.setProperty(list.get(i), name, value);
		}
	}

	public static Class getPropertyType(Object bean, String name)
			throws IllegalAccessException, InvocationTargetException,
			NoSuchMethodException
	{
		return PropertyUtils.getPropertyType(bean, name);
	}

	public static void populate(Object bean, Map values)
			throws IllegalAccessException, InvocationTargetException
	{
		try
		{
			beanutils.populate(bean, values);
		}
		catch (ConversionException ex)
		{
			//変換エラーは無視する
		}
	}

	public static void setFeatConverters(ConvertUtilsBean convertUtils)
	{
		convertUtils.register(new IdentifierConverter(), Identifier.class);
		convertUtils.register(new IdentifierListConverter(), IdentifierList.class);
		convertUtils.register(new JavaIdentifierConverter(), JavaIdentifier.class);
		convertUtils.register(new ObjectRefConverter(), ObjectRef.class);
		convertUtils.register(new ScopeConverter(), Scope.class);

	}

	/**
	 * Returns a Commons Collections BeanMap, a Map whose keys are the bean's property names.
	 */
	public static Map getBeanMap(Object bean)
	{
		return new BeanMap(bean);
	}
}
