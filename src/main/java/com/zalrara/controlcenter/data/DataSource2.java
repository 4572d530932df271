/*
 * Empty final class with no members, state or behavior of its own.
 */
package com.zalrara.controlcenter.data;

public final class DataSource2 {
}
