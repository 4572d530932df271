/*
 * Empty marker interface; MainActivityContextListener casts the generated component to it before
 * casting to ActivityComponentImpl.
 */
package com.lorvotec.shortcut;

public interface HiltEntryPoint {}
