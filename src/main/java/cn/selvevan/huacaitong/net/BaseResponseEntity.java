/*
 * Generic reply envelope holding a result code, a message, a size and a typed result, each with a
 * getter and a setter.
 */
package cn.selvevan.huacaitong.net;

/**
 * One server reply: the envelope's resultCode, msg and size, and its parsed result.
 */
public class BaseResponseEntity<T> {
    private int resultCode;
    private String msg;
    private int size;
    /**
     * Typed by T so that one envelope class serves every reply; an absent result stays null.
     */
    private T result;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // Prints result through its own toString, so the output is only as readable as T's.
        return "BaseResponseEntity{resultCode=" + resultCode + ", msg='" + msg + "', size=" + size + ", result=" + result + "}";
    }
}
