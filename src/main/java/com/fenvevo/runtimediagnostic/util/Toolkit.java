/*
 * Looks for known program files in the process's working directory when constructed and records
 * each match in two static lists. A matching file name yields a resource key. Its UniverLanguage
 * text goes to partNames, and a two-element path array goes to installPaths at the same index.
 */
package com.fenvevo.runtimediagnostic.util;

import com.fenvevo.anywhere.UniverLanguage;

import java.util.ArrayList;

public class Toolkit {
    /**
     * Set once by getInstance. Every constructor call, direct or through getInstance, appends to
     * the static lists again.
     */
    private static Toolkit dbaToolit = null;
    private static ArrayList partNames = new ArrayList();
    private static ArrayList installPaths = new ArrayList();

    public Toolkit() {

        java.io.File fileDir = new java.io.File(".");
        // Windows is assumed when os.name contains "Windows" or "NT"; otherwise the Linux file
        // name is matched.
        boolean isWindows = (System.getProperty("os.name").indexOf("Windows") > -1) || (System.getProperty("os.name").indexOf("NT") > -1);
        if (fileDir.isDirectory()) {
            java.io.File[] files = fileDir.listFiles();
            for (int i = 0; i < files.length; i++) {
                java.io.File f = files[i];
                if (f.isFile()) { //添加文件
                    String fileName = f.getName();
                    String partName = "";
                    if (isWindows){
                        partName = containWin(fileName);
                    }else{
                        partName = containLinux(fileName);
                    }
                    // Names without an exact, case-sensitive match return null and are skipped, so
                    // only "sysviewer.exe" on Windows or "sysviewer" elsewhere is recorded.
                    if ((partName != null) && (!partName.equals(""))) {
                        partNames.add(UniverLanguage.getStringInAnywhere(partName));
                        // Element 0 is an empty string and element 1 the bare file name, relative
                        // to the working directory.
                        installPaths.add(new String[]{"", fileName});
                    }
                }
            }
        }

    }

    private String containWin(String path) {
        java.util.Map partMapWin = new java.util.HashMap();
        partMapWin.put("sysviewer.exe", "comp.sysviewer");
        if (partMapWin.containsKey(path))
            return (String) partMapWin.get(path);
        return null;
    }

    private String containLinux(String path) {
        java.util.Map partMapLinux = new java.util.HashMap();
        partMapLinux.put("sysviewer", "comp.sysviewer");
        if (partMapLinux.containsKey(path))
            return (String) partMapLinux.get(path);
        return null;
    }

    public static Toolkit getInstance() {
        if (dbaToolit == null)
            dbaToolit = new Toolkit();

        return dbaToolit;
    }

    /**
     * Empty until a Toolkit has been constructed.
     */
    public static ArrayList getPartNames() {
        return partNames;
    }

    public static ArrayList getInstallPaths() {
        return installPaths;
    }

}
