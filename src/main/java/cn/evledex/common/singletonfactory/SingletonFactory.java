/*
 * Keeps one lazily created instance per class in a static map, built by the no-argument
 * constructor. getInstance is synchronized, so concurrent first calls create only one.
 */
package cn.evledex.common.singletonfactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 单例工厂
 *
 */
public class SingletonFactory {

	private static final Map<Class<?>, Object> instances = new HashMap<Class<?>, Object>();

	/**
	 * 获取单例, 首次调用时用无参构造方法创建
	 * @param clazz
	 * @return
	 */
	public static synchronized Object getInstance(Class<?> clazz) {
		Object instance = instances.get(clazz);
		if (instance == null) {
			try {
				instance = clazz.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				// Any reflective failure surfaces unchecked with its cause kept. An interface, for
				// example, has no constructor.
				throw new IllegalStateException("Cannot create " + clazz.getName(), e);
			}
			instances.put(clazz, instance);
		}
		return instance;
	}
}
