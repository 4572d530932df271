/*
 * Empty type that injectFragment casts the generated component to.
 */
package business.mine;

public interface LibraryComponentMarker {}
