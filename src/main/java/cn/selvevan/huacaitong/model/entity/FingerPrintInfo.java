/*
 * Result of turning on fingerprint login. The enable field is YES/NO text, and the cipher string
 * comes alongside it unchanged.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 指纹开启结果
 */
public class FingerPrintInfo {

    /**
     * 是否开启 YES/NO
     */
    private String enable;

    /**
     * 指纹密码
     */
    private String fingerprintCipher;

    public String getEnable() {
        return enable;
    }

    public String getFingerprintCipher() {
        return fingerprintCipher;
    }
}
