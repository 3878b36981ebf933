/*
 * Holds one response with integer totals, string status fields and a list of per-item records in
 * which every field, including scores and fees, is a string. Setters store values as given and
 * getters return them; nothing checks input or computes anything. Unlike CarsInfoBean, neither
 * this class nor its nested record implements Serializable.
 */
package com.wu.caretc.Beans;

import java.util.List;

public class WZJF_Bean {

    /**
     * These three totals are set independently of returnValue; nothing here derives them from the
     * list, so they agree with its contents only if whatever fills the bean sets them that way.
     */
    private int allScores;
    private int allNums;
    private int allCosts;
    private String returnDesc;
    /**
     * Kept as a string, not a boolean, so any comparison by callers must match the exact text
     * stored.
     */
    private String isBind;
    private String mchtType;
    /**
     * Paired with returnDesc as plain strings; no success value is defined in this class.
     */
    private String returnCode;
    private String upProfit;
    /**
     * Null until setReturnValue is called, and an empty list is stored as is.
     */
    private List<ReturnValueBean> returnValue;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    public int getAllScores() {
        return allScores;
    }

    public void setAllScores(int allScores) {
        this.allScores = allScores;
    }

    public int getAllNums() {
        return allNums;
    }

    public void setAllNums(int allNums) {
        this.allNums = allNums;
    }

    public int getAllCosts() {
        return allCosts;
    }

    public void setAllCosts(int allCosts) {
        this.allCosts = allCosts;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getUpProfit() {
        return upProfit;
    }

    public void setUpProfit(String upProfit) {
        this.upProfit = upProfit;
    }

    public String getMchtType() {
        return mchtType;
    }

    public void setMchtType(String mchtType) {
        this.mchtType = mchtType;
    }


    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<ReturnValueBean> getReturnValue() {
        return returnValue;
    }

    /**
     * Stores the caller's list reference without copying, so the caller and this bean share its
     * contents.
     */
    public void setReturnValue(List<ReturnValueBean> returnValue) {
        this.returnValue = returnValue;
    }

    /**
     * Static, so records can be built without an outer instance; all 21 fields are strings with
     * plain accessors.
     */
    public static class ReturnValueBean {

        private String violationCode;
        private String violationAddr;
        /**
         * A string, not a boolean, so it carries whatever text the source supplies.
         */
        private String canProcess;
        private String department;
        private String docType;
        /**
         * This value and latefine, poundage and serviceCost are strings, so a caller must parse
         * them before any arithmetic, and a blank or non-numeric value makes a parse such as
         * Integer.parseInt throw.
         */
        private String forfeit;
        private String docNum;
        /**
         * Held as a string while the outer allScores is an int, so summing these per-record values
         * into a total needs a parse for each one.
         */
        private String scores;
        /**
         * No date format is enforced; the string is stored exactly as set, and the same holds for
         * instTime.
         */
        private String violationTime;
        private String mchtNo;
        private String uniqueNum;
        private String violationPayOrderNo;
        private String latefine;
        private String violationCity;
        private String poundage;
        private String violationDesc;
        /**
         * These three status fields are free strings; no set of allowed values is defined here.
         */
        private String handlStatus;
        private String orderStatus;
        private String payStatus;
        private String serviceCost;
        private String instTime;
        

        public String getViolationCode() {
            return violationCode;
        }

        public void setViolationCode(String violationCode) {
            this.violationCode = violationCode;
        }

        public String getViolationAddr() {
            return violationAddr;
        }

        public void setViolationAddr(String violationAddr) {
            this.violationAddr = violationAddr;
        }

        public String getCanProcess() {
            return canProcess;
        }

        public void setCanProcess(String canProcess) {
            this.canProcess = canProcess;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDocType() {
            return docType;
        }

        public void setDocType(String docType) {
            this.docType = docType;
        }

        public String getForfeit() {
            return forfeit;
        }

        public void setForfeit(String forfeit) {
            this.forfeit = forfeit;
        }

        public String getDocNum() {
            return docNum;
        }

        public void setDocNum(String docNum) {
            this.docNum = docNum;
        }

        public String getScores() {
            return scores;
        }

        public void setScores(String scores) {
            this.scores = scores;
        }

        public String getViolationTime() {
            return violationTime;
        }

        public void setViolationTime(String violationTime) {
            this.violationTime = violationTime;
        }

        public String getMchtNo() {
            return mchtNo;
        }

        public void setMchtNo(String mchtNo) {
            this.mchtNo = mchtNo;
        }

        public String getUniqueNum() {
            return uniqueNum;
        }

        public void setUniqueNum(String uniqueNum) {
            this.uniqueNum = uniqueNum;
        }

        public String getViolationPayOrderNo() {
            return violationPayOrderNo;
        }

        public void setViolationPayOrderNo(String violationPayOrderNo) {
            this.violationPayOrderNo = violationPayOrderNo;
        }

        public String getLatefine() {
            return latefine;
        }

        public void setLatefine(String latefine) {
            this.latefine = latefine;
        }

        public String getViolationCity() {
            return violationCity;
        }

        public void setViolationCity(String violationCity) {
            this.violationCity = violationCity;
        }

        public String getPoundage() {
            return poundage;
        }

        public void setPoundage(String poundage) {
            this.poundage = poundage;
        }

        public String getViolationDesc() {
            return violationDesc;
        }

        public void setViolationDesc(String violationDesc) {
            this.violationDesc = violationDesc;
        }

        public String getHandlStatus() {
            return handlStatus;
        }

        public void setHandlStatus(String handlStatus) {
            this.handlStatus = handlStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getServiceCost() {
            return serviceCost;
        }

        public void setServiceCost(String serviceCost) {
            this.serviceCost = serviceCost;
        }

        public String getInstTime() {
            return instTime;
        }

        public void setInstTime(String instTime) {
            this.instTime = instTime;
        }
    }
}
