/*
 * Stand-in for the platform's payment: what the routing reads, and what it writes back.
 */
package kd.ebg.aqap.common.model;

public class PaymentInfo {

    private final String subBizType;
    private final String accNo;
    private final boolean urgent;
    private final int totalCount;
    private String packageKey;
    private String toIndividual;
    private String implClassName;
    private String queryImplClassName;

    public PaymentInfo(String subBizType, String accNo, boolean urgent, int totalCount) {
        this.subBizType = subBizType;
        this.accNo = accNo;
        this.urgent = urgent;
        this.totalCount = totalCount;
    }

    public String getSubBizType() {
        return subBizType;
    }

    public String getAccNo() {
        return accNo;
    }

    public boolean is2Urgent() {
        return urgent;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getPackageKey() {
        return packageKey;
    }

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }

    public String getToIndividual() {
        return toIndividual;
    }

    public void setToIndividual(String toIndividual) {
        this.toIndividual = toIndividual;
    }

    public String getImplClassName() {
        return implClassName;
    }

    public void setImplClassName(String implClassName) {
        this.implClassName = implClassName;
    }

    public String getQueryImplClassName() {
        return queryImplClassName;
    }

    public void setQueryImplClassName(String queryImplClassName) {
        this.queryImplClassName = queryImplClassName;
    }
}
