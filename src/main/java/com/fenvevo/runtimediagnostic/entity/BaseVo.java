/*
 * Gives value objects equality and a text form built by reflection from their public getters.
 * toString collects every public no-argument method named get* or is*, except getClass, and joins
 * their results in brackets. hashCode is derived from that string, and equals compares the same
 * getters pairwise between two objects of the identical class. Reflection failures are logged with
 * localized messages.
 */
package com.fenvevo.runtimediagnostic.entity;

import com.fenvevo.anywhere.UniverLanguage;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

public class BaseVo implements Serializable {
	private static final long serialVersionUID = -646575756765675L;
	private static Logger logger = Logger.getLogger(BaseVo.class);

	/**
	 * Two objects are equal only when they share a runtime class and every getter returns equal
	 * values, compared with equals from the argument's side; two nulls count as equal.
	 */
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}

		if (this == obj) {
			return true;
		}

		// Objects of different classes are not equal.
		if (obj.getClass() == this.getClass()) {
			Method[] methods = this.getClass().getMethods();

			try {
				Object comp1;
				Object comp2;

				for (Method method : methods) {
					if ((method.getName().startsWith("get") || method.getName().startsWith("is"))
							&& !method.getName().equals("getClass") && method.getParameterTypes().length == 0) {
						// obj has this exact class here, so looking the getter up by name on obj's
						// class resolves to the same method.
						comp1 = obj.getClass().getMethod(method.getName()).invoke(obj);
						comp2 = method.invoke(this);
						if (comp1 == null) {
							if (comp2 != null) {
								return false;
							}
							continue;
						} else if (comp1.equals(comp2)) {
							continue;
						} else {
							return false;
						}
					}
				}
			} catch (SecurityException e) {
				logger.error(
						UniverLanguage.getString("com.fenvevo.runtimediagnostic.entity.BaseVo.SecurityException") + "\r\n" + e.getMessage());
				// If a getter cannot be called, the error is logged and the objects are treated as
				// unequal.
				return false;
			} catch (NoSuchMethodException e) {
				logger.error(
						UniverLanguage.getString("com.fenvevo.runtimediagnostic.entity.BaseVo.NoSuchMethodException") + "\r\n" + e.getMessage());
				return false;
			} catch (IllegalArgumentException e) {
				logger.error(
						UniverLanguage.getString("com.fenvevo.runtimediagnostic.entity.BaseVo.IllegalArgumentException") + "\r\n" + e.getMessage());
				return false;
			} catch (IllegalAccessException e) {
				logger.error(
						UniverLanguage.getString("com.fenvevo.runtimediagnostic.entity.BaseVo.IllegalAccessException") + "\r\n" + e.getMessage());
				return false;
			} catch (InvocationTargetException e) {
				logger.error(
						UniverLanguage.getString("com.fenvevo.runtimediagnostic.entity.BaseVo.InvocationTargetException") + "\r\n" + e.getMessage());
				return false;
			}

			return true;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Mixes each character of toString into the string's own hash with shifts and XOR, so the
		// result depends only on the getter values that toString prints.
		String str = toString();
		int strHash = str.hashCode();
		int hash = strHash;
		int i = 0;
		for (i = 0; i < str.length(); i++) {
			hash ^= ((hash << 23) >> 17) ^ str.charAt(i) * 13131;
		}
		return (hash % strHash) * 33;
	}

	@Override
	public String toString() {
		// Subclasses inherit this, so their own getters are listed too; the order follows
		// getMethods, which the JDK does not guarantee.
		Method[] methods = this.getClass().getMethods();
		StringBuffer result = new StringBuffer("[");
		List<Method> getMethods = new Vector<Method>();

		try {
			// 判断是否是Get方法
			for (Method method : methods) {
				if ((method.getName().startsWith("get") || method.getName().startsWith("is")) && !method.getName().equals("getClass")
						&& method.getParameterTypes().length == 0) {
					getMethods.add(method);
				}
			}
			// 收集值
			for (int i = 0; i < getMethods.size(); i++) {
				// Values are joined by string concatenation, so null prints as null; a getter
				// returning "x" and one returning 5 give [x, 5].
				result.append(getMethods.get(i).invoke(this) + (i < getMethods.size() - 1 ? ", " : "]"));
			}
			// With no getters the loop appends nothing, so the result is [].
			if (getMethods.isEmpty()) {
				result.append("]");
			}

		} catch (IllegalAccessException e) {
			logger.error(
					UniverLanguage.getString("com.fenvevo.runtimediagnostic.entity.BaseVo.IllegalAccessException") + "\r\n" + e.getMessage());
		} catch (IllegalArgumentException e) {
			logger.error(
					UniverLanguage.getString("com.fenvevo.runtimediagnostic.entity.BaseVo.IllegalArgumentException") + "\r\n" + e.getMessage());
		} catch (InvocationTargetException e) {
			logger.error(
					UniverLanguage.getString("com.fenvevo.runtimediagnostic.entity.BaseVo.InvocationTargetException") + "\r\n" + e.getMessage());
		}
		// After a reflection error, the text built so far is returned, possibly without its
		// closing bracket.
		return result.toString();
	}
}
