/*
 * Plain greenDAO entity with a no-argument and a full constructor; FileMessageBeanDao builds rows
 * into it through the full constructor and writes it back through the getters, one column per
 * field in declaration order.
 */
package com.ixnoria.up.now.live.bean;

/**
 * greenDAO 实体（表 FILE_MESSAGE_BEAN）：一个美颜/滤镜素材文件（.xyt）。
 * name 是文件名（如 "0x0400600000280004.xyt"），filePath 是本地路径，fileId 是引擎解析后给的 id（十进制文本，
 * 第一次解析后写入），value 是强度 0–100，zorder 是叠加次序，addCen 不为 0 时直接作参数 id。
 */
public class FileMessageBean {

    /**
     * A boxed Long, so an unsaved entity can have a null id; SQLite then assigns one on insert and
     * the DAO stores it back through setId.
     */
    private Long id;
    private String name;
    private String filePath;
    private String fileId;
    /**
     * The int fields map to NOT NULL columns and start at 0 in a new object, so an unset value is
     * saved as 0, never null.
     */
    private int value;
    private int zorder;
    private int addCen;

    public FileMessageBean(Long id, String name, String filePath, String fileId, int value, int zorder, int addCen) {
        this.id = id;
        this.name = name;
        this.filePath = filePath;
        this.fileId = fileId;
        this.value = value;
        this.zorder = zorder;
        this.addCen = addCen;
    }

    /**
     * Lets code create an empty entity and fill it through the setters.
     */
    public FileMessageBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getZorder() {
        return zorder;
    }

    public void setZorder(int zorder) {
        this.zorder = zorder;
    }

    public int getAddCen() {
        return addCen;
    }

    public void setAddCen(int addCen) {
        this.addCen = addCen;
    }
}
