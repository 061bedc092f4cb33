/*
 * Stand-in for the platform's routing result: the implementation class, the query class, the
 * package key and the trace nodes, kept in order.
 */
package kd.ebg.aqap.business.payment.atomic;

import java.util.ArrayList;
import java.util.List;

public class BusiImplInfo {

    private String implName;
    private String queryImplName;
    private String packageKey;
    private final List<String> nodes = new ArrayList<>();

    public String getImplName() {
        return implName;
    }

    public void setImplName(String implName) {
        this.implName = implName;
    }

    public String getQueryImplName() {
        return queryImplName;
    }

    public String getPackageKey() {
        return packageKey;
    }

    public void setPackageKey(String packageKey) {
        this.packageKey = packageKey;
    }

    public void appendNode(String node) {
        nodes.add(node);
    }
}
