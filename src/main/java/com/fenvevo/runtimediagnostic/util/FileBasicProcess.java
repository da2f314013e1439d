package com.fenvevo.runtimediagnostic.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.io.XMLWriter;
import org.xml.sax.SAXException;

public class FileBasicProcess {

	private Document document;

	/**
	 * 判断一个文件是否存在
	 * 
	 * @param fxmlPath
	 * @return
	 */
	public boolean fileExist(String fxmlPath) {
		File file = new File(fxmlPath);
		return file.exists();
	}

	/**
	 * 针对无原始文件和文件无内容情况
	 * 
	 * @return
	 */
	public Document createDocument() {
		Document document = DocumentHelper.createDocument();
		document.addElement("root");
		return document;
	}

	/**
	 * 将修改更新的xml数据保存到指定的xml文件中
	 * 
	 * @param configfilePath
	 * @throws IOException
	 */
	public void saveXMLFile(String configfilePath) throws IOException {
		// A null path silently skips saving.
		if (configfilePath == null) {
			return;
		}

		File file = new File(configfilePath);

		// 当文件配置文件不存在时，创建文件并执行写入操作
		if (!file.exists()) {
			File parentDir = file.getParentFile();
			// getParentFile() is null for a bare file name, which is made in the working directory.
			if (parentDir != null && !parentDir.exists()) {
				parentDir.mkdirs();
			}
			file.createNewFile();
		}

		// 写入xml文件
		XMLWriter xmlWriter = new XMLWriter(new OutputStreamWriter(new FileOutputStream(file), "utf-8"));
		xmlWriter.write(document);
		xmlWriter.close();
	}

	/**
	 * 在父节点下创建一个子节点，目前只能创建单一文本值的子节点
	 * 
	 * @param element
	 * @param name
	 * @param value
	 * @return
	 */
	public Element addSingleChild(Element element, String name, String value) {

		Element newElement = element.addElement(name);
		newElement.addText(value);

		return newElement;

	}

	/**
	 * 给元素添加一个属性
	 * 
	 * @param element
	 * @param key
	 * @param value
	 */
	public void addAttribute(Element element, String key, String value) {

		element.addAttribute(key, value);
	}

	/**
	 * 修改元素Text
	 * 
	 * @param nodeXpath
	 * @param oldValue
	 * @param newValue
	 */
	public void modifyText(String nodeXpath, String oldValue, String newValue) {
		// Only read() sets the document, so every query method needs read() called first.
		List values = selectXml(nodeXpath);

		Iterator iterator = values.iterator();
		while (iterator.hasNext()) {
			Element element = (Element) iterator.next();
			if (element.getText().equals(oldValue)) {
				element.setText(newValue);
			}
		}
	}

	/**
	 * 修改元素属性
	 * 
	 * @param nodeXpath
	 * @param key
	 * @param oldValue
	 * @param newValue
	 */
	public void modifyAttribute(String nodeXpath, String key, String oldValue, String newValue) {
		List values = selectXml(nodeXpath);

		Iterator iterator = values.iterator();
		while (iterator.hasNext()) {
			Element element = (Element) iterator.next();
			String elementValue = element.attributeValue(key);

			// An element lacking the attribute gives null here and throws.
			if (elementValue.equals(oldValue)) {
				element.addAttribute(key, newValue);
			}
		}
	}

	/**
	 * 根据xpath查询xml结果
	 * 
	 * @param xpath
	 * @return
	 */
	public List selectXml(String xpath) {
		List result = document.selectNodes(xpath);
		return result;
	}

	/**
	 * 根据文件路径获取document对象
	 * 
	 * @param xmlFilePath
	 * @return
	 * @throws DocumentException
	 */
	public Document read(String xmlFilePath) throws DocumentException {

		if (fileExist(xmlFilePath)) {
			SAXReader reader = new SAXReader();
			// 不解析外部实体
			try {
				// Turning off external entities and DTD loading keeps parsing from reading outside
				// resources; a parser that rejects a feature only prints the error and continues.
				reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}
			document = reader.read(new File(xmlFilePath));
		} else {
			// A missing file yields a fresh document with an empty root element.
			document = createDocument();
		}
		return document;
	}

	/**
	 * 获取根节点元素
	 * 
	 * @return
	 */
	public Element getRootElement() {
		Element rootElement = document.getRootElement();
		return rootElement;
	}

	/**
	 * 通过xpath表达式定位元素
	 * 
	 * @param xpath
	 * @param key
	 * @param value
	 * @return
	 */
	public Element getElement(String xpath, String key, String value) {

		List results = selectXml(xpath);

		Iterator iterator = results.iterator();
		Element newElement = null;
		// If nothing matches, null is returned.
		while (iterator.hasNext()) {
			Element element = (Element) iterator.next();
			String nameValue = element.attributeValue(key);
			if (nameValue.equals(value)) {
				newElement = element;
				break;
			}
		}

		return newElement;
	}

	/**
	 * 更新元素的某个属性
	 * 
	 * @param element
	 * @param key
	 * @param newValue
	 */
	public void modifyAttribute(Element element, String key, String newValue) {

		element.addAttribute(key, newValue);
	}

	/**
	 * 根据元素子级的所有元素
	 * 
	 * @param element
	 * @return
	 */
	public List<Element> getChildElements(Element element) {
		Iterator<Element> iterator = element.elementIterator();

		List<Element> children = new ArrayList<Element>();
		while (iterator.hasNext()) {
			children.add(iterator.next());
		}

		return children;
	}

	/**
	 * 根据给定的xpath表达满足条件的元素，更新其对应的属性
	 * 
	 * @param xpath
	 *            xpath表达式
	 * @param keys
	 *            元素的属性
	 * @param value
	 *            各属性对应的值
	 */
	public void modifyAttributeValue(String xpath, List<String> keys, List<Object> value) {

		List results = selectXml(xpath);
		Iterator iterator = results.iterator();
		while (iterator.hasNext()) {
			Element newElement = (Element) iterator.next();
			// Starts at index 2: entry 0 is the matching key and value, and entry 1 is never
			// written.
			for (int i = 2; i < keys.size(); i++) {
				if (newElement.attributeValue(keys.get(0)).equals((String) value.get(0))) {
					newElement.addAttribute(keys.get(i), (String) value.get(i));
				}
			}
		}
	}

}
