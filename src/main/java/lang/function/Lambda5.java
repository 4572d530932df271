/*
 * Function type of five untyped arguments that returns an Object.
 */
package lang.function;

import kotlin.Function;

public interface Lambda5 extends Function {
    Object invoke(Object a, Object b, Object c, Object d, Object e);
}
