package app.reflect;

import java.lang.reflect.Method;

/**
 * Filter for selecting methods.
 */
public interface MethodFilter {

    /**
     * @return true if the method should be included, otherwise false.
     */
    boolean accept(Method m);

}
