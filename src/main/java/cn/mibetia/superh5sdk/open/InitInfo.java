/*
 * Holds one URL string as a plain settable value, with no checks.
 */
package cn.mibetia.superh5sdk.open;

public class InitInfo {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
