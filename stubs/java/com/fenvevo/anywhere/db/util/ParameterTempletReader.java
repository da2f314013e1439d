/* Stand-in for the maker's database library (stubs/, see README): reads the configuration
 * template <install>/admin/confTemp.xml (or confTemp-en.xml). Format:
 *   <parameters>
 *     <parameter key="ENABLE_X" name="ENABLE_X" type="bool" default="true" comment="..."/>
 *   </parameters>
 * key is the map key; name is the key in the instance's configuration file (defaults to key);
 * type is e.g. bool, int or string; default and comment may be absent (then ""). */
package com.fenvevo.anywhere.db.util;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ParameterTempletReader {
	/** Parameters in file order, by key. */
	public Map<String, ParameterProperty> parasPropertiesread(String confTemplatePath) throws DocumentException {
		Document doc = new SAXReader().read(new File(confTemplatePath));
		Map<String, ParameterProperty> map = new LinkedHashMap<String, ParameterProperty>();
		for (Iterator<?> it = doc.getRootElement().elementIterator("parameter"); it.hasNext();) {
			Element e = (Element) it.next();
			String key = e.attributeValue("key");
			map.put(key, new ParameterProperty(e.attributeValue("name", key), e.attributeValue("default", ""),
					e.attributeValue("type", ""), e.attributeValue("comment", "")));
		}
		return map;
	}
}
