package tz.co.tcbbank.agencybanking.model;

/**
 * A file sent with a customer request; fileContent holds the base64 data (or a path when read back
 * from the local database).
 */
public class Attachment {
    private String fileContent;
    private String fileType;
    private String fileName;
    private String fileSize;

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
