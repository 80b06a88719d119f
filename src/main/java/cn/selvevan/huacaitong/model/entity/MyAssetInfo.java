/*
 * Holds a snapshot of a user's total assets. Top-level totals sit next to nested holders for fund,
 * broker, fixed-asset and wallet positions. Each nested class is a static member with its own
 * getters and setters, so a caller reads the tree by fetching a part and then its fields. A part
 * that was never set reads back as null. Amounts, ratios and counts are kept as text, apart from
 * the int fields virtualAccount and brokerAllCount, which default to 0. No method checks or
 * derives a value: each accessor only reads or writes its own field.
 */
package cn.selvevan.huacaitong.model.entity;

/**
 * 我的资产info (账户总资产)
 */
public class MyAssetInfo {
    /**
     * Total asset figure as text. Any sum or comparison must parse it first, and a null or blank
     * value passes through unchanged.
     */
    private String allAssets;
    private String scale;
    /**
     * Null until setFunds is called, so callers reading nested fund totals must check it before
     * dereferencing.
     */
    private FundsBean funds;
    private FixedAssetsBean fixedAssets;
    /**
     * Primitive int, so an unset value reads as 0 rather than null, unlike the text fields around
     * it.
     */
    private int virtualAccount;

    public BrokerDtoBean getBrokerDto() {
        return brokerDto;
    }

    public void setBrokerDto(BrokerDtoBean brokerDto) {
        this.brokerDto = brokerDto;
    }

    /**
     * Broker holdings. Like the other nested parts, this stays null until its setter is called.
     */
    private BrokerDtoBean brokerDto;

    private String payAmounts;

    public String getPayAmounts() {
        return payAmounts;
    }

    public void setPayAmounts(String payAmounts) {
        this.payAmounts = payAmounts;
    }

    public String getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(String refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    /**
     * Kept as text, and this class does not fix its unit, so callers must agree on the unit before
     * parsing it into a timer value.
     */
    private String refreshInterval;

    public WalletDTOBean getWalletDTO() {
        return walletDTO;
    }

    public void setWalletDTO(WalletDTOBean walletDTO) {
        this.walletDTO = walletDTO;
    }

    private WalletDTOBean walletDTO;
    private String virtualLeftMoney;

    public String getVirtualLeftMoney() {
        return virtualLeftMoney;
    }

    public void setVirtualLeftMoney(String virtualLeftMoney) {
        this.virtualLeftMoney = virtualLeftMoney;
    }

    private String historyProfits;

    public String getHistoryProfits() {
        return historyProfits;
    }

    public void setHistoryProfits(String historyProfits) {
        this.historyProfits = historyProfits;
    }

    public String getAllAssets() {
        return allAssets;
    }

    public void setAllAssets(String allAssets) {
        this.allAssets = allAssets;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public FundsBean getFunds() {
        return funds;
    }

    public void setFunds(FundsBean funds) {
        this.funds = funds;
    }

    public FixedAssetsBean getFixedAssets() {
        return fixedAssets;
    }

    public void setFixedAssets(FixedAssetsBean fixedAssets) {
        this.fixedAssets = fixedAssets;
    }

    public int getVirtualAccount() {
        return virtualAccount;
    }

    public void setVirtualAccount(int virtualAccount) {
        this.virtualAccount = virtualAccount;
    }

    /**
     * Fund holdings: total money, confirmed profit and a count, all as text. This count is
     * therefore not numeric, unlike brokerAllCount.
     */
    public static class FundsBean {
        private String allFundsMoney;
        private String fundConfirmAllProfit;
        private String fundsAllCount;

        public String getFundConfirmAllProfit() {
            return fundConfirmAllProfit;
        }

        public void setFundConfirmAllProfit(String fundConfirmAllProfit) {
            this.fundConfirmAllProfit = fundConfirmAllProfit;
        }

        public String getFundsAllCount() {
            return fundsAllCount;
        }

        public void setFundsAllCount(String fundsAllCount) {
            this.fundsAllCount = fundsAllCount;
        }

        public String getAllFundsMoney() {
            return allFundsMoney;
        }

        public void setAllFundsMoney(String allFundsMoney) {
            this.allFundsMoney = allFundsMoney;
        }
    }

    /**
     * Broker holdings. brokerAllCount is an int that defaults to 0, while the money and profit
     * fields are text that default to null.
     */
    public static class BrokerDtoBean {
        private String allBrokerMoney;
        private String brokerConfirmAllProfit;
        private int brokerAllCount;


        public String getAllBrokerMoney() {
            return allBrokerMoney;
        }

        public void setAllBrokerMoney(String allBrokerMoney) {
            this.allBrokerMoney = allBrokerMoney;
        }

        public String getBrokerConfirmAllProfit() {
            return brokerConfirmAllProfit;
        }

        public void setBrokerConfirmAllProfit(String brokerConfirmAllProfit) {
            this.brokerConfirmAllProfit = brokerConfirmAllProfit;
        }

        public int getBrokerAllCount() {
            return brokerAllCount;
        }

        public void setBrokerAllCount(int brokerAllCount) {
            this.brokerAllCount = brokerAllCount;
        }
    }

    /**
     * Fixed-asset holdings: amounts, a count and current dividends, each kept as text and never
     * validated here.
     */
    public static class FixedAssetsBean {
        private String fixedAssetsSuccessAmts;
        private String fixedAssetsCounts;
        private String fixedAssetsCurrentDividends;

        public String getFixedAssetsSuccessAmts() {
            return fixedAssetsSuccessAmts;
        }

        public void setFixedAssetsSuccessAmts(String fixedAssetsSuccessAmts) {
            this.fixedAssetsSuccessAmts = fixedAssetsSuccessAmts;
        }

        public String getFixedAssetsCounts() {
            return fixedAssetsCounts;
        }

        public void setFixedAssetsCounts(String fixedAssetsCounts) {
            this.fixedAssetsCounts = fixedAssetsCounts;
        }

        public String getFixedAssetsCurrentDividends() {
            return fixedAssetsCurrentDividends;
        }

        public void setFixedAssetsCurrentDividends(String fixedAssetsCurrentDividends) {
            this.fixedAssetsCurrentDividends = fixedAssetsCurrentDividends;
        }
    }

    /**
     * Wallet holdings with a total and a confirmed profit, both as text, read through getWalletDTO
     * on the outer object.
     */
    public static class WalletDTOBean {
        private String allYingMiWallet;
        private String yingMiWalletConfirmAllProfit;

        public String getAllYingMiWallet() {
            return allYingMiWallet;
        }

        public void setAllYingMiWallet(String allYingMiWallet) {
            this.allYingMiWallet = allYingMiWallet;
        }

        public String getYingMiWalletConfirmAllProfit() {
            return yingMiWalletConfirmAllProfit;
        }

        public void setYingMiWalletConfirmAllProfit(String yingMiWalletConfirmAllProfit) {
            this.yingMiWalletConfirmAllProfit = yingMiWalletConfirmAllProfit;
        }
    }
}
