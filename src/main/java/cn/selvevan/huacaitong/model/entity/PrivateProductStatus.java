/*
 * Contract signing state for an exclusive product: a YES/NO text flag, the contract id, and a loan
 * agreement as raw HTML text.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 专属理财合同签署状态
 */
public class PrivateProductStatus {

    /**
     * 是否已签署 YES/NO
     */
    private String status;

    /**
     * 合同id
     */
    private String agreementId;

    /**
     * 网贷协议html
     */
    private String networkProtocolHtml;

    public String getStatus() {
        return status;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public String getNetworkProtocolHtml() {
        return networkProtocolHtml;
    }
}
