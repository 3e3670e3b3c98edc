/*
 * Mutable boolean box, false until setResult is first called.
 */
package danmu;

public class ResultHolder {
    private boolean result;

    public boolean getResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
