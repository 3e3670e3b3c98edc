package router;

import com.lanrenex.base.compass.CompassAction;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page with the route paths that open it and the actions run before it opens. The route
 * table itself is DefaultCompassConfiguration.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Route {

    String[] locations();

    Class<? extends CompassAction>[] interceptors() default {};

    /** Shortest time in ms between two openings of this route; 0 means no limit. */
    int serialInterval() default 0;
}
