/*
 * Function type taking eight arguments of any type and returning an Object.
 */
package lang.function;

import kotlin.Function;

public interface Lambda8 extends Function {
    Object invoke(Object a, Object b, Object c, Object d, Object e, Object f, Object g, Object h);
}
