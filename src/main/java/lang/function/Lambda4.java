/*
 * Function type of four untyped arguments that returns an Object.
 */
package lang.function;

import kotlin.Function;

public interface Lambda4 extends Function {
    Object invoke(Object a, Object b, Object c, Object d);
}
