/*
 * Holds a reply envelope of a message, a request code, a RegisterAgreement result and a size, each
 * with its own getter and setter and no checks between them.
 */
package cn.selvevan.huacaitong.model.entity.josn;

import cn.selvevan.huacaitong.model.entity.RegisterAgreement;

public class RegAgreementUrl {

    private String msg;
    private String requestCode;
    private RegisterAgreement result;
    /**
     * A primitive, so it reads 0 when never set, whereas the three reference fields read null.
     */
    private int size;

    public String getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public RegisterAgreement getResult() {
        return result;
    }

    public void setResult(RegisterAgreement result) {
        this.result = result;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
