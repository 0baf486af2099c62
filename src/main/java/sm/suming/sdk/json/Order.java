/*
 * Holds an order as XML text, which toString also prints.
 */
package sm.suming.sdk.json;

public class Order {
    private String xml;

    public String getXml() {
        return xml;
    }

    @Override
    public String toString() {
        return "Order{xml=" + xml + "}";
    }
}
