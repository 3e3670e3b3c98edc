/*
 * Holds one downloadable native library: its download URL, expected MD5 checksum, file name on
 * disk, the name given to System.loadLibrary and its ABI. It also carries two mutable flags
 * recording whether the file passed the checksum and whether it has been loaded.
 */
package com.albevo.player.soloader;

public class SoLibrary {
    private String url;
    private String md5;
    private String fileName;
    private String loadName;
    /**
     * Set only after the file on disk matches md5, and cleared again if loading it fails.
     */
    private boolean verified;
    private boolean loaded;
    private String abi;

    public SoLibrary(String url, String md5, String fileName, String loadName, String abi) {
        this.url = url;
        this.md5 = md5;
        this.fileName = fileName;
        this.loadName = loadName;
        this.abi = abi;
    }

    public String getAbi() {
        return abi;
    }

    public String getLoadName() {
        return loadName;
    }

    public String getMd5() {
        return md5;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }
}
