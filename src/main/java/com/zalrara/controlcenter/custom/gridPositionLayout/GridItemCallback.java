/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package com.zalrara.controlcenter.custom.gridPositionLayout;

public interface GridItemCallback {
}
