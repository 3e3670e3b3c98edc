/*
 * Supplies string key-value parameters for a named module.
 */
package app.params2;

import java.util.Map;

public interface ParamsProvider {
    Map<String, String> getParams(String module);
}
