/*
 * Pairs an uploaded picture's id with its MD5 digest text, both stored as plain strings with no
 * checks.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 图片上传info (id和md5)
 */
public class PhotoUuid {
    private String picMd5;
    private String picId;

    public String getPicMd5() {
        return picMd5;
    }

    public void setPicMd5(String picMd5) {
        this.picMd5 = picMd5;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }
}
