/*
 * Reads and writes the tool's XML files for alerts, thresholds, history snapshots and system
 * parameters through dom4j, and also handles a few plain-text and empty-file operations. The
 * instance methods share one FileBasicProcess: a writer reads the target document, adds or changes
 * elements, then calls saveXMLFile with the same path. The static methods move settings between
 * systemparam.xml and the static fields of SystemParameterEntity. initSystemParam either loads
 * those settings or writes defaults, and modifySystemParam stores the current values back. Most
 * paths are built from SystemParameterEntity.getDefaultUrl() plus a fixed file name, so they
 * depend on what that returns at call time.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.LoginConnection;
import com.fenvevo.anywhere.UniverLanguage;
import com.fenvevo.runtimediagnostic.entity.SystemParameterEntity;
import com.fenvevo.runtimediagnostic.entity.Threshold;
import com.fenvevo.runtimediagnostic.entity.Warning;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;

/**
 * The instance methods all go through the fileProcessImpl field, while each static method builds
 * its own fresh FileBasicProcess, so the two groups never share a helper object.
 */
public class FileUtil
{
    private static Logger log = Logger.getLogger(FileUtil.class);

    /**
     * One helper per FileUtil instance; every instance read and save uses it, so concurrent calls
     * on the same instance work through the same object.
     */
    private FileBasicProcess fileProcessImpl = new FileBasicProcess();

    /**
     * Class-wide base path; initSystemParam uses it as the default for the suggest, alert and
     * history paths, and it stays null until setFilePath is called.
     */
    private static String filePath = null;

    public static String getFilePath()
    {
        return filePath;
    }

    /**
     * Call this before initSystemParam when the default paths written for a missing settings file
     * should be non-null.
     */
    public static void setFilePath(String filePath)
    {
        FileUtil.filePath = filePath;
    }

    /**
     * Returns true only when url already exists. Otherwise it tries to create url as a single
     * directory (mkdir makes no missing parents) and returns false even when that succeeds,
     * logging only a failed create. For example, a missing "diag" folder under an existing parent
     * is created and the call returns false; a second call then returns true.
     */
    public static boolean fileExist(String url)
    {
        File file = new File(url);
        if (file.exists())
        {
            return true;
        }
        if (!file.mkdir())
        {
            log.error("CreateFileFailure.");
        }
        return false;
    }

    /**
     * 读取警告配置文件
     * 
     * @param url
     *            地址
     * @return 数据集合
     * @throws DocumentException
     * @throws FileNotFoundException
     */
    public List<Map<String, String>> readAlert(String url) throws DocumentException, FileNotFoundException
    {
        Document doc = readFile(url);
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        // Only direct children of the root named alert are taken; children with any other name are
        // skipped, and the order of the list follows the document.
        List<Element> elements = doc.getRootElement().elements("alert");
        Map<String, String> al = null;
        Attribute attribute = null;
        Element element = null;
        for (Iterator<Element> iterator = elements.iterator(); iterator.hasNext();)
        {
            // A fresh map per element, so rows never share entries; the map holds attribute name
            // to value, and an alert with no attributes yields an empty map.
            al = new HashMap<String, String>();
            element = iterator.next();
            List<Attribute> attributes = element.attributes();
            for (int i = 0; i < attributes.size(); i++)
            {
                attribute = attributes.get(i);
                al.put(attribute.getName(), attribute.getValue());
            }
            list.add(al);
        }
        return list;
    }

    /**
     * 读取警告配置文件 从文件中读取属性值与描述信息 用于配置界面中的显示
     * 
     * @param url
     * @return 数据集合
     * @throws DocumentException
     * @throws FileNotFoundException
     */
    public List<List<Object>> read(String url) throws DocumentException, FileNotFoundException
    {
        Document doc = readFile(url);
        List<List<Object>> list = new ArrayList<List<Object>>();
        List<Object> warning = null;
        Attribute attribute = null;
        Element rootElement = doc.getRootElement();
        Iterator<Element> iterator = rootElement.elementIterator();
        Element element = null;
        while (iterator.hasNext())
        {
            // Each root child, whatever its name, becomes one row: its attribute values in dom4j's
            // attribute order, then the element text as the last cell. For <alert time="t"
            // type="x">disk full</alert> the row is [t, x, disk full]. Attribute names are
            // dropped, so callers must rely on position.
            warning = new ArrayList<Object>();
            element = iterator.next();
            Iterator<Attribute> iterator2 = element.attributeIterator();
            while (iterator2.hasNext())
            {
                attribute = iterator2.next();
                warning.add(attribute.getValue());
            }
            warning.add(element.getText());
            list.add(warning);
        }
        return list;
    }

    /**
     * Collects the value of attribute targetName from every direct child of the root, in document
     * order. Children lacking that attribute add nothing, so the list can be shorter than the
     * number of children, and a name that never occurs gives an empty list.
     */
    public List<String> getTimeList(String url, String targetName)
            throws FileNotFoundException, DocumentException
    {
        Document doc = readFile(url);
        List<String> list = new ArrayList<String>();
        Element rootElement = doc.getRootElement();
        Iterator<Element> iterator = rootElement.elementIterator();
        Element element = null;
        Iterator<Attribute> iterator2 = null;
        Attribute attribute = null;
        while (iterator.hasNext())
        {
            element = iterator.next();
            iterator2 = element.attributeIterator();
            while (iterator2.hasNext())
            {
                attribute = iterator2.next();
                if (attribute.getName().equals(targetName))
                {
                    list.add(attribute.getValue());
                }
            }
        }
        return list;
    }

    /**
     * 格式化日期
     * 
     * @param date
     * @return
     */
    public String formatDate(Date date)
    {
        // A new formatter is made per call because SimpleDateFormat keeps mutable state and must
        // not be shared across threads; fomatStringDate parses this same pattern back.
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simple.format(date);
    }

    /**
     * 格式化字符串
     * 
     * @param date
     * @return
     * @throws ParseException
     */
    public Date fomatStringDate(String date) throws ParseException
    {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Throws ParseException when the leading text does not fit the pattern; the formatter is
        // lenient by default, so an out-of-range field such as minute 75 rolls over instead of
        // failing.
        return simple.parse(date);
    }

    /**
     * 读取节点下的所有文本信息
     * 
     * @param url
     *            文件地址
     * @return 集合
     * @throws DocumentException
     */
    public List<String> readText(String url) throws DocumentException
    {
        // Reads through fileProcessImpl directly rather than through readFile; the result is the
        // same parsed document.
        Document doc = fileProcessImpl.read(url);
        List<String> list = new ArrayList<String>();
        Element element = doc.getRootElement();
        Iterator<Element> iterator = element.elementIterator();
        // One entry per direct root child, taken from its text only; attributes are ignored, and
        // an element with no text adds an empty string.
        while (iterator.hasNext())
        {
            Element e = iterator.next();
            list.add(e.getText());
        }
        return list;
    }

    /**
     * 将警告信息进行持久
     * 
     * @param url
     *            文件路径
     * @param nodeName
     * @param value
     * @param name
     * @throws DocumentException
     * @throws IOException
     */
    public void saveAlert(String url, String nodeName, List<String> value, List<String> name)
            throws DocumentException, IOException
    {
        // No document is read here. The root comes straight from fileProcessImpl, so the new
        // element goes into whatever document that helper returns, and that document is then
        // written to url.
        Element elementRoot = fileProcessImpl.getRootElement();
        Element element = null;
        // The element is created only when value has entries; name and value are paired by index,
        // so value must hold at least as many entries as name.
        if (!value.isEmpty())
        {
            element = elementRoot.addElement(nodeName);
        }
        for (int i = 0; i < name.size(); i++)
        {
            element.addAttribute(name.get(i), value.get(i));
        }
        fileProcessImpl.saveXMLFile(url);
    }

    /**
     * 读取历史或配置文件的文件内容
     * 
     * @param url
     * @return 数据集合
     * @throws DocumentException
     * @throws FileNotFoundException
     */
    public List<Map<String, Map<String, String>>> readHistoryOrConfig(String url, String path,
            String nameTime, String nameValue) throws DocumentException, FileNotFoundException
    {
        Document doc = readFile(url);
        List<Map<String, Map<String, String>>> list = new ArrayList<Map<String, Map<String, String>>>();
        // Selects every element named by path directly under root. For each one, the nameTime
        // attribute becomes the single key of a one-entry map, and that key's value maps each
        // child's nameValue attribute to the child's text.
        List<Node> history = doc.selectNodes("/root/" + path);
        Iterator<Node> it = history.iterator();
        Element element = null;
        String tempValue = null;
        Iterator<Element> it2 = null;
        Map<String, Map<String, String>> map = null;
        Map<String, String> mapChild = null;
        Element element2 = null;
        while (it.hasNext())
        {
            map = new HashMap<String, Map<String, String>>();
            mapChild = new HashMap<String, String>();
            element = (Element) it.next();
            tempValue = element.attributeValue(nameTime);
            it2 = element.elementIterator();
            while (it2.hasNext())
            {
                element2 = it2.next();
                // Children with the same nameValue overwrite each other, and the last one wins.
                // Example: <history id="h1"><v n="cpu">5</v><v n="mem">9</v></history>, with
                // nameTime "id" and nameValue "n", yields {h1={cpu=5, mem=9}}.
                mapChild.put(element2.attributeValue(nameValue), element2.getText());
            }
            // Each selected element gets its own list entry even when two of them share a nameTime
            // value, so duplicates stay as separate maps rather than merging.
            map.put(tempValue, mapChild);
            list.add(map);
        }
        return list;
    }

    /**
     * 判断历史数据保存名称是否存在
     * 
     * @param name
     * @return
     * @throws DocumentException
     */
    public boolean isHasSavaPiontName(String name) throws DocumentException
    {
        // The history file is looked up under the contrast path, where snapshots are saved.
        StringBuffer nameBuffer = new StringBuffer(SystemParameterEntity.getContrastPath());
        nameBuffer.append(File.separator);
        nameBuffer.append("historydata.xml");
        Document doc = fileProcessImpl.read(nameBuffer.toString());
        // Linear scan of the history children of root, returning at the first id equal to name.
        // Every history node must carry an id attribute, since equals is called on its value.
        List<Node> history = doc.selectNodes("/root/history");
        int nodeSize = history.size();
        Element element = null;
        for (int i = 0; i < nodeSize; i++)
        {
            element = (Element) history.get(i);

            if (element.attributeValue("id").equals(name))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 将数据历史保存
     * 
     * @param url
     * @param name
     * @param attributeName
     * @param attributeValue
     * @throws DocumentException
     * @throws IOException
     */
    public void saveHistory(String url, String name, List<String> attributeName,
            List<Long> attributeValue) throws DocumentException, IOException
    {
        Document doc = readFile(url);
        Element rootElement = doc.getRootElement();
        // A new history node is appended with no check for an existing id; isHasSavaPiontName is
        // the lookup that answers that question.
        Element element = rootElement.addElement("history");
        element.addAttribute("id", name);
        int size = attributeName.size();
        // Pairs are packed into the element text as name@value, joined by # with no trailing #.
        // Names [cpu, mem] with values [5, 9] give "cpu@5#mem@9", and an empty attributeName list
        // leaves the text empty. attributeValue is read at the same index, so it needs at least as
        // many entries.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < size; i++)
        {
            buffer.append(attributeName.get(i));
            buffer.append("@");
            buffer.append(attributeValue.get(i));
            if (size - 1 != i)
            {
                buffer.append("#");
            }
        }
        element.setText(buffer.toString());
        fileProcessImpl.saveXMLFile(url);
    }

    /**
     * 删除指定id的历史节点
     * 
     * @param url
     * @param path
     * @param id
     * @throws FileNotFoundException
     * @throws DocumentException
     */
    public void deleteHistory(String url, String path, String id)
            throws FileNotFoundException, DocumentException, IOException
    {
        Document doc = readFile(url);
        Element eleRoot = doc.getRootElement();
        // The node is found through fileProcessImpl by the XPath /root/path and its id attribute,
        // after url has been read. Nothing is saved when no node matches.
        Element element = fileProcessImpl.getElement("/root/" + path, "id", id);
        if (element != null)
        {
            // remove on the root detaches only a direct child, which fits the /root/path lookup
            // when path names a single element level.
            eleRoot.remove(element);
            fileProcessImpl.saveXMLFile(url);
        }
    }

    /**
     * 读取txt文件
     * 
     * @param url
     *            地址
     * @return 字符串
     * @throws IOException
     */
    public String readText(String url, int begin) throws IOException
    {
        // Builds one string from the lines, each followed by \n, and stops after the first line
        // whose length reaches begin, so that line is included. With begin 5 and lines "ab",
        // "hello", "x" the result is "ab\nhello\n". With begin 0 only the first line comes back,
        // and if no line is long enough the whole file is returned. FileReader uses the platform
        // default charset.
        BufferedReader reader = new BufferedReader(new FileReader(url));
        String tempString = null;
        StringBuffer stringBuffer = new StringBuffer();
        int line = 0;
        while ((tempString = reader.readLine()) != null)
        {
            stringBuffer.append(tempString).append("\n");
            if (tempString.length() >= begin)
            {
                break;
            }
        }
        reader.close();
        return stringBuffer.toString();
    }

    /**
     * 删除文件
     * 
     * @param url
     */
    public boolean deleteFile(String url)
    {
        // Only an existing regular file is deleted; directories, missing paths and a failed delete
        // all return false.
        File file = new File(url);
        if (file.exists() && file.isFile())
        {
            if (file.delete())
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Single read helper for most instance methods, so their reads and later saves go through the
     * same fileProcessImpl.
     */
    private Document readFile(String url) throws DocumentException, FileNotFoundException
    {
        return fileProcessImpl.read(url);
    }

    /**
     * @param url
     *            文件路径
     * @param nodeName
     * @param toAttr
     * @param allAttr
     * @throws DocumentException
     * @throws IOException
     */
    public void createThreshold(String url, String nodeName, List<List<Object>> toAttr, List<String> allAttr)
            throws DocumentException, IOException
    {
        // Makes the default directory if it is missing and ignores the boolean result; url is read
        // whether or not the directory had to be created.
        fileExist(SystemParameterEntity.getDefaultUrl());
        Document doc = readFile(url);
        Element element = null;
        Element rootElement = doc.getRootElement();
        // One nodeName element is made per row of toAttr. Attribute j of a row is named allAttr[j]
        // and takes toAttr[i][j], which must be a String to pass the cast. Each row needs at least
        // allAttr.size() cells.
        if (!toAttr.isEmpty())
        {
            element = rootElement.addElement(nodeName);
        }
        for (int i = 0; i < toAttr.size(); i++)
        {
            for (int j = 0; j < allAttr.size(); j++)
            {
                element.addAttribute(allAttr.get(j), (String) toAttr.get(i).get(j));
            }
            // The next element is added only while rows remain, so two rows give exactly two
            // elements; an empty toAttr adds none but the file is still saved.
            if (i + 1 < toAttr.size())
            {
                element = rootElement.addElement(nodeName);
            }
        }
        fileProcessImpl.saveXMLFile(url);
    }

    /**
     * 将用户自定义阀值进行持久
     * 
     * @param value
     * @param name
     * @throws DocumentException
     */
    public void save(List<List<Object>> value, List<String> name) throws DocumentException, IOException
    {
        // The target is threshold.xml in the default directory, and it is written only once, after
        // every row has been applied.
        StringBuffer buffer = new StringBuffer(SystemParameterEntity.getDefaultUrl());
        buffer.append(File.separator);
        buffer.append("threshold" + ".xml");
        ThresholdUtil thresholdUtil = null;
        List<Object> val = null;
        for (int i = 0; i < value.size(); i++)
        {
            thresholdUtil = new ThresholdUtil();
            val = new ArrayList<Object>();
            // Column 0 of each row is a display label, compared with the language resource
            // strings. On a match, the current value from a fresh ThresholdUtil goes first in val;
            // add(0, x) and add(x) act the same here because val is still empty. A label matching
            // no branch adds nothing, so val then starts with the row's column 1.
            if (value.get(i).get(0).toString().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.cpu")))
            {
                val.add(thresholdUtil.getCpuUsedRate());
            }
            else if (value.get(i).get(0).toString()
                    .equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataIOSend")))
            {
                val.add(0, thresholdUtil.getIoSendByte());
            }
            else if (value.get(i).get(0).toString()
                    .equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.service.imp.WarningMonitorServiceImp.dataIOReceive")))
            {
                val.add(0, thresholdUtil.getIoReceiveByte());
            }
            else if (value.get(i).get(0).toString().equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.memory")))
            {
                val.add(0, thresholdUtil.getMemoryUsed());
            }
            else if (value.get(i).get(0).toString()
                    .equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.disKstore")))
            {
                val.add(0, thresholdUtil.getDisKstoreOccupideRate());
            }
            else if (value.get(i).get(0).toString()
                    .equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.dataCacheHit")))
            {
                val.add(0, thresholdUtil.getCacheHitRate());
            }
            else if (value.get(i).get(0).toString()
                    .equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.dataFile")))
            {
                val.add(0, thresholdUtil.getDataFileUsedRate());
            }
            else if (value.get(i).get(0).toString()
                    .equals(UniverLanguage.getString("com.fenvevo.runtimediagnostic.ui.PreferencesApp.auditFile")))
            {
                val.add(0, thresholdUtil.getAuditFileUsedRate());
            }
            else if (value.get(i).get(0).toString().equals(UniverLanguage.getString("PreferencesApp.dataFileRead")))
            {
                val.add(thresholdUtil.getDataFileRead());
            }
            else if (value.get(i).get(0).toString().equals(UniverLanguage.getString("PreferencesApp.dataFileWrite")))
            {
                val.add(thresholdUtil.getDataFileWrite());
            }
            else if (value.get(i).get(0).toString().equals(UniverLanguage.getString("PreferencesApp.logFileRead")))
            {
                val.add(thresholdUtil.getLogFileRead());
            }
            else if (value.get(i).get(0).toString().equals(UniverLanguage.getString("PreferencesApp.logFileWrite")))
            {
                val.add(thresholdUtil.getLogFileWrite());
            }
            else if (value.get(i).get(0).toString().equals(UniverLanguage.getString("PreferencesApp.ctrlFileRead")))
            {
                val.add(thresholdUtil.getControlFileRead());
            }
            else if (value.get(i).get(0).toString().equals(UniverLanguage.getString("PreferencesApp.ctrlFileWrite")))
            {
                val.add(thresholdUtil.getControlFileWrite());
            }
            else if (value.get(i).get(0).toString().equals(UniverLanguage.getString("PreferencesApp.bufferRead")))
            {
                val.add(thresholdUtil.getBufferRead());
            }
            else if (value.get(i).get(0).toString().equals(UniverLanguage.getString("PreferencesApp.bufferWrite")))
            {
                val.add(thresholdUtil.getBufferWrite());
            }
            else if (value.get(i).get(0).toString().equals(UniverLanguage.getString("ui.active.SystemCacheChart.sqchit") + "(%)"))
            {
                val.add(thresholdUtil.getSpcHitRate());
            }
            // Copies columns 1 to the end after the looked-up value, so a row [label, 80, 90] with
            // a matched label gives val = [current, 80, 90].
            for (int j = 1; j < value.get(i).size(); j++)
            {
                val.add(value.get(i).get(j));
            }
            // Passes the XPath /root/threshold, the attribute names and val to
            // modifyAttributeValue once per row; nothing reaches disk until after the loop.
            fileProcessImpl.modifyAttributeValue("/root/threshold", name, val);
        }
        fileProcessImpl.saveXMLFile(buffer.toString());
    }

    /**
     * 把数据进行持久到文件中
     *
     * @param address
     *            地址
     * @param warnings
     *            警告列表
     * @param map
     *            清除表
     * @throws DocumentException
     * @throws IOException
     */
    @SuppressWarnings(
    { "unchecked", "rawtypes" })
    public void writeAlert(String address, List<Warning> warnings, Map<String, Warning> map)
            throws DocumentException, IOException
    {
        // mkdir creates only the last path level, so the parent of address must already exist for
        // the directory to appear.
        String url = address + File.separator + "alert.xml";
        File dir = new File(address);
        if (!dir.exists())
        {
            dir.mkdir();
        }
        Document doc = readFile(url);
        Element elementRoot = doc.getRootElement();
        // A document without a root gets a root element, so the alerts appended below always have
        // a parent.
        if (elementRoot == null)
        {
            elementRoot = doc.addElement("root");
        }
        // Drains the list from the front; each removal holds the list's lock, so it does not
        // interleave with other code that locks the same list.
        while (!warnings.isEmpty())
        {
            Warning warning = null;
            synchronized (warnings)
            {
                warning = warnings.remove(0);
            }
            Element element = elementRoot.addElement("alert");
            // Each alert gets the time it was written to the document, not the time the warning
            // arose.
            Date date = new Date();
            // The time is written in the "yyyy-MM-dd HH:mm:ss" pattern that fomatStringDate reads.
            element.addAttribute("time", formatDate(date));
            // A null type or degree is stored as an empty string, so both attributes are always
            // present.
            element.addAttribute("type", warning.getType() == null ? "" : warning.getType());
            element.addAttribute("degree", warning.getDegree() == null ? "" : warning.getDegree());
            // The state text is the localized solved or unsolved string chosen by isCrruentStat,
            // so the file's wording follows the UI language at write time.
            element.addAttribute("state", (warning.isCrruentStat())
                    ? UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.FileUtil.solve")
                    : UniverLanguage.getString("com.fenvevo.runtimediagnostic.util.FileUtil.unsolve"));
            element.setText(warning.getDescription());
            // Once its alert is written, the warning's normal value is set to its current state.
            warning.setNormalValue(warning.isCrruentStat());
        }
        // map is cleared after the drain and before the file is saved.
        map.clear();
        fileProcessImpl.saveXMLFile(url);
    }

    /**
     * init the host file, create it if it does not exist.
     * 
     * @throws IOException
     * @throws DocumentException
     */
    public static void initSystemHost() throws DocumentException, IOException
    {
        // This local filePath shadows the static field; only the host file name differs between
        // the two modes.
        String filePath = "";
        if (LoginConnection.isMilitaryUse())
        {
            filePath = LoginConnection.getInstallHomePath() + File.separator + "ocommon" + File.separator + "host" + File.separator
                    + "runtimediagnostic_MILITARY.hst";
        }
        else
        {
            filePath = LoginConnection.getInstallHomePath() + File.separator + "ocommon" + File.separator + "host" + File.separator
                    + "runtimediagnostic.hst";
        }
        File file = new File(filePath);
        // An existing file is left as it is; a new one is created empty. createNewFile throws
        // IOException when the host directory is missing, and a false return becomes a
        // RuntimeException.
        if (!file.exists())
        {
            if (!file.createNewFile())
            {
                throw new RuntimeException("create file fail");
            }
        }
    }

    /**
     * 初始化参数 如果配置文件里面有就加载配置文件，没有就加载默认配置文件
     *
     * @throws DocumentException
     * @throws IOException
     */
    @SuppressWarnings(
    { "rawtypes", "unchecked" })
    public static void initSystemParam() throws DocumentException, IOException
    {
        String str = SystemParameterEntity.getDefaultUrl();
        String url = str + File.separator + "systemparam.xml";
        FileBasicProcess fileProcessImpl = new FileBasicProcess();
        // Makes the default directory first when missing, so systemparam.xml has a place to be
        // saved on the defaults branch.
        fileExist(str);
        // The document is read before the existence check; it is used either as the source of
        // values or as the base the defaults are written into.
        Document doc = fileProcessImpl.read(url);
        if (fileProcessImpl.fileExist(url))
        {
            // Each systemparam element holds a type key and a string value. Numeric ones go
            // through Integer.parseInt, so a non-number throws NumberFormatException partway
            // through, leaving the earlier settings already applied. Unknown types are skipped,
            // and every element needs a type attribute.
            List list = doc.selectNodes("/root/systemparam");
            int size = list.size();
            for (int i = 0; i < size; i++)
            {
                Element element = (Element) list.get(i);
                String type = element.attributeValue("type");
                String value = element.attributeValue("value");
                if (type.equals("jlabelAlert"))
                {
                    SystemParameterEntity.setAlertFrequency(Integer.parseInt(value));
                }
                else if (type.equals("jlabelSession"))
                {
                    SystemParameterEntity.setSession(Integer.parseInt(value));
                }
                else if (type.equals("jlabelFile"))
                {
                    SystemParameterEntity.setDataFile(Integer.parseInt(value));
                }
                else if (type.equals("jlabelAudit"))
                {
                    SystemParameterEntity.setAuditFile(Integer.parseInt(value));
                }
                else if (type.equals("jlabelCpu"))
                {
                    SystemParameterEntity.setCpu(Integer.parseInt(value));
                }
                else if (type.equals("jlabelNetIO"))
                {
                    SystemParameterEntity.setNetIO(Integer.parseInt(value));
                }
                else if (type.equals("jlabelSystemIO"))
                {
                    SystemParameterEntity.setSystemIO(Integer.parseInt(value));
                }
                else if (type.equals("jlabelMemory"))
                {
                    SystemParameterEntity.setMemory(Integer.parseInt(value));
                }
                else if (type.equals("jlabelDisk"))
                {
                    SystemParameterEntity.setDisk(Integer.parseInt(value));
                }
                else if (type.equals("jlabelSuggestPath"))
                {
                    SystemParameterEntity.setSuggestPath(value);
                }
                else if (type.equals("jlabelAlertPath"))
                {
                    SystemParameterEntity.setAlertPath(value);
                }
                else if (type.equals("jlabelHistoryPath"))
                {
                    SystemParameterEntity.setContrastPath(value);
                }
                else if (type.equals("showline"))
                {
                    SystemParameterEntity.setShowLine(Integer.parseInt(value));
                }
                else if (type.equals("sortpattern"))
                {
                    SystemParameterEntity.setSortPattern(value);
                }
                else if (type.equals("sortcondition"))
                {
                    SystemParameterEntity.setSortCondition(value);
                }
                else if (type.equals("reportSamplingFrequency"))
                {
                    SystemParameterEntity.setReportSamplingFrequency(Integer.parseInt(value));
                }
                else if (type.equals("reportSessionTopNum"))
                {
                    SystemParameterEntity.setReportSessionTopNum(Integer.parseInt(value));
                }
                else if (type.equals("reportSqlTopNum"))
                {
                    SystemParameterEntity.setReportSqlTopNum(Integer.parseInt(value));
                }
                else if (type.equals("reportEventsTopNum"))
                {
                    SystemParameterEntity.setReportEventsTopNum(Integer.parseInt(value));
                }
            }
        }
        else
        {
            // Defaults used when the file is missing, for example an alert frequency of 3000 and
            // 100 session rows. The three paths take the static filePath, which is null if
            // setFilePath was never called. The report settings are not set here, so
            // createSystemParamXml writes whatever SystemParameterEntity already holds for them.
            SystemParameterEntity.setAlertFrequency(3000);
            SystemParameterEntity.setSession(1000);
            SystemParameterEntity.setDataFile(5000);
            SystemParameterEntity.setAuditFile(5000);
            SystemParameterEntity.setCpu(1000);
            SystemParameterEntity.setNetIO(1000);
            SystemParameterEntity.setSystemIO(2000);
            SystemParameterEntity.setMemory(1000);
            SystemParameterEntity.setDisk(1000);
            SystemParameterEntity.setSuggestPath(filePath);
            SystemParameterEntity.setAlertPath(filePath);
            SystemParameterEntity.setContrastPath(filePath);
            SystemParameterEntity.setShowLine(100);
            SystemParameterEntity.setSortCondition(UniverLanguage.getString("entity.SystemParameterEntity.sort"));
            SystemParameterEntity.setSortPattern("OPTIMIZER_COST");
            // Writing the defaults back means the next start finds the file and takes the load
            // branch instead.
            createSystemParamXml(doc);
            fileProcessImpl.saveXMLFile(url);
        }
    }

    /**
     * 创建系统参数Xml
     *
     * @param sysParamDoc
     */
    private static void createSystemParamXml(Document sysParamDoc)
    {
        // Appends one systemparam element per setting, in a fixed order, using the same type keys
        // that initSystemParam and modifySystemParam match on. Numbers become text through + "",
        // and the caller is responsible for saving the document.
        Element elementRoot = sysParamDoc.getRootElement();
        Element element = elementRoot.addElement("systemparam");
        /*
         * 界面刷新频率设置
         */
        element.addAttribute("type", "jlabelAlert");
        element.addAttribute("value", SystemParameterEntity.getAlertFrequency() + "");
        element = elementRoot.addElement("systemparam");
        /*
         * 会话信息刷新频率设置
         */
        element.addAttribute("type", "jlabelSession");
        element.addAttribute("value", SystemParameterEntity.getSession() + "");
        element = elementRoot.addElement("systemparam");
        /*
         * 数据文件信息刷新频率设置
         */
        element.addAttribute("type", "jlabelFile");
        element.addAttribute("value", SystemParameterEntity.getDataFile() + "");
        element = elementRoot.addElement("systemparam");
        /*
         * 审计文件信息刷新频率设置
         */
        element.addAttribute("type", "jlabelAudit");
        element.addAttribute("value", SystemParameterEntity.getAuditFile() + "");
        element = elementRoot.addElement("systemparam");
        /*
         * Cpu信息刷新频率设置
         */
        element.addAttribute("type", "jlabelCpu");
        element.addAttribute("value", SystemParameterEntity.getCpu() + "");
        element = elementRoot.addElement("systemparam");
        /*
         * 网络信息刷新频率设置
         */
        element.addAttribute("type", "jlabelNetIO");
        element.addAttribute("value", SystemParameterEntity.getNetIO() + "");
        element = elementRoot.addElement("systemparam");
        /*
         * IO信息刷新频率设置
         */
        element.addAttribute("type", "jlabelSystemIO");
        element.addAttribute("value", SystemParameterEntity.getSystemIO() + "");
        element = elementRoot.addElement("systemparam");
        /*
         * Memory信息刷新频率设置
         */
        element.addAttribute("type", "jlabelMemory");
        element.addAttribute("value", SystemParameterEntity.getMemory() + "");
        element = elementRoot.addElement("systemparam");
        /*
         * Disk信息刷新频率设置
         */
        element.addAttribute("type", "jlabelDisk");
        element.addAttribute("value", SystemParameterEntity.getDisk() + "");
        element = elementRoot.addElement("systemparam");
        /*
         * 分析建议文件路径设置
         */
        element.addAttribute("type", "jlabelSuggestPath");
        element.addAttribute("value", SystemParameterEntity.getSuggestPath());
        element = elementRoot.addElement("systemparam");
        /*
         * 警告文件路径设置
         */
        element.addAttribute("type", "jlabelAlertPath");
        element.addAttribute("value", SystemParameterEntity.getAlertPath());
        element = elementRoot.addElement("systemparam");
        /*
         * 历史数据对比文件路径设置
         */
        element.addAttribute("type", "jlabelHistoryPath");
        element.addAttribute("value", SystemParameterEntity.getContrastPath());

        element = elementRoot.addElement("systemparam");
        /*
         * 会话信息表的显示行数设置
         */
        element.addAttribute("type", "showline");
        element.addAttribute("value", SystemParameterEntity.getShowLine() + "");

        element = elementRoot.addElement("systemparam");
        /*
         * session信息表排序设置
         */
        element.addAttribute("type", "sortpattern");
        element.addAttribute("value", SystemParameterEntity.getSortPattern());

        element = elementRoot.addElement("systemparam");
        /*
         * session信息表排序方式设置
         */
        element.addAttribute("type", "sortcondition");
        element.addAttribute("value", SystemParameterEntity.getSortCondition());

        /*
         * 报告诊断采样频率
         */
        element = elementRoot.addElement("systemparam");
        element.addAttribute("type", "reportSamplingFrequency");
        element.addAttribute("value", SystemParameterEntity.getReportSamplingFrequency() + "");

        /*
         * 报告诊断详细分析排名Session Top N
         */
        element = elementRoot.addElement("systemparam");
        element.addAttribute("type", "reportSessionTopNum");
        element.addAttribute("value", SystemParameterEntity.getReportSessionTopNum() + "");

        /*
         * 报告诊断详细分析排名sql Top N
         */
        element = elementRoot.addElement("systemparam");
        element.addAttribute("type", "reportSqlTopNum");
        element.addAttribute("value", SystemParameterEntity.getReportSqlTopNum() + "");

        /*
         * 报告诊断详细分析排名Events Top N
         */
        element = elementRoot.addElement("systemparam");
        element.addAttribute("type", "reportEventsTopNum");
        element.addAttribute("value", SystemParameterEntity.getReportEventsTopNum() + "");
    }

    /**
     * 用于把系统参数保存在文件systemparam.xml中
     *
     * @throws DocumentException
     * @throws IOException
     */
    @SuppressWarnings("rawtypes")
    public static void modifySystemParam() throws DocumentException, IOException
    {
        FileBasicProcess fileProcessImpl = new FileBasicProcess();
        StringBuffer url = new StringBuffer(SystemParameterEntity.getDefaultUrl());
        url.append(File.separator);
        url.append("systemparam.xml");
        Document doc = fileProcessImpl.read(url.toString());
        // Only settings already present in the file are updated; a type missing from
        // systemparam.xml is never added here, so a file lacking it keeps lacking it. addAttribute
        // on an existing name replaces that value.
        List list = doc.selectNodes("/root/systemparam");
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            Element element = (Element) list.get(i);
            String type = element.attributeValue("type");
            if (type.equals("jlabelAlert"))
            {
                element.addAttribute("value", SystemParameterEntity.getAlertFrequency() + "");
            }
            else if (type.equals("jlabelSession"))
            {
                element.addAttribute("value", SystemParameterEntity.getSession() + "");
            }
            else if (type.equals("jlabelFile"))
            {
                element.addAttribute("value", SystemParameterEntity.getDataFile() + "");
            }
            else if (type.equals("jlabelAudit"))
            {
                element.addAttribute("value", SystemParameterEntity.getAuditFile() + "");
            }
            else if (type.equals("jlabelCpu"))
            {
                element.addAttribute("value", SystemParameterEntity.getCpu() + "");
            }
            else if (type.equals("jlabelNetIO"))
            {
                element.addAttribute("value", SystemParameterEntity.getNetIO() + "");
            }
            else if (type.equals("jlabelSystemIO"))
            {
                element.addAttribute("value", SystemParameterEntity.getSystemIO() + "");
            }
            else if (type.equals("jlabelMemory"))
            {
                element.addAttribute("value", SystemParameterEntity.getMemory() + "");
            }
            else if (type.equals("jlabelDisk"))
            {
                element.addAttribute("value", SystemParameterEntity.getDisk() + "");
            }
            else if (type.equals("jlabelSuggestPath"))
            {
                // Concatenating with "" turns a null path into the text "null" instead of leaving
                // the value out.
                element.addAttribute("value", SystemParameterEntity.getSuggestPath() + "");
            }
            else if (type.equals("jlabelAlertPath"))
            {
                element.addAttribute("value", SystemParameterEntity.getAlertPath() + "");
            }
            else if (type.equals("jlabelHistoryPath"))
            {
                element.addAttribute("value", SystemParameterEntity.getContrastPath() + "");
            }
            else if (type.equals("showline"))
            {
                element.addAttribute("value", SystemParameterEntity.getShowLine() + "");
            }
            else if (type.equals("sortpattern"))
            {
                element.addAttribute("value", SystemParameterEntity.getSortPattern());
            }
            else if (type.equals("sortcondition"))
            {
                element.addAttribute("value", SystemParameterEntity.getSortCondition());
            }
            else if (type.equals("reportSamplingFrequency"))
            {
                element.addAttribute("value", SystemParameterEntity.getReportSamplingFrequency() + "");
            }
            else if (type.equals("reportSessionTopNum"))
            {
                element.addAttribute("value", SystemParameterEntity.getReportSessionTopNum() + "");
            }
            else if (type.equals("reportSqlTopNum"))
            {
                element.addAttribute("value", SystemParameterEntity.getReportSqlTopNum() + "");
            }
            else if (type.equals("reportEventsTopNum"))
            {
                element.addAttribute("value", SystemParameterEntity.getReportEventsTopNum() + "");
            }
        }
        fileProcessImpl.saveXMLFile(url.toString());
    }

    /**
     * 
     * 将磁盘及数据文件的阈值写入到配置文件中
     *
     * @throws DocumentException
     * @throws IOException
     */
    @SuppressWarnings("rawtypes")
    public static void mofifySuggest() throws DocumentException, IOException
    {
        FileBasicProcess fileProcessImpl = new FileBasicProcess();
        StringBuffer url = new StringBuffer(SystemParameterEntity.getDefaultUrl());
        url.append(File.separator);
        url.append("suggestThreshold.xml");
        Document doc = fileProcessImpl.read(url.toString());
        // Updates only the threshold nodes typed disk or expand in suggestThreshold.xml, using the
        // current Threshold values; other nodes stay as they are, and each node needs a type
        // attribute.
        List list = doc.selectNodes("/root/threshold");
        int size = list.size();
        for (int i = 0; i < size; i++)
        {
            Element element = (Element) list.get(i);
            String type = element.attributeValue("type");
            if (type.equals("disk"))
            {
                element.addAttribute("value", String.valueOf(Threshold.getDisKstoreWarning()));
            }
            else if (type.equals("expand"))
            {
                element.addAttribute("value", String.valueOf(Threshold.getDataFileCountWarning()));
            }
        }
        fileProcessImpl.saveXMLFile(url.toString());
    }

    /**
     * 获取文件路径
     *
     * @param fileName
     * @return
     */
    public String getFilePath(String fileName)
    {
        // Plain concatenation: default directory D and "x.xml" give D, the separator, then
        // "x.xml". There is no existence check, and the result is unrelated to the static
        // getFilePath(), which returns the stored field.
        StringBuffer filePathBuffer = new StringBuffer();
        filePathBuffer.append(SystemParameterEntity.getDefaultUrl());
        filePathBuffer.append(File.separator);
        filePathBuffer.append(fileName);
        return filePathBuffer.toString();
    }

    public void createFile() throws IOException
    {
        File file = new File(getFilePath("diagnosticfile.temp"));
        // An existing diagnosticfile.temp is cut to zero length, because the FileWriter opens
        // without append. Otherwise an empty file is created, and a false result from
        // createNewFile is only logged.
        if (file.exists())
        {
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write("");
            fileWriter.close();
        }
        else
        {
            if (!file.createNewFile())
            {
                log.info("create new file fail");
            }
        }
    }
}
