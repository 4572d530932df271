/*
 * Function type taking three arguments of any type and returning an Object.
 */
package lang.function;

import kotlin.Function;

public interface Lambda3 extends Function {
    Object invoke(Object a, Object b, Object c);
}
