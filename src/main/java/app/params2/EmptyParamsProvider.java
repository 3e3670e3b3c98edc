/*
 * Ignores the module name and returns a new empty mutable map on every call.
 */
package app.params2;

import java.util.HashMap;
import java.util.Map;

public class EmptyParamsProvider implements ParamsProvider {
    @Override
    public Map<String, String> getParams(String module) {
        return new HashMap<>();
    }
}
