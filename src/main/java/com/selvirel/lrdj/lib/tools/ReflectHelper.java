package com.selvirel.lrdj.lib.tools;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectHelper {
	/**
	 * The target of this ReflectHelper. The most recently constructed helper's target is also
	 * kept in lastInstance for the static invoke methods.
	 */
	private Object instance = null;

	private static Object lastInstance = null;

	/**
	 * 构造函数
	 * @param obj
	 *            目标对象实例
	 */
	public ReflectHelper(Object obj) {
		// Sets this helper's target and overwrites the shared target used by the static
		// invoke methods.
		instance = obj;
		lastInstance = obj;
	}

	/**
	 * 取得构造函数对象
	 * @param paramTypes
	 *            参数类型
	 * @return ConstructorType
	 * @throws NoSuchMethodException
	 */
	public Constructor<?> getConstructor(Class<?>[] paramTypes) throws NoSuchMethodException {
		// Returns null when no target has been set. Callers that chain on the result, such as
		// newInstance, then throw NullPointerException.
		if (null == instance) {
			return null;
		} else {
			Class<?> type = instance.getClass();
			// getConstructor finds only public constructors whose parameter types exactly match
			// paramTypes.
			return type.getConstructor(paramTypes);
		}
	}

	/**
	 * 创建对象
	 * @param paramTypes
	 *            构造函数参数类型
	 * @param paramValues
	 *            构造函数参数
	 * @return Object
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public Object newInstance(Class<?>[] paramTypes, Object[] paramValues) throws NoSuchMethodException,
			IllegalArgumentException, InstantiationException, IllegalAccessException, InvocationTargetException {
		Constructor<?> constructType = getConstructor(paramTypes);
		// paramValues must line up with paramTypes in count and order, or Constructor.newInstance
		// throws IllegalArgumentException.
		return constructType.newInstance(paramValues);
	}

	/**
	 * 取得构造函数对象
	 * @param clazz
	 *            对象类型
	 * @param paramTypes
	 *            参数类型
	 * @return ConstructorType
	 * @throws NoSuchMethodException
	 */
	public static Constructor<?> getConstructor(Class<?> clazz, Class<?>[] paramTypes) throws NoSuchMethodException {
		return clazz.getConstructor(paramTypes);
	}

	/**
	 * 创建对象
	 * @param clazz
	 *            对象类型
	 * @param paramTypes
	 *            构造函数参数类型
	 * @param paramValues
	 *            构造函数参数
	 * @return Object
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static Object newInstance(Class<?> clazz, Class<?>[] paramTypes, Object[] paramValues)
			throws NoSuchMethodException, IllegalArgumentException, InstantiationException, IllegalAccessException,
			InvocationTargetException {
		Constructor<?> constructType = getConstructor(clazz, paramTypes);
		return constructType.newInstance(paramValues);
	}

	/**
	 * 取得构造函数对象
	 * @param classType
	 *            对象类型名
	 * @param paramTypes
	 *            参数类型
	 * @return ConstructorType
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws ClassNotFoundException
	 */
	public static Constructor<?> getConstructor(String classType, String[] paramTypes) throws ClassNotFoundException,
			SecurityException, NoSuchMethodException {
		// classType and every entry of paramTypes must be fully qualified names loadable by
		// Class.forName. Primitive names such as "int" cannot be loaded this way.
		Class<?> clazz = Class.forName(classType);
		int paramTypeSize = paramTypes.length;
		Class<?>[] params = new Class[paramTypeSize];
		for (int i = 0; i < paramTypeSize; i++) {
			params[i] = Class.forName(paramTypes[i]);
		}
		return clazz.getConstructor(params);
	}

	/**
	 * 创建对象
	 * @param classType
	 *            对象类型名
	 * @param paramTypes
	 *            构造函数参数类型
	 * @param params
	 *            构造函数参数
	 * @return Object
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws IllegalArgumentException
	 * @throws NoSuchMethodException
	 * @throws ClassNotFoundException
	 * @throws SecurityException
	 * @throws InvocationTargetException
	 */
	public static Object newInstance(String classType, String[] paramTypes, Object params) throws SecurityException,
			ClassNotFoundException, NoSuchMethodException, IllegalArgumentException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		Constructor<?> constructType = getConstructor(classType, paramTypes);
		// params is passed as a single Object. A non-array value is treated as the only
		// constructor argument, while an Object[] is spread as varargs.
		return constructType.newInstance(params);
	}

	/**
	 * 取得属性对象(父类属性也可以)
	 * @param propertyName
	 *            属性名
	 * @return Field
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 */
	public Field getProperty(String propertyName) throws SecurityException, NoSuchFieldException {
		if (null == instance) {
			return null;
		} else {
			Class<?> type = instance.getClass();
			// getField finds public fields only, including inherited public ones; private or
			// protected fields throw NoSuchFieldException.
			return type.getField(propertyName);
		}
	}

	/**
	 * 取得属性值
	 * @param propertyName
	 *            属性名
	 * @return Object
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public Object getPropertyValue(String propertyName) throws IllegalArgumentException, IllegalAccessException,
			SecurityException, NoSuchFieldException {
		Field prop = getProperty(propertyName);
		// A static field ignores instance, while an instance field needs the target to be of the
		// declaring type.
		return prop.get(instance);
	}

	/**
	 * 设定属性值
	 * @param propertyName
	 *            属性名
	 * @param value
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public void setPropertyValue(String propertyName, Object value) throws IllegalArgumentException,
			IllegalAccessException, SecurityException, NoSuchFieldException {
		Field prop = getProperty(propertyName);
		prop.set(instance, value);
	}

	/**
	 * 取得属性对象(父类属性也可以)
	 * @param clazz
	 *            对象类型
	 * @param propertyName
	 *            属性名
	 * @return Field
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 */
	public static Field getProperty(Class<?> clazz, String propertyName) throws SecurityException, NoSuchFieldException {
		// Public fields only, inherited ones included.
		return clazz.getField(propertyName);
	}

	/**
	 * 取得属性值
	 * @param clazz
	 *            对象类型
	 * @param instance
	 *            对象实例
	 * @param propertyName
	 *            属性名
	 * @return Object
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public static Object getPropertyValue(Class<?> clazz, Object instance, String propertyName)
			throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchFieldException {
		Field prop = getProperty(clazz, propertyName);
		// instance may be null only when the field is static.
		return prop.get(instance);
	}

	/**
	 * 设定属性值
	 * @param clazz
	 *            对象类型
	 * @param instance
	 *            对象实例
	 * @param propertyName
	 *            属性名
	 * @param value
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public static void setPropertyValue(Class<?> clazz, Object instance, String propertyName, Object value)
			throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchFieldException {
		Field prop = getProperty(clazz, propertyName);
		prop.set(instance, value);
	}

	/**
	 * 取得属性对象(父类属性也可以)
	 * @param classType
	 *            对象类型名
	 * @param propertyName
	 *            属性名
	 * @return Field
	 * @throws ClassNotFoundException
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 */
	public static Field getProperty(String classType, String propertyName) throws SecurityException,
			NoSuchFieldException, ClassNotFoundException {
		Class<?> clazz = Class.forName(classType);
		// The class is loaded by name on every call; nothing is cached.
		return clazz.getField(propertyName);
	}

	/**
	 * 取得属性值
	 * @param classType
	 *            对象类型名
	 * @param instance
	 *            对象实例
	 * @param propertyName
	 *            属性名
	 * @return Object
	 * @throws ClassNotFoundException
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public static Object getPropertyValue(String classType, Object instance, String propertyName)
			throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchFieldException,
			ClassNotFoundException {
		Field prop = getProperty(classType, propertyName);
		return prop.get(instance);
	}

	/**
	 * 设定属性值
	 * @param classType
	 *            对象类型名
	 * @param instance
	 *            对象实例
	 * @param propertyName
	 *            属性名
	 * @param value
	 * @throws ClassNotFoundException
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	public static void setPropertyValue(String classType, Object instance, String propertyName, Object value)
			throws IllegalArgumentException, IllegalAccessException, SecurityException, NoSuchFieldException,
			ClassNotFoundException {
		Field prop = getProperty(classType, propertyName);
		prop.set(instance, value);
	}

	/**
	 * 取得方法对象
	 * @param methodName
	 *            方法名
	 * @param paramTypes
	 *            方法参数类型链表
	 * @return MethodType
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	public Method getMethod(String methodName, Class<?>[] paramTypes) throws SecurityException, NoSuchMethodException {
		if (null == instance) {
			return null;
		} else {
			Class<?> type = instance.getClass();
			// Public methods only, inherited ones included, with exact parameter types.
			return type.getMethod(methodName, paramTypes);
		}
	}

	/**
	 * 调用方法
	 * @param methodName
	 *            方法名
	 * @param paramTypes
	 *            方法参数类型链表
	 * @param paramValues
	 *            方法参数值
	 * @return Object
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException
	 */
	public Object invokeMethod(String methodName, Class<?>[] paramTypes, Object[] paramValues)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException,
			NoSuchMethodException {
		Method me = getMethod(methodName, paramTypes);
		// Exceptions thrown by the called method arrive wrapped in InvocationTargetException.
		return me.invoke(instance, paramValues);
	}

	/**
	 * 取得方法对象
	 * @param clazz
	 *            对象类型
	 * @param methodName
	 *            方法名
	 * @param paramTypes
	 *            方法参数类型链表
	 * @return MethodType
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	public static Method getMethod(Class<?> clazz, String methodName, Class<?>[] paramTypes) throws SecurityException,
			NoSuchMethodException {
		return clazz.getMethod(methodName, paramTypes);
	}

	public static String callMethod(Class<?> clazz, String methodName, Class<?>[] ParamTypes, Object[] ParamValues)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, SecurityException,
			NoSuchMethodException {
		Method met = getMethod(clazz, methodName, ParamTypes);
		// Invokes on the shared static target, not on an object of clazz. The cast throws
		// ClassCastException if the method returns something other than a String.
		return (String) met.invoke(lastInstance, ParamValues);
	}

	/**
	 * 取得方法对象
	 * @param classType
	 *            对象类型名
	 * @param methodName
	 *            方法名
	 * @param paramTypes
	 *            方法参数类型链表
	 * @return MethodType
	 * @throws ClassNotFoundException
	 * @throws NoSuchMethodException
	 * @throws SecurityException
	 */
	public static Method getMethod(String classType, String methodName, String[] paramTypes)
			throws ClassNotFoundException, SecurityException, NoSuchMethodException {
		Class<?> clazz = Class.forName(classType);
		int paramTypeSize = paramTypes.length;
		Class<?>[] params = new Class[paramTypeSize];
		for (int i = 0; i < paramTypeSize; i++) {
			// Each parameter type name must be fully qualified and loadable by Class.forName.
			params[i] = Class.forName(paramTypes[i]);
		}

		return clazz.getMethod(methodName, params);
	}

	/**
	 * 调用方法
	 * @param classType
	 *            对象类型名
	 * @param methodName
	 *            方法名
	 * @param paramTypes
	 *            方法参数类型链表
	 * @param paramValues
	 *            方法参数值
	 * @return Object
	 * @throws ClassNotFoundException
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws IllegalArgumentException
	 */
	public static Object invokeMethod(String classType, String methodName, Class<?>[] paramTypes, Object[] paramValues)
			throws IllegalArgumentException, IllegalAccessException, InvocationTargetException, ClassNotFoundException,
			SecurityException, NoSuchMethodException {
		Class<?> clazz = Class.forName(classType);
		Method me = getMethod(clazz, methodName, paramTypes);
		// Runs the method on the shared static target set by the last ReflectHelper constructor.
		// For a static method that target is ignored.
		return me.invoke(lastInstance, paramValues);
	}
}
