/*
 * Holds the display labels for threshold types, each a plain string field with its own getter,
 * setter and built-in default. ThresholdTableUtil reads these getters to fill the first cell of
 * each default threshold row.
 */
package com.fenvevo.runtimediagnostic.util;

/**
 * Every field starts at a fixed English label, so a new instance returns the defaults until a
 * setter is called.
 */
public class ThresholdUtil {
    private String cpuUsedRate = "Cpu rate";
    private String ioSendByte = "IO send";
    private String ioReceiveByte = "IO receive";
    private String memoryUsed = "Memory";
    private String cacheHitRate = "Cache Buffer";
    private String spcHitRate = "Spc Hit Rate";
    private String dataFileUsedRate = "Data file rate";
    private String auditFileUsedRate = "Audit file rate";
    private String disKstoreOccupideRate = "disk";
    private String dataFileExtendCount = "expand";
    private String dataFileRead = "Data File Read";
    private String dataFileWrite = "Data File Write";
    private String logFileRead = "Log File Read";
    private String logFileWrite = "Log File Write";
    private String controlFileRead = "Control File Read";
    private String controlFileWrite = "Control File Write";
    private String bufferRead = "Buffer Read";
    private String bufferWrite = "Buffer Write";

    /**
     * Feeds the CPU row of ThresholdTableUtil, paired with ">=", alert 80 and serious 90.
     */
    public String getCpuUsedRate() {
        return cpuUsedRate;
    }

    /**
     * A setter changes only this instance. getThresholdBasic builds its own ThresholdUtil, so
     * labels set on another instance never reach that table.
     */
    public void setCpuUsedRate(String cpuUsedRate) {
        this.cpuUsedRate = cpuUsedRate;
    }

    /**
     * Feeds an IO row with ">=", alert 5120 and serious 10240; getIoReceiveByte uses the same
     * limits.
     */
    public String getIoSendByte() {
        return ioSendByte;
    }

    public void setIoSendByte(String ioSendByte) {
        this.ioSendByte = ioSendByte;
    }

    public String getIoReceiveByte() {
        return ioReceiveByte;
    }

    public void setIoReceiveByte(String ioReceiveByte) {
        this.ioReceiveByte = ioReceiveByte;
    }

    /**
     * Feeds the memory row with ">=", alert 512000 and serious 1024000.
     */
    public String getMemoryUsed() {
        return memoryUsed;
    }

    public void setMemoryUsed(String memoryUsed) {
        this.memoryUsed = memoryUsed;
    }

    /**
     * Feeds a "<=" row with alert 90 and serious 80; getSpcHitRate uses the same limits.
     */
    public String getCacheHitRate() {
        return cacheHitRate;
    }

    public void setCacheHitRate(String cacheHitRate) {
        this.cacheHitRate = cacheHitRate;
    }

    public String getSpcHitRate() {
        return spcHitRate;
    }

    public void setSpcHitRate(String spcHitRate) {
        this.spcHitRate = spcHitRate;
    }

    /**
     * Feeds a ">=" row with alert 70 and serious 80, as getAuditFileUsedRate does.
     */
    public String getDataFileUsedRate() {
        return dataFileUsedRate;
    }

    public void setDataFileUsedRate(String dataFileUsedRate) {
        this.dataFileUsedRate = dataFileUsedRate;
    }

    public String getAuditFileUsedRate() {
        return auditFileUsedRate;
    }

    public void setAuditFileUsedRate(String auditFileUsedRate) {
        this.auditFileUsedRate = auditFileUsedRate;
    }

    /**
     * Feeds a ">=" row with alert 60 and serious 90.
     */
    public String getDisKstoreOccupideRate() {
        return disKstoreOccupideRate;
    }

    public void setDisKstoreOccupideRate(String disKstoreOccupideRate) {
        this.disKstoreOccupideRate = disKstoreOccupideRate;
    }

    public String getDataFileExtendCount() {
        return dataFileExtendCount;
    }

    public void setDataFileExtendCount(String dataFileExtendCount) {
        this.dataFileExtendCount = dataFileExtendCount;
    }

    /**
     * The data, log and control file read and write getters and the buffer read and write getters
     * all feed ">=" rows with alert 6000 and serious 8000.
     */
    public String getDataFileRead() {
        return dataFileRead;
    }

    public void setDataFileRead(String dataFileRead) {
        this.dataFileRead = dataFileRead;
    }

    public String getDataFileWrite() {
        return dataFileWrite;
    }

    public void setDataFileWrite(String dataFileWrite) {
        this.dataFileWrite = dataFileWrite;
    }

    public String getLogFileRead() {
        return logFileRead;
    }

    public void setLogFileRead(String logFileRead) {
        this.logFileRead = logFileRead;
    }

    public String getLogFileWrite() {
        return logFileWrite;
    }

    public void setLogFileWrite(String logFileWrite) {
        this.logFileWrite = logFileWrite;
    }

    public String getControlFileRead() {
        return controlFileRead;
    }

    public void setControlFileRead(String controlFileRead) {
        this.controlFileRead = controlFileRead;
    }

    public String getControlFileWrite() {
        return controlFileWrite;
    }

    public void setControlFileWrite(String controlFileWrite) {
        this.controlFileWrite = controlFileWrite;
    }

    public String getBufferRead() {
        return bufferRead;
    }

    public void setBufferRead(String bufferRead) {
        this.bufferRead = bufferRead;
    }

    public String getBufferWrite() {
        return bufferWrite;
    }

    public void setBufferWrite(String bufferWrite) {
        this.bufferWrite = bufferWrite;
    }
}
